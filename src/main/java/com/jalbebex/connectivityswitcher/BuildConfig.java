package com.jalbebex.connectivityswitcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalbebex.connectivityswitcher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "go3";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.20.8";
  public static final boolean ALWAYS_ALLOW_FIRMWARE_FLASH = false;
  public static final boolean APP_FIT_VERSION = false;
}
