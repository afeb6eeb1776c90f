/*
 * Part of the billing stand-in (see BillingService): keeps the observer that its reports go to.
 */
package com.kakao.talk.billing;

public class BillingResponseHandler {
  static PurchaseObserver observer;

  public static void register(PurchaseObserver purchaseObserver) {
    observer = purchaseObserver;
  }
}
