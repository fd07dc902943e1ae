/*
 * Lifecycle callbacks a presenter implements, named after the stages of an Android screen's
 * lifecycle.
 */
package com.mivatra.wireless.message.base.presenter;

public interface IBasePresenter {
    void onCreate();
    void onResume();
    void onPause();
    void onDestroy();
}
