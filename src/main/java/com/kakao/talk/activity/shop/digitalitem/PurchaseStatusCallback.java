package com.kakao.talk.activity.shop.digitalitem;

/**
 * The server found the purchase that the billing notice told of.
 */
final class PurchaseStatusCallback extends FreeItemCallback {
  PurchaseStatusCallback(ItemStorePurchaseActivity purchaseActivity) {
    super(purchaseActivity);
  }
}
