package com.mivatra.wireless.message.presenter;

import com.mivatra.wireless.message.base.presenter.IBasePresenter;
import com.mivatra.wireless.message.entity.ChatEntity;

public interface IMainConversationPresenter extends IBasePresenter {
    void asyncRefreshData();

    void onHomeConversationClick(ChatEntity chatEntity, Class classz);

    void reConnnectServer(Class serverClass);
}
