/*
 * Handles a successful terms agreement: it stores false under the ITEM_STORE_TERMS key, then
 * closes the terms screen with RESULT_OK.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.app.Activity;

import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.shop.model.ShopPreferences;

final class AgreeTermsCallback extends ApiResponseHandler {
  final ItemStoreTermsActivity termsActivity;

  AgreeTermsCallback(ItemStoreTermsActivity termsActivity) {
    super(true);
    this.termsActivity = termsActivity;
  }

  @Override
  public final boolean onSuccess(ResponseObject result) {
    // The flag is written before finish, so a caller that reads preferences after the result
    // already sees false.
    ShopPreferences.getInstance().putBoolean(StringSet.ITEM_STORE_TERMS, false);
    termsActivity.setResult(Activity.RESULT_OK);
    termsActivity.finish();
    return true;
  }
}
