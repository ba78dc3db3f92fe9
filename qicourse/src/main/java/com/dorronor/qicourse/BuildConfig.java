package com.dorronor.qicourse;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorronor.qicourse";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Client";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "2.4.2";
  public static final String SERVER_HOST = "http://api.example/";
  public static final String SERVER_HOST_H5 = "http://203.0.113.10/h5/";
}
