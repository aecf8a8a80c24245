package com.velvotec.face;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velvotec.face";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "face_all";
  public static final String APPLICATION_ID_BIND="com.type.cartoon.video";
  public static final String SVN_CODE = "local";
}
