package cn.mivatra.shangji;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.mivatra.shangji";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 2016071600;
  public static final String VERSION_NAME = "3.0.0";
}
