/*
 * Reacts to taps in the item store's friend picker and lets at most one friend be selected.
 * Tapping a checked friend unchecks it locally at once. Tapping an unchecked friend while nothing
 * is selected asks the server whether that friend can receive the store item, and
 * AddFriendsCheckCallback checks the friend only if the server confirms.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.widget.Toast;

import com.kakao.talk.activity.chat.SelectableFriend;
import com.kakao.talk.activity.friend.picker.FriendPickerListener;
import com.kakao.talk.net.ApiClient;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.util.ToastHelper;

import org.json.JSONArray;

final class AddFriendsPickerListener implements FriendPickerListener {
  final ItemStoreAddFriendsActivity addFriendsActivity;
  AddFriendsPickerListener(ItemStoreAddFriendsActivity addFriendsActivity) {
    this.addFriendsActivity = addFriendsActivity;
  }

  @Override
  public final boolean onFriendSelected(SelectableFriend friendItem) {
    // For example, with one friend already selected, tapping a different unchecked friend only
    // shows the toast. Tapping the friend who is already checked skips this branch and unchecks
    // them.
    if (!friendItem.isChecked() && addFriendsActivity.getSelectedFriends().size() > 0) {
      ToastHelper.show(R.string.error_for_item_store_friends_exceed,
          Toast.LENGTH_SHORT);
    } else {
      if (friendItem.isChecked()) {
        friendItem.setChecked(false);
        addFriendsActivity.refreshFriendList();
      } else {
        AddFriendsCheckCallback callback = new AddFriendsCheckCallback(this,
            friendItem);
        // The API takes a JSON array of user ids; here it holds only the tapped friend.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(friendItem.getUserId());
        ApiClient.getInstance().checkGiftableFriends(callback, jsonArray,
            addFriendsActivity.storeItemId);
      }
    }
    // Every branch returns true.
    return true;
  }

}
