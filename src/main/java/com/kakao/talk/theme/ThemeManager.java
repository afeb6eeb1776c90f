/*
 * Shared lookup that paints each theme entry as a new ColorDrawable of its stored color, without
 * caching.
 */
package com.kakao.talk.theme;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ThemeManager {
  private static final ThemeManager instance = new ThemeManager();

  public static ThemeManager getInstance() {
    return instance;
  }

  public Drawable getDrawable(ThemeItem item) {
    return new ColorDrawable(item.color);
  }
}
