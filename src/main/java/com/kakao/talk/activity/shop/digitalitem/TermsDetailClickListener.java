/*
 * Opens the terms detail with the payment terms and the privacy terms joined by a blank line, the
 * same text that TermsLoadCallback shows.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.view.View;

final class TermsDetailClickListener implements View.OnClickListener {
  final ItemStoreTermsActivity termsActivity;

  TermsDetailClickListener(ItemStoreTermsActivity termsActivity) {
    this.termsActivity = termsActivity;
  }

  @Override
  public final void onClick(View view) {
    ItemStoreTermsActivity.showTermsDetail(termsActivity,
        termsActivity.paymentTerms + "\n\n" + termsActivity.privacyTerms);
  }
}
