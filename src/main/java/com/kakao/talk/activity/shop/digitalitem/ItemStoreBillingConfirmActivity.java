/*
 * Has no view of its own. onCreate sends the item id, purchase type, signed data and signature
 * from its intent to confirmPurchase, and the screen finishes once the answer arrives. On success,
 * the order id is confirmed through ItemStorePurchaseActivity.sendConfirmNotification before the
 * result is set, so the billing notice is acknowledged only after the server accepted the
 * purchase.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.Intent;
import android.os.Bundle;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;

/**
 * Has the server record the billing purchase, confirms the notice to the billing service, and
 * returns the gift's friend and the confirm id. A refusal returns not OK.
 */
public class ItemStoreBillingConfirmActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Intent intent = getIntent();
    apiClient.confirmPurchase(new ApiResponseHandler(true) {
      @Override
      public boolean onSuccess(ResponseObject result) throws ResponseParseException {
        ItemStorePurchaseActivity.sendConfirmNotification(self,
            new String[] {intent.getStringExtra(ItemStoreBaseActivity.EXTRA_ORDER_ID)});
        setResult(RESULT_OK, new Intent()
            .putExtra(ItemStoreBaseActivity.EXTRA_FRIEND_ID, result.getLong(StringSet.FRIEND_ID))
            .putExtra(ItemStoreBaseActivity.EXTRA_CONFIRM_ID, result.getLong(StringSet.CONFIRM_ID)));
        finish();
        return true;
      }

      @Override
      public void onFailure(ResponseObject result) {
        // super.onFailure runs the handler's usual failure handling before the screen closes; no
        // result is set, so the caller receives RESULT_CANCELED.
        super.onFailure(result);
        finish();
      }
    }, intent.getStringExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID),
        intent.getIntExtra(ItemStoreBaseActivity.EXTRA_PURCHASE_TYPE, PurchaseType.BUY.getValue()),
        intent.getStringExtra(ItemStoreBaseActivity.EXTRA_SIGNED_DATA),
        intent.getStringExtra(ItemStoreBaseActivity.EXTRA_SIGNATURE));
  }
}
