package com.torsalix.bbinstant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torsalix.bbinstant";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.torsalix.bbinstant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 5060701;
  public static final String VERSION_NAME = "5.6.7";
  public static final String HOST = "api.shop.example/";
  public static final String HOST_OLDER_VERSION = "api.shop.example:8080/";
  public static final String mo_engage_app_id = "YOUR_MOENGAGE_APP_ID";
}
