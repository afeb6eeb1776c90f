/*
 * Part of the billing stand-in (see BillingService): what the billing service reports to.
 */
package com.kakao.talk.billing;

public interface PurchaseObserver {
  void onBillingSupported(boolean supported);

  void onPurchaseStateChange(int state, String notifyId, String signedData, String signature);
}
