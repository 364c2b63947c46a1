package ch.beekeeper.sdk.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "ch.beekeeper.sdk.core";

  public static final String BUILD_TYPE = "release";

  public static final String APP_VERSION_NAME = "8.4.0b225";

  public static final String SHORT_APP_VERSION = "8.4.0";

  public static final String PENDO_APP_KEY = "YOUR_PENDO_APP_KEY";
}
