package com.BrameNo.AddonMapsShaders;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.BrameNo.AddonMapsShaders.Dungeons";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 183;
  public static final String VERSION_NAME = "32.1";
}
