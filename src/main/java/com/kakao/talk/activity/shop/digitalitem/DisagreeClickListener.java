/*
 * Declining the terms closes the terms screen with RESULT_CANCELED, so the caller can tell a
 * refusal from the OK that AgreeTermsCallback sets.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.app.Activity;
import android.view.View;

final class DisagreeClickListener implements View.OnClickListener {
  final ItemStoreTermsActivity termsActivity;

  DisagreeClickListener(ItemStoreTermsActivity termsActivity) {
    this.termsActivity = termsActivity;
  }

  @Override
  public final void onClick(View view) {
    termsActivity.setResult(Activity.RESULT_CANCELED);
    termsActivity.finish();
  }
}
