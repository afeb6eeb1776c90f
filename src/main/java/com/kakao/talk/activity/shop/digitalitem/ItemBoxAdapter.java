/*
 * Supplies rows for the item box list in ItemBoxActivity, one row per BoxItem in the list passed
 * to the constructor. Each row shows the purchase date, thumbnail, name and title. It also shows a
 * description that depends on the activity's current tab and on whether a friend name is set. A
 * status area's text, colour and action button depend on the item's status code. Rows are recycled
 * through a view holder stored as the row's tag. Binding errors are logged rather than thrown, so
 * a faulty item can leave a partly filled row.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.graphics.Color;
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
import com.kakao.talk.shop.model.BoxItem;
import com.kakao.talk.util.DateFormatter;
import com.kakao.talk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

final class ItemBoxAdapter extends BaseAdapter {
  final ItemBoxActivity itemBoxActivity;
  /**
   * The constructor replaces this with the caller's list reference itself, so the caller and the
   * adapter share one list.
   */
  private List          items          = new ArrayList<BoxItem>(0);

  public ItemBoxAdapter(ItemBoxActivity itemBoxActivity, List items) {
    this.itemBoxActivity = itemBoxActivity;
    this.items = items;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  /**
   * Casts the raw list element; an out-of-range position or a non-BoxItem element throws.
   */
  public final BoxItem getItemAt(int position) {
    return (BoxItem) items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // Positions double as ids, so an id is only stable while the list order is.
    return position;
  }

  @Override
  public final View getView(int position, View convertView,
  ViewGroup parent) {
    BoxItemViewHolder holder = null;

    // A new row is inflated and its views are looked up once. Recycled rows reuse the holder kept
    // in their tag instead of calling findViewById again.
    if (convertView == null) {
      convertView = itemBoxActivity.inflater.inflate(R.layout.item_box_item, null);
      holder = new BoxItemViewHolder();
      holder.dateView = (TextView) convertView.findViewById(R.id.txt_date);
      holder.imageView = (ImageView) convertView.findViewById(R.id.item_title_image);
      holder.titleView = (TextView) convertView.findViewById(R.id.txt_top_content_2);
      holder.nameView = (TextView) convertView.findViewById(R.id.txt_top_content_1);
      holder.descriptionView = (TextView) convertView.findViewById(R.id.txt_top_content_3);
      holder.durationView = (TextView) convertView.findViewById(R.id.txt_top_content_4);
      holder.informView = (TextView) convertView.findViewById(R.id.txt_inform);
      holder.actionView = (TextView) convertView.findViewById(R.id.txt_del_button);
      convertView.setTag(holder);
    } else {
      holder = (BoxItemViewHolder) convertView.getTag();
    }

    try {
      // Duration is hidden on every bind, so a recycled row never shows it.
      holder.durationView.setVisibility(View.GONE);
      BoxItem item = getItemAt(position);
      String giftSender = item.getFriendName();
      holder.dateView.setText(DateFormatter.format(item.getPurchaseDate(), false));
      ImageLoader.getInstance().load(
          holder.imageView,
          UrlHelper.getItemImageUrl(item.getImagePath()),
          StringSet.THUMBNAIL);
      holder.nameView.setText(item.getName());
      holder.titleView.setText(item.getTitle());

      // On the SELECTED tab the description is always visible. It reads "from <sender>" for a
      // gift; otherwise it shows a trial or own-purchase label chosen by purchase type.
      if (itemBoxActivity.currentTab == ItemBoxTab.SELECTED) {
        holder.descriptionView.setVisibility(View.VISIBLE);
        if (TextUtil.isEmpty(giftSender)) {
          if (item.getPurchaseType() == PurchaseType.TRIAL.getValue()) {
            holder.descriptionView.setText(itemBoxActivity.getString(R.string.label_for_item_store_trial));
          } else {
            holder.descriptionView.setText(itemBoxActivity.getString(R.string.label_for_item_store_my_buy));
          }
        } else {
          holder.descriptionView.setText("from " + giftSender);
        }
      } else {
        // On other tabs the description reads "to <name>", or is hidden when no friend name is
        // set, which also clears text left by a recycled row.
        if (TextUtil.isEmpty(giftSender)) {
          holder.descriptionView.setVisibility(View.GONE);
        } else {
          holder.descriptionView.setVisibility(View.VISIBLE);
          holder.descriptionView.setText("to " + giftSender);
        }
      }

      // Status 0 shows the price in light blue with no action button. Status 3 shows the expired
      // label in red with a remove button. Any other status shows the formatted expiry date in
      // blue with a download button.
      switch (item.getStatus()) {
        case 0:
          holder.actionView.setVisibility(View.GONE);
          // Listeners are cleared or replaced in every branch because a recycled row may still
          // carry the previous item's listener.
          holder.actionView.setOnClickListener(null);
          holder.informView.setTextColor(itemBoxActivity.getResources().getColor(
              R.color.light_blue));
          holder.informView.setText(itemBoxActivity.getString(R.string.message_for_item_store_purchase_amount_with_currency, item
              .getPrice(), item.getCurrency()));
          holder.informView.setOnClickListener(null);
          break;
        case 3:
          holder.actionView.setVisibility(View.VISIBLE);
          holder.actionView.setText(itemBoxActivity.getString(R.string.text_for_remove));
          // A new listener is built on each bind, capturing this row's position and item together
          // with the adapter.
          holder.actionView.setOnClickListener(new RemoveItemClickListener(this, position, item));
          holder.informView.setTextColor(Color.RED);
          holder.informView.setText(itemBoxActivity.getString(R.string.label_for_item_store_expired));
          holder.informView.setOnClickListener(null);
          break;
        default:
          holder.actionView.setVisibility(View.VISIBLE);
          holder.actionView.setText(itemBoxActivity.getString(R.string.label_for_download));
          holder.actionView.setOnClickListener(new DownloadItemClickListener(this, item));
          holder.informView.setTextColor(Color.BLUE);
          holder.informView.setText(itemBoxActivity.getString(
              R.string.label_for_item_store_expired_at, DateFormatter.format(item
                  .getExpireDate(), true)));
          holder.informView.setOnClickListener(null);
          break;
      }
    } catch (Exception e) {
      // Any exception while binding is only logged, and the row is returned as far as it got
      // filled.
      Logger.error(e);
    }
    return convertView;
  }

  @Override
  public final Object getItem(int position) {
    return getItemAt(position);
  }
}
