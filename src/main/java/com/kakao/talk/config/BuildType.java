/*
 * The two build kinds that AppConfig.buildType can hold.
 */
package com.kakao.talk.config;

public enum BuildType {
  Debug, Release
}
