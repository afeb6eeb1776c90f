/*
 * Receives the friend behind a tapped picker row and returns a boolean.
 */
package com.kakao.talk.activity.friend.picker;

import com.kakao.talk.activity.chat.SelectableFriend;

public interface FriendPickerListener {
  boolean onFriendSelected(SelectableFriend friend);
}
