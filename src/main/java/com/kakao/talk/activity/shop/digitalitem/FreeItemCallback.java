/*
 * On a successful free-item request, reads the confirm id from the response and passes it to the
 * purchase screen's completePurchase step.
 */
package com.kakao.talk.activity.shop.digitalitem;

import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;

class FreeItemCallback extends ApiResponseHandler {
  final ItemStorePurchaseActivity purchaseActivity;

  FreeItemCallback(ItemStorePurchaseActivity purchaseActivity) {
    super(true);
    this.purchaseActivity = purchaseActivity;
  }

  @Override
  public final boolean onSuccess(ResponseObject result) throws ResponseParseException {
    // If getLong throws ResponseParseException, the exception leaves onSuccess and
    // completePurchase does not run.
    ItemStorePurchaseActivity.completePurchase(purchaseActivity, result.getLong(StringSet.CONFIRM_ID));
    return true;
  }
}
