/*
 * Opens the detail screen for the tapped row, reading the item id from the StoreItemViewHolder
 * that the row view carries as its tag.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.content.Intent;
import android.view.View;

final class StoreItemClickListener implements View.OnClickListener {
  final ItemStoreAdapter adapter;

  StoreItemClickListener(ItemStoreAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    // The cast fails if the clicked view's tag is not a StoreItemViewHolder.
    StoreItemViewHolder holder = (StoreItemViewHolder) view.getTag();
    adapter.storeActivity.startActivity(new Intent(adapter.storeActivity, ItemStoreDetailActivity.class)
        .putExtra(ItemStoreBaseActivity.EXTRA_ITEM_ID, holder.itemId));
  }
}
