package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.UserResBean;

/**
 * Class Description : 验证码、注册、验证码登录和找回密码
 */
public interface IRegisterModel {

    /**
     * 获取手机验证码
     *
     * @param codeType 1 注册(新手机号), 2 已注册的手机号
     * @return 发送成功返回true; 服务器返回错误时抛出带错误信息的异常
     */
    boolean getCode(String phoneNum, int codeType) throws Exception;

    /**
     * The number is not yet registered, which matches codeType 1 in getCode.
     */
    UserResBean registerNew(String phoneNum, String code, String password);

    /**
     * fastLogin and findPwd act on a registered number, which matches codeType 2.
     */
    UserResBean fastLogin(String phoneNum, String code);

    UserResBean findPwd(String phoneNum, String code, String password);
}
