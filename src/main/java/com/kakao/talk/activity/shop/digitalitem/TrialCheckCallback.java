/*
 * Handles the server's list of trial items for the item in ItemStoreDetailActivity. An empty list
 * reports page view I005 and opens the purchase screen for one BUY unit with no friends, under
 * request code 103. Otherwise the first entry's item id and remaining days go to a
 * UseTrialListener shown behind a confirm dialog.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.Intent;

import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ApiException;
import com.kakao.talk.net.ResponseArray;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.tracker.Tracker;
import com.kakao.talk.util.IntentFactory;

final class TrialCheckCallback extends ApiResponseHandler {
  final ItemStoreDetailActivity detailActivity;
  TrialCheckCallback(ItemStoreDetailActivity detailActivity) {
    super(true);
    this.detailActivity = detailActivity;
  }
  @Override
  public final boolean onSuccess(ResponseObject result) throws ApiException, ResponseParseException {
    ResponseArray tItems = result.getArray(StringSet.ITEMS);
    // Zero entries means no trial is available. With one or more entries only the first is read
    // below, and any others are ignored.
    if (tItems.length() <= 0) {
      // 무료 체험권이 없으면 구매하기로 이동.!!
      Tracker.getInstance().sendPageView("I005");
      Intent intent = IntentFactory.getPurchaseIntent(detailActivity.self,
          detailActivity.item.getId(), 1, PurchaseType.BUY, null);
      detailActivity.startActivityForResult(intent, 103);

    } else {
      String purchaseId = tItems.getObject(0).getString(StringSet.ITEM_ID);
      int restDay = tItems.getObject(0).getInt(StringSet.REST_DAYS);
      detailActivity.dialogHelper.showConfirm(R.string.message_for_item_store_detail_used_trial,
          new UseTrialListener(this,
              purchaseId, restDay), null);
    }
    // Both branches report the response as handled.
    return true;
  }
}
