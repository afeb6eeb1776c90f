/*
 * Keeps the running Application in a static field when it is created; getInstance returns null
 * until onCreate has run.
 */
package com.kakao.talk;

import android.app.Application;

/**
 * Keeps the application context for the helpers that have no activity at hand.
 */
public class App extends Application {
  private static App instance;

  public static App getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
