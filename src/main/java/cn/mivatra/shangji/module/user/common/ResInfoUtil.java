package cn.mivatra.shangji.module.user.common;

import cn.mivatra.shangji.module.user.entity.UserResBean;

/**
 * Class Description : 判断用户接口的返回结果
 */
public class ResInfoUtil {

    /**
     * 服务器返回了错误(code 不为0),错误信息在 getErrorMsg() 中
     */
    public static boolean isError(UserResBean resBean) {
        // Any non-zero code counts as an error, negatives included. resBean must not be null.
        return resBean.getErrorCode() != 0;
    }
}
