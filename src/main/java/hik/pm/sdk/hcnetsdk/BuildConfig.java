package hik.pm.sdk.hcnetsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "hik.pm.sdk.hcnetsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.9";
  public static final String SDK_VERSION = "HCNetSDKV6.0.2.151_build20190610_android_ZH";
  public static final String LIBRARY_PACKAGE_NAME = "hik.pm.sdk.hcnetsdk";
}
