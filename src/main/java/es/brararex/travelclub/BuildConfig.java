package es.brararex.travelclub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean ANALYTICS_TEST = false;
  public static final boolean IS_STATIC = false;
  public static final String APPLICATION_ID = "es.teldanor.travel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 202206160;
  public static final String VERSION_NAME = "2.5.19";
  public static final int ENVIRONMENT = 2;
}
