/*
 * Supplies rows for the item store list in ItemStoreActivity, one per StoreItem in the list given
 * to the constructor. A row shows the title, name, an optional badge icon, the price or a free
 * label, and a thumbnail. The row's item id is kept in its view holder. Every row shares one
 * StoreItemClickListener built with this adapter. Views are recycled through the holder stored as
 * the row tag, and binding errors are logged instead of thrown.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.talk.constants.StringSet;
import com.kakao.talk.image.ImageLoader;
import com.kakao.talk.log.Logger;
import com.kakao.talk.net.UrlHelper;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ItemBadge;
import com.kakao.talk.shop.model.StoreItem;

import java.util.ArrayList;
import java.util.List;

final class ItemStoreAdapter extends BaseAdapter {
  final ItemStoreActivity storeActivity;
  private View.OnClickListener clickListener;
  private List                 items         = new ArrayList<StoreItem>(0);

  public ItemStoreAdapter(ItemStoreActivity storeActivity, List items) {
    // One listener instance serves all rows; which item was clicked comes from the row itself,
    // whose holder carries the item id.
    this.clickListener = new StoreItemClickListener(this);
    this.storeActivity = storeActivity;
    this.items = items;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  private StoreItem getItemAt(int position) {
    return (StoreItem) items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    StoreItemViewHolder holder = null;
    if (convertView == null) {
      convertView = storeActivity.inflater.inflate(R.layout.item_store_item, null);
      holder = new StoreItemViewHolder();
      holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
      holder.imageView = (ImageView) convertView.findViewById(R.id.item_title_image);
      holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
      holder.priceView = (TextView) convertView.findViewById(R.id.item_price);
      holder.badgeView = (ImageView) convertView.findViewById(R.id.badge);
      convertView.setTag(holder);
    } else {
      holder = (StoreItemViewHolder) convertView.getTag();
    }

    StoreItem item = getItemAt(position);
    try {
      // The id is stored in the holder so a click on a recycled row refers to the item it
      // currently shows.
      holder.itemId = item.getId();
      holder.titleView.setText(item.getTitle());
      holder.nameView.setText(item.getName());
      // A null badge and ItemBadge.NONE both hide the badge view, which also clears a badge left
      // from a recycled row.
      if (item.getBadge() != null
          && ItemBadge.NONE != item.getBadge()) {
        holder.badgeView.setVisibility(View.VISIBLE);
        holder.badgeView.setImageResource(item.getBadge().getIconResId());
      } else {
        holder.badgeView.setVisibility(View.GONE);
      }

      // The price string is parsed as a float. "0" or a negative value shows the free label, and
      // "1.99" shows "1.99" followed by the currency. A non-numeric price throws and is caught
      // below, leaving the price text and image unchanged.
      if (Float.valueOf(item.getPrice()) <= 0) {
        holder.priceView.setText(storeActivity.getString(R.string.label_for_item_store_free_item));
      } else {
        holder.priceView.setText(String.format(
            "%s%s",
            item.getPrice(),
            item.getCurrency()));
      }
      // The placeholder is set before the load starts, so a recycled row doesn't keep showing the
      // previous item's image while the new one loads.
      holder.imageView.setImageResource(R.drawable.bg_store_mainlist_thumb);
      ImageLoader.getInstance().load(
          holder.imageView,
          UrlHelper.getItemImageUrl(item.getImagePath()),
          StringSet.THUMBNAIL);

    } catch (Exception e) {
      Logger.error(e);
    }
    if (convertView != null) {
      convertView.setOnClickListener(clickListener);
    }
    return convertView;
  }

  @Override
  public final Object getItem(int position) {
    return getItemAt(position);
  }
}
