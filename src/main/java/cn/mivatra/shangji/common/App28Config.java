/*
 * Holds the server base URLs; BASE_URL is bound to FORMAL_URL, the single place to switch to
 * TEST_URL.
 */
package cn.mivatra.shangji.common;

/**
 *   app28配置常量
 */
public class App28Config {
    public static final String FORMAL_URL = "https://app.example/index.php?r=V3";
    public static final String TEST_URL = "http://test.example/app.example/index.php?r=V3";
    public static final String BASE_URL = FORMAL_URL;
}
