/*
 * Login screen contract that adds field setters, countdown display and button enabling to the
 * common user view.
 */
package cn.mivatra.shangji.module.user.view;

public interface ILoginView extends IUserCommonView {

    void setPhoneNum(String phoneNum);

    void setPassword(String password);

    void refreshTimeCountView(long time);

    void onTimeCountFinished();

    void setBtnUnClickable();

    void setBtnClickable();

    void changeEtFocus();

}
