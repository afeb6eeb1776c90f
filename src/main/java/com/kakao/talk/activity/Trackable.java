package com.kakao.talk.activity;

/**
 * A screen whose page views are sent to the tracker on resume.
 */
public interface Trackable {
  String getPageId();
}
