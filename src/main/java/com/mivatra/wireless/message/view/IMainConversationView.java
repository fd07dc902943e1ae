/*
 * View contract for the conversation list screen. It takes the full list, updates one entry when a
 * chat record or a user changes, and shows connection progress, error or info.
 */
package com.mivatra.wireless.message.view;

import com.mivatra.wireless.message.base.view.IBaseView;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ChatEntity;

import java.util.List;

public interface IMainConversationView extends IBaseView {

    void setData(List<ChatEntity> list);

    void showConnectProgress(String msg);

    void showConnectError(String msg);

    void showConnectInfo(String msg);

    void notifyDataChanged(ChatRecoder chatRecoder);

    void notifyDataChanged(ChatUser from_user_info);

    void cancelMessage();
}
