/*
 * Registration view that adds countdown refresh and finish signals to the common user view.
 */
package cn.mivatra.shangji.module.user.view;

/**
 * Class Description : 注册的view
 */
public interface IRegisterView extends IUserCommonView {

    void refreshTimeCountView(long time);

    void onTimeCountFinished();

}
