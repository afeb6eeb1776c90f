/*
 * Click handler for the agree button on the terms screen. When the device is connected and the
 * agreement checkbox is ticked, it sends the agreement through ItemStoreTermsActivity.agreeTerms;
 * otherwise it shows a reminder message.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.view.View;

import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.util.NetworkUtil;
import com.kakao.talk.util.ToastHelper;

final class AgreeClickListener implements View.OnClickListener {
  final ItemStoreTermsActivity termsActivity;
  AgreeClickListener(ItemStoreTermsActivity termsActivity) {
    this.termsActivity = termsActivity;
  }

  @Override
  public final void onClick(View view) {

    // With no connection the click does nothing, not even a message.
    if (NetworkUtil.getInstance().isConnected()) {
      if (termsActivity.agreeCheckBox.isChecked()) {
        // 약관 동의 처리.
        ItemStoreTermsActivity.agreeTerms(termsActivity);
      } else {
        ToastHelper.showMessage(R.string.message_for_agree_terms_and_privacy);
      }
    }
  }
}
