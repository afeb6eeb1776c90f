/*
 * Whichever button is pressed, the terms detail dialog is only dismissed, and the held terms
 * screen is left as it is.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.DialogInterface;

final class TermsDetailDismissListener implements DialogInterface.OnClickListener {
  final ItemStoreTermsActivity termsActivity;

  TermsDetailDismissListener(ItemStoreTermsActivity termsActivity) {
    this.termsActivity = termsActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
