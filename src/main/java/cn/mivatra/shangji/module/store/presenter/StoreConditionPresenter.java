/*
 * Base presenter for the store condition list screen; subclasses must implement showDialog, and
 * the lifecycle hooks and intent check are empty defaults, with the intent check always returning
 * false.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.store.view.IStoreConditionListAcView;

public abstract class StoreConditionPresenter extends ABasePresenter<IStoreConditionListAcView> {

    /**
     * 弹出选择发布类型(转让/出租)的对话框
     */
    public abstract void showDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        return false;
    }
}
