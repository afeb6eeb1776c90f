/*
 * Adds a checked flag to a friend, so a picker list can keep each row's tick together with the
 * friend.
 */
package com.kakao.talk.activity.chat;

import com.kakao.talk.shop.model.ParcelableFriend;

/**
 * A friend row of a picker. toString gives the name that the row shows.
 */
public class SelectableFriend extends ParcelableFriend {
  private boolean checked;

  public SelectableFriend(long userId, String name) {
    super(userId, name);
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  @Override
  public String toString() {
    return getName();
  }
}
