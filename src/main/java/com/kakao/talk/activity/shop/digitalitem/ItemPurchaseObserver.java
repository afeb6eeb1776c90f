/*
 * Both callbacks post their work to the given handler, so the purchase screen's static helpers run
 * on that handler's thread and not on the billing service's.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.os.Handler;

import com.kakao.talk.billing.PurchaseObserver;

/**
 * Hands the billing service's reports to the purchase screen through its handler. Without billing,
 * paid items go to the server as gifts. A purchase notice that the store sends by itself is
 * verified, confirmed to the store, and then looked up on the server.
 */
final class ItemPurchaseObserver implements PurchaseObserver {
  final ItemStorePurchaseActivity purchaseActivity;
  final Handler                   handler;

  ItemPurchaseObserver(ItemStorePurchaseActivity purchaseActivity, Handler handler) {
    this.purchaseActivity = purchaseActivity;
    this.handler = handler;
  }

  @Override
  public void onBillingSupported(boolean supported) {
    // A supported report does nothing; only false switches the screen to gift mode.
    if (!supported) {
      handler.post(() -> ItemStorePurchaseActivity.enableGiftMode(purchaseActivity));
    }
  }

  @Override
  public void onPurchaseStateChange(final int state, final String notifyId, final String signedData,
      final String signature) {
    handler.post(() -> {
      // An unverified report is dropped, so no confirm is sent and no status is requested. The
      // notice id is confirmed before the status is looked up.
      if (purchaseActivity.verifyPurchase(signedData, signature)) {
        ItemStorePurchaseActivity.sendConfirmNotification(purchaseActivity, new String[] {notifyId});
        ItemStorePurchaseActivity.requestPurchaseStatus(purchaseActivity, state);
      }
    });
  }
}
