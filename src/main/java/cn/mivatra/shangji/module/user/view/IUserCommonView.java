/*
 * Shared feedback contract for user screens: snackbar messages and a progress dialog that can be
 * shown, relabelled and cancelled.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

/**
 * Class Description : Activity的公共view
 */
public interface IUserCommonView extends IBaseView {

    void showSnackBarMessage(String msg);
    void showProgressDialog();
    void changeProgressDialog(String msg);
    void cancelProgressDialog();

}
