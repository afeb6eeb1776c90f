/*
 * Shared access to the private preferences file named shop. preferences fetches the file on each
 * call, and putBoolean saves with apply, which writes to disk in the background while later reads
 * see the value at once.
 */
package com.kakao.talk.shop.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.talk.App;

public class ShopPreferences {
  private static final ShopPreferences instance = new ShopPreferences();

  public static ShopPreferences getInstance() {
    return instance;
  }

  private SharedPreferences preferences() {
    return App.getInstance().getSharedPreferences("shop", Context.MODE_PRIVATE);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences().getBoolean(key, defaultValue);
  }

  public void putBoolean(String key, boolean value) {
    preferences().edit().putBoolean(key, value).apply();
  }

  public boolean isTermsReadRequired() {
    // Defaults to true, so the terms must be read until something stores false under this key.
    return getBoolean("terms_read_required", true);
  }
}
