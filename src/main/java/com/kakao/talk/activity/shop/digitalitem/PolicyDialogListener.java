/*
 * Whichever button is pressed, the policy dialog is only dismissed; the held purchase screen is
 * not used and stays open.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.DialogInterface;

final class PolicyDialogListener implements DialogInterface.OnClickListener {
  final ItemStorePurchaseActivity purchaseActivity;

  PolicyDialogListener(ItemStorePurchaseActivity purchaseActivity) {
    this.purchaseActivity = purchaseActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
