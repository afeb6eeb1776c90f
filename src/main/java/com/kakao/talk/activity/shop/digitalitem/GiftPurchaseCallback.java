package com.kakao.talk.activity.shop.digitalitem;

/**
 * The server sent the paid gift.
 */
final class GiftPurchaseCallback extends FreeItemCallback {
  GiftPurchaseCallback(ItemStorePurchaseActivity purchaseActivity) {
    super(purchaseActivity);
  }
}
