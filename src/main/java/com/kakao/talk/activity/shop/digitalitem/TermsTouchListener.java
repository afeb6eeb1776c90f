/*
 * Every touch event, not just the first, marks the terms as scrolled and then refreshes the
 * checkbox, so the mark is set before updateCheckBox runs.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the terms counts as reading them. The touch goes on to the scroll view.
 */
final class TermsTouchListener implements View.OnTouchListener {
  final ItemStoreTermsActivity termsActivity;

  TermsTouchListener(ItemStoreTermsActivity termsActivity) {
    this.termsActivity = termsActivity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    ItemStoreTermsActivity.setTermsScrolled(termsActivity);
    ItemStoreTermsActivity.updateCheckBox(termsActivity);
    return false;
  }
}
