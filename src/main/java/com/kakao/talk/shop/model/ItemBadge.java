/*
 * Badges an item can show, each with a drawable id; NONE holds 0 in place of an id.
 */
package com.kakao.talk.shop.model;

import com.kakao.talk.purple.chaosland.R;

public enum ItemBadge {
  NONE(0), NEW(R.drawable.badge_new), HOT(R.drawable.badge_hot);

  private final int iconResId;

  ItemBadge(int iconResId) {
    this.iconResId = iconResId;
  }

  public int getIconResId() {
    return iconResId;
  }
}
