package com.drabemex.license;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.license";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.5";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
}
