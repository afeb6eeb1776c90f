/*
 * Handles a purchase status answer the same way as a free item, completing with the returned
 * confirm id.
 */
package com.kakao.talk.activity.shop.digitalitem;

final class PurchaseStatusCallback extends FreeItemCallback {
  PurchaseStatusCallback(ItemStorePurchaseActivity purchaseActivity) {
    super(purchaseActivity);
  }
}
