/*
 * Lets a screen name the page id that BaseActivity reports on every resume.
 */
package com.kakao.talk.activity;

public interface Trackable {
  String getPageId();
}
