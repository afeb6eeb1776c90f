/*
 * Builds server urls from the server_url string resource; item images sit under /files/, so a.png
 * becomes base/files/a.png.
 */
package com.kakao.talk.net;

import com.kakao.talk.App;
import com.kakao.talk.purple.chaosland.R;

public final class UrlHelper {
  static String getServerUrl() {
    return App.getInstance().getString(R.string.server_url);
  }

  public static String getItemImageUrl(String path) {
    return getServerUrl() + "/files/" + path;
  }
}
