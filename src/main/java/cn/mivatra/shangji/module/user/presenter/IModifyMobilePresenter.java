package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IModifyMobileView;

/**
 * Both steps must be implemented. next receives the verification code requested through getCode.
 */
public abstract class IModifyMobilePresenter extends ABasePresenter<IModifyMobileView> {

    /**
     * 获取验证码
     * @param phoneNum
     */
    public abstract void getCode(String phoneNum);

    /**
     * 下一步
     * @param phoneNum
     * @param code
     * @param password
     */
    public abstract void next(String phoneNum,String code,String password);
}
