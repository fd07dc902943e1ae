/*
 * View contract for a chat screen. It covers the title, the message list and its user, updates to
 * single messages, scrolling to the bottom, connection status, toast text and the input content.
 */
package com.mivatra.wireless.message.view;

import com.mivatra.wireless.message.base.view.IBaseView;
import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatUser;

import java.util.List;

public interface IMessageView extends IBaseView {

    void initTitleView(String uid);

    void setData(List<ChatMessage> data);

    void setUser(ChatUser user);

    void showConnectProgress(String msg);

    void showConnectError(String msg);

    void showConnectInfo(String msg);

    void notifyDataChanged(ChatMessage chatMessage);

    void goBottom();

    void showMessageOnToast(String message);

    void setContent(String msg);

    void cancelMessage();
}
