/*
 * Shows toasts on the application context, from text or a string resource; showMessage shows it
 * short and showError shows it long.
 */
package com.kakao.talk.util;

import android.widget.Toast;

import com.kakao.talk.App;

public final class ToastHelper {
  public static void show(CharSequence text, int duration) {
    Toast.makeText(App.getInstance(), text, duration).show();
  }

  public static void show(int resId, int duration) {
    show(App.getInstance().getText(resId), duration);
  }

  public static void showMessage(int resId) {
    show(resId, Toast.LENGTH_SHORT);
  }

  public static void showError(int resId) {
    show(resId, Toast.LENGTH_LONG);
  }
}
