/*
 * Stores the payment and privacy terms from the response on the terms screen and shows them in the
 * given view, separated by a blank line.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.widget.TextView;

import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;

final class TermsLoadCallback extends ApiResponseHandler {
  final ItemStoreTermsActivity termsActivity;
  final TextView               termsView;

  TermsLoadCallback(ItemStoreTermsActivity termsActivity, TextView termsView) {
    super(true);
    this.termsActivity = termsActivity;
    this.termsView = termsView;
  }

  @Override
  public final boolean onSuccess(ResponseObject result) throws ResponseParseException {
    // Kept on the activity so that TermsDetailClickListener can show the same text later.
    termsActivity.paymentTerms = result.getString("payment_terms");
    termsActivity.privacyTerms = result.getString("privacy_terms");
    termsView.setText(termsActivity.paymentTerms + "\n\n" + termsActivity.privacyTerms);
    return true;
  }
}
