/*
 * Theme entries, each holding the color its drawable is painted with.
 */
package com.kakao.talk.theme;

public enum ThemeItem {
  SETTING_BG(0xFFEEF2F5);

  final int color;

  ThemeItem(int color) {
    this.color = color;
  }
}
