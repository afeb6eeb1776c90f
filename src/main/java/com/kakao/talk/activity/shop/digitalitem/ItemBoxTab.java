/*
 * Each tab carries one string resource, used both as its button label and as the item box title.
 */
package com.kakao.talk.activity.shop.digitalitem;

import com.kakao.talk.purple.chaosland.R;

/**
 * SELECTED holds the user's own and received entries, SENT the gifts the user sent.
 */
public enum ItemBoxTab {
  SELECTED(R.string.label_for_item_box_selected), SENT(R.string.label_for_item_box_sent);

  final int labelResId;

  ItemBoxTab(int labelResId) {
    this.labelResId = labelResId;
  }
}
