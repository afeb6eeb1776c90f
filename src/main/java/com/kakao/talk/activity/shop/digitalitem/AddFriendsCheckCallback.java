/*
 * Handles the server's answer to a giftability check for one friend tapped in the add-friends
 * picker. If the returned user_ids list contains that friend's id, the friend is marked checked
 * and the activity's selected friends and list are refreshed. Otherwise a toast is shown and the
 * base handler's default success handling runs. An instance is created per tap by
 * AddFriendsPickerListener, and the activity is reached through that listener's field.
 */
package com.kakao.talk.activity.shop.digitalitem;

import android.widget.Toast;

import com.kakao.talk.activity.chat.SelectableFriend;
import com.kakao.talk.connection.ConnectionException;
import com.kakao.talk.handler.ApiResponseHandler;
import com.kakao.talk.net.ApiException;
import com.kakao.talk.net.ResponseArray;
import com.kakao.talk.net.ResponseObject;
import com.kakao.talk.net.ResponseParseException;
import com.kakao.talk.purple.chaosland.R;
import com.kakao.talk.util.ToastHelper;

import java.io.IOException;

import org.json.JSONException;

final class AddFriendsCheckCallback extends ApiResponseHandler {
  final AddFriendsPickerListener picker;
  final SelectableFriend friendItem;
  AddFriendsCheckCallback(AddFriendsPickerListener picker,
      SelectableFriend friendItem) {
    super(true);
    this.picker = picker;
    this.friendItem = friendItem;
  }

  @Override
  public final boolean onSuccess(ResponseObject result)
      throws ApiException, ResponseParseException, ConnectionException,
      IOException, JSONException {
    ResponseArray userIds = result.getArray("user_ids");
    for (int i = 0; i < userIds.length(); i++) {
      // Any matching entry is enough; the loop stops at the first match, so duplicate ids in the
      // response change nothing.
      if (userIds.getLong(i) == friendItem.getUserId()) {
        // The checked flag lives on the friend object shared with the picker, so both refresh
        // calls below see the new state.
        friendItem.setChecked(true);
        picker.addFriendsActivity.updateSelectedFriends();
        picker.addFriendsActivity.refreshFriendList();
        return true;
      }
    }
    // Reached when the list is empty or holds no matching id; the friend stays unchecked.
    ToastHelper.show(R.string.message_for_item_store_friends_exist,
        Toast.LENGTH_SHORT);
    return super.onSuccess(result);
  }

}
