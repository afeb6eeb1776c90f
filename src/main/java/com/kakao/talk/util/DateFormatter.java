/*
 * Formats server times as dates in the device's default time zone and locale.
 */
package com.kakao.talk.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
  /**
   * Formats a time in seconds since the epoch, with the hour and minute when withTime is set.
   */
  public static String format(long time, boolean withTime) {
    // Seconds are scaled to milliseconds: 86400 becomes 1970.01.02 in UTC.
    return new SimpleDateFormat(withTime ? "yyyy.MM.dd HH:mm" : "yyyy.MM.dd").format(new Date(time * 1000L));
  }
}
