/*
 * Reads the user's id and key from app resources on each call, so both stay fixed for a build;
 * ApiClient puts the key into every request.
 */
package com.kakao.talk.user;

import com.kakao.talk.App;
import com.kakao.talk.purple.chaosland.R;

/**
 * The signed-in user. Sign-in is not rebuilt here: the user is named by the settings.
 */
public class LocalUser {
  private static final LocalUser instance = new LocalUser();

  public static LocalUser getInstance() {
    return instance;
  }

  public long getUserId() {
    return App.getInstance().getResources().getInteger(R.integer.user_id);
  }

  public String getUserKey() {
    return App.getInstance().getString(R.string.user_key);
  }
}
