/*
 * Asks the server to remove one box item by its purchase id. On success it drops the entry at the
 * position given at construction and then redraws the list.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.view.View;

import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ApiClient;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.shop.model.BoxItem;

final class RemoveItemClickListener implements View.OnClickListener {
  final ItemBoxAdapter adapter;
  final int            position;
  final BoxItem        item;

  RemoveItemClickListener(ItemBoxAdapter adapter, int position, BoxItem item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    ApiClient.getInstance().removeBoxItem(new ApiResponseHandler(true) {
      @Override
      public boolean onSuccess(ResponseObject result) {
        // Removing by index relies on items keeping the same order as when this listener was made.
        adapter.itemBoxActivity.items.remove(position);
        adapter.notifyDataSetChanged();
        return true;
      }
    }, item.getPurchaseId());
  }
}
