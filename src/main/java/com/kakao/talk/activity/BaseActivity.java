/*
 * Gives every screen shared handles to the API client and shop preferences, and builds a dialog
 * helper and an inflater in onCreate. On each resume it reports a page view, but only for screens
 * that implement Trackable.
 */
package com.kakao.talk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.kakao.talk.net.ApiClient;
import com.kakao.talk.shop.model.ShopPreferences;
import com.kakao.talk.tracker.Tracker;
import com.kakao.talk.util.DialogHelper;

public class BaseActivity extends Activity {
  public final Activity        self         = this;
  public final ApiClient       apiClient    = ApiClient.getInstance();
  public final ShopPreferences userSettings = ShopPreferences.getInstance();
  public DialogHelper          dialogHelper;
  public LayoutInflater        inflater;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // dialogHelper and inflater stay null until this onCreate has run, so subclasses must call
    // super.onCreate before using them.
    dialogHelper = new DialogHelper(this);
    inflater = getLayoutInflater();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (this instanceof Trackable) {
      Tracker.getInstance().sendPageView(((Trackable) this).getPageId());
    }
  }
}
