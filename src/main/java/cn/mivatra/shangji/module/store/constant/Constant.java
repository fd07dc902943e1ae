/*
 * Holds two string constants: a base address and a relative path for the store list request.
 */
package cn.mivatra.shangji.module.store.constant;

public class Constant {
    public static final String BASE="http://www.portal.example/api.example/";
    //我的店铺
    public static final String URL_MY_STORE="index.php?r=V3/User/MyStore";
}
