/*
 * Holds one store row's views and the item id that StoreItemClickListener reads from the row's
 * tag.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.widget.ImageView;
import android.widget.TextView;

final class StoreItemViewHolder {
  String    itemId;
  TextView  titleView;
  ImageView imageView;
  TextView  nameView;
  TextView  priceView;
  ImageView badgeView;
}
