package com.mivatra.wireless.message.presenter;

import android.content.Intent;

import com.mivatra.wireless.message.base.presenter.IBasePresenter;

public interface IMessagePresenter extends IBasePresenter {
    void sendMessage(String targetId, String Content);

    void selectPicFromLocal();

    void selectPicFromCamera();

    void onResultData(int requestCode, Intent data);

    boolean initIntentParams(Intent intent);

    String getTargetId();
}
