package com.kakao.talk.activity.chat;

/**
 * A friend row of a picker. toString gives the name that the row shows.
 */
public class SelectableFriend {
  private final long   userId;
  private final String name;
  private boolean      checked;

  public SelectableFriend(long userId, String name) {
    this.userId = userId;
    this.name = name;
  }

  public long getUserId() {
    return userId;
  }

  public String getName() {
    return name;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  @Override
  public String toString() {
    return name;
  }
}
