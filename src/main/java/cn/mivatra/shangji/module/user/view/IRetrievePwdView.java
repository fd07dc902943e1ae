/*
 * Countdown contract on top of the common user view, also extended by IModifyMobileView.
 */
package cn.mivatra.shangji.module.user.view;

/**
 * Class Description ：找回密码的接口
 */
public interface IRetrievePwdView extends IUserCommonView{

    void refreshTimeCountView(long time);

    void onTimeCountFinished();

}
