/*
 * View contract for a step before a chat opens. It covers progress dialog control, snackbar and
 * toast messages, and opening a chat for a user id and user.
 */
package com.mivatra.wireless.message.view;

import com.mivatra.wireless.message.base.view.IBaseView;
import com.mivatra.wireless.message.bean.ChatUser;

public interface IMessagePreView extends IBaseView {
    void goToMessageActivity(String uid, ChatUser user);

    void showSnackBarMessage(String message);

    void showToastMessage(String message);

    void cancelProgressDialog();

    void changeProgressDialog(String message);

    void showProgressDialog();
}
