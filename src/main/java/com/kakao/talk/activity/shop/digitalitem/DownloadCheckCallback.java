/*
 * Processes the server's list of downloadable items for the item shown in
 * ItemStoreDownloadActivity. It looks for an entry whose item id equals the activity's item id. On
 * a match it stores that entry's data on the activity and starts the download. When nothing
 * matches, it shows an expired alert whose listener receives this callback.
 */
package com.kakao.talk.activity.shop.digitalitem;

import com.kakao.talk.connection.ConnectionException;
import com.kakao.talk.constants.StringSet;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ApiException;
import com.kakao.talk.net.ResponseArray;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.purple.chaosland.R;

import java.io.IOException;

import org.json.JSONException;

final class DownloadCheckCallback extends ApiResponseHandler {
  final ItemStoreDownloadActivity downloadActivity;
  DownloadCheckCallback(ItemStoreDownloadActivity downloadActivity) {
    super(true);
    this.downloadActivity = downloadActivity;
  }
  @Override
  public final boolean onSuccess(ResponseObject result)
      throws ApiException, ResponseParseException, ConnectionException,
      IOException, JSONException {
    ResponseArray items = result.getArray(StringSet.ITEMS);
    for (int i = 0; i < items.length(); i++) {
      ResponseObject item = items.getObject(i);
      // Ids are compared as strings; the first matching entry wins and later ones are ignored.
      if (item.getString(StringSet.ITEM_ID).equals(downloadActivity.item.getId())) {
        // The data is stored on the activity before startDownload is called.
        ItemStoreDownloadActivity.setDownloadData(downloadActivity, item.get(StringSet.ITEM_DATA));
        downloadActivity.startDownload();
        return true;
      }
    }
    // An empty items array also ends up here.
    downloadActivity.dialogHelper.showAlert(R.string.label_for_item_store_expired,
        new ExpiredDialogListener(this));
    return super.onSuccess(result);
  }

}
