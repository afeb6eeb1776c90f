/*
 * Holds the build type as a mutable static field, starting as Debug.
 */
package com.kakao.talk.config;

public final class AppConfig {
  public static BuildType buildType = BuildType.Debug;
}
