/*
 * Fixed build values for the channel package: its package name, a release build type and debug
 * switched off.
 */
package com.dorvolin.channel;

public final class ChannelBuildConfig {
  public static final String PACKAGE_NAME = "com.dorvolin.channel";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
