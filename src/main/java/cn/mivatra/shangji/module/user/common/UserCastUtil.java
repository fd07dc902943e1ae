/*
 * Maps the server's sex code to display text: "1" gives 男, "2" gives 女, and anything else, null
 * included, gives an empty string.
 */
package cn.mivatra.shangji.module.user.common;

/**
 * Class Description : 用户信息的服务器值与显示文字的转换
 */
public class UserCastUtil {

    /**
     * 性别:"1" 男, "2" 女
     */
    public static String castSex(String sex) {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "";
    }
}
