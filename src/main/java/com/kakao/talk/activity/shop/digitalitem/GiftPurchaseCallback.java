/*
 * Handles a gift purchase answer the same way as a free item: it completes with the returned
 * confirm id.
 */
package com.kakao.talk.activity.shop.digitalitem;

final class GiftPurchaseCallback extends FreeItemCallback {
  GiftPurchaseCallback(ItemStorePurchaseActivity purchaseActivity) {
    super(purchaseActivity);
  }
}
