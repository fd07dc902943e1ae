/*
 * Loads the saved address through IAddressModel on a background thread and passes it to the view's
 * setAddress on the main thread. A null address is still delivered, so the view decides how to
 * show the empty case. onCreate must run first to create the model.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.module.user.entity.Address;
import cn.mivatra.shangji.module.user.model.IAddressModel;
import cn.mivatra.shangji.module.user.model.IAddressModelImpl;
import cn.mivatra.shangji.module.user.view.IAddressListView;
import cn.mivatra.wireless.common.async.AsyncManager;

public class IAddressPresenterImpl extends IAddressPresenter {
    private static final int NOADDRESS = 0x1;
    private static final int SUCCESS = 0x2;
    private IAddressModel mModel;
    /**
     * Main-looper handler that carries the view call back from the worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mModel = new IAddressModelImpl();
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

    @Override
    public void loadData() {
        super.loadData();
        // The load runs on an AsyncManager thread; only the view call is posted back.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                // A NullPointerException during the load is swallowed, and the view then gets no
                // call at all; other runtime exceptions are not caught here.
                try {
                    final Address address = mModel.loadAddress();
                    if (address==null){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setAddress(null);
                            }
                        });
                    }else{
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setAddress(address);
                            }
                        });
                    }
                } catch (NullPointerException e) {
                }
            }
        });
    }
}
