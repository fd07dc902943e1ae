package com.mivatra.wireless.message.presenter;

import android.content.Intent;

import com.mivatra.wireless.message.base.presenter.IBasePresenter;

public interface IMessagePrePresenter extends IBasePresenter {

    boolean initIntentParams(Intent intent);
}
