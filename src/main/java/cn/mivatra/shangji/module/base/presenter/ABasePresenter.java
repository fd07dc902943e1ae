/*
 * Base for presenters that hold one view reference and receive activity lifecycle calls; the view
 * is set by attach and cleared by detach.
 */
package cn.mivatra.shangji.module.base.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.module.base.view.IBaseView;

public abstract class ABasePresenter<V extends IBaseView> {

    /**
     * Null before attach and after detach, so asynchronous callbacks must check it before use.
     */
    protected V mView;
    /**
     * Lets background tasks post work to the UI thread.
     */
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    abstract public void onCreate(Bundle savedInstanceState);

    abstract public void onResume();

    abstract public void onPause();

    abstract public void onDestroy();

    abstract public boolean checkAndInitIntent(Intent intent);

    /**
     * Attach上View
     *
     * @param view the view to attach
     */
    public void attach(V view) {
        mView = view;
    }

    /**
     * Detach
     */
    public void detach() {
        mView = null;
    }
}
