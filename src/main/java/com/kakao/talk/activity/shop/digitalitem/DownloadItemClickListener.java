/*
 * Opens the purchase-complete screen for one box item, passing its id, its purchase type converted
 * from the stored number, and its purchase id.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.view.View;

import com.kakao.talk.shop.model.BoxItem;
import com.kakao.talk.util.IntentFactory;

final class DownloadItemClickListener implements View.OnClickListener {
  final ItemBoxAdapter adapter;
  final BoxItem        item;

  DownloadItemClickListener(ItemBoxAdapter adapter, BoxItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    // PurchaseType.valueOf maps an unknown number to BUY, so a box item with an unexpected type
    // opens as a bought item.
    adapter.itemBoxActivity.startActivity(IntentFactory.getPurchaseCompleteIntent(adapter.itemBoxActivity,
        item.getId(), PurchaseType.valueOf(item.getPurchaseType()), item.getPurchaseId()));
  }
}
