/*
 * After a successful purchasable check, runs the purchase screen's enableTermsAgreed step and
 * returns its boolean as the handler's result.
 */
package com.kakao.talk.activity.shop.digitalitem;

import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseObject;

final class PurchasableCheckCallback extends ApiResponseHandler {
  final ItemStorePurchaseActivity purchaseActivity;

  PurchasableCheckCallback(ItemStorePurchaseActivity purchaseActivity) {
    super(true);
    this.purchaseActivity = purchaseActivity;
  }

  @Override
  public final boolean onSuccess(ResponseObject result) {
    return ItemStorePurchaseActivity.enableTermsAgreed(purchaseActivity);
  }
}
