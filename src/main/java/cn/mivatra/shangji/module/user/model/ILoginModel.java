package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.UserResBean;

/**
 * Class Description : 手机号和密码登录
 */
public interface ILoginModel {

    /**
     * @return 登录返回的账号信息; 服务器返回错误时只有errorCode和errorMsg; 请求失败返回null
     */
    UserResBean login(String phoneNum, String password);
}
