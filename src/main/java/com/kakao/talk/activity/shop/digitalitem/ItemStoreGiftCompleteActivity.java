/*
 * Shows the gift-complete message naming the receiving friend, found by matching EXTRA_FRIEND_ID
 * against the friends in EXTRA_FRIENDS. Without a match the numeric id is shown instead; for
 * example, id 42 shows "42".
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.os.Bundle;
import android.widget.TextView;

import com.kakao.talk.activity.BaseActivity;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.shop.model.ParcelableFriend;

public class ItemStoreGiftCompleteActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    long friendId = getIntent().getLongExtra(ItemStoreBaseActivity.EXTRA_FRIEND_ID, 0);
    String friendName = String.valueOf(friendId);
    for (ParcelableFriend friend : getIntent().<ParcelableFriend>getParcelableArrayListExtra(
        ItemStoreBaseActivity.EXTRA_FRIENDS)) {
      // If ids repeat, the last matching friend's name wins, because the loop does not stop at the
      // first match.
      if (friend.getUserId() == friendId) {
        friendName = friend.getName();
      }
    }
    TextView textView = new TextView(this);
    textView.setText(getString(R.string.message_for_item_store_gift_complete, friendName));
    setContentView(textView);
  }
}
