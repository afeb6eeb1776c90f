/*
 * Confirming the trial dialog opens the purchase-complete screen for the trial's purchase id as a
 * TRIAL. It also adds the remaining days under ItemStoreDownloadActivity's EXTRA_REST_DAYS key.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.DialogInterface;

import com.kakao.talk.util.IntentFactory;

final class UseTrialListener implements DialogInterface.OnClickListener {
  final TrialCheckCallback callback;
  final String             purchaseId;
  final int                restDay;

  UseTrialListener(TrialCheckCallback callback, String purchaseId, int restDay) {
    this.callback = callback;
    this.purchaseId = purchaseId;
    this.restDay = restDay;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    callback.detailActivity.startActivity(IntentFactory.getPurchaseCompleteIntent(callback.detailActivity.self,
        purchaseId, PurchaseType.TRIAL, 0).putExtra(ItemStoreDownloadActivity.EXTRA_REST_DAYS, restDay));
  }
}
