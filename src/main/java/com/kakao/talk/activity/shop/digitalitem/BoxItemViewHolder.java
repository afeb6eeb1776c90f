/*
 * Holds references to the text and image views of one item box row.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.widget.ImageView;
import android.widget.TextView;

final class BoxItemViewHolder {
  TextView  dateView;
  ImageView imageView;
  TextView  titleView;
  TextView  nameView;
  TextView  descriptionView;
  TextView  durationView;
  TextView  informView;
  TextView  actionView;
}
