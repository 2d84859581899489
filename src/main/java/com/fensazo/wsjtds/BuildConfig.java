package com.fensazo.wsjtds;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fensazo.wsjtds";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "WeiShangJieTuDaShi";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "5.6.6";
  public static final boolean LOG_DEBUG = false;
}
