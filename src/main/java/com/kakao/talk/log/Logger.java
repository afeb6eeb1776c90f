/*
 * Static wrappers over android.util.Log under one tag; error logs the throwable's text with its
 * stack trace, and info formats its arguments with String.format.
 */
package com.kakao.talk.log;

import android.util.Log;

public final class Logger {
  private static final String TAG = "ItemStore";

  public static void e(String message) {
    Log.e(TAG, message);
  }

  public static void error(Throwable throwable) {
    Log.e(TAG, String.valueOf(throwable), throwable);
  }

  public static void info(String format, Object... args) {
    Log.i(TAG, String.format(format, args));
  }

  public static void debug(String message) {
    Log.d(TAG, message);
  }
}
