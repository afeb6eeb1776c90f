/*
 * Shared tracker whose page views are written by Logger.info, for example as page view items.
 */
package com.kakao.talk.tracker;

import com.kakao.talk.log.Logger;

/**
 * Analytics is not rebuilt here: a page view is only logged.
 */
public class Tracker {
  private static final Tracker instance = new Tracker();

  public static Tracker getInstance() {
    return instance;
  }

  public void sendPageView(String pageId) {
    Logger.info("page view %s", pageId);
  }
}
