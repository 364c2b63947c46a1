package ch.beekeeper.opus;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "ch.beekeeper.opus";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 80400225;

  public static final String VERSION_NAME = "8.4.0b225";
}
