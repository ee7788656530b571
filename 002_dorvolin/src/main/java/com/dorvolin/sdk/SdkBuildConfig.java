/*
 * Build values for the SDK package. FLAVOR repeats ServerUrls.FLAVOR as a separate literal, so the
 * two must be changed together.
 */
package com.dorvolin.sdk;

public final class SdkBuildConfig {
  public static final String PACKAGE_NAME = "com.dorvolin.sdk";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ft";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "v3.0.95";
}
