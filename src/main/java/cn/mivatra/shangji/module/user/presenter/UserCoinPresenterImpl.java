/*
 * Fetches the user's coin data once the screen is created and hands it to the view. onCreate takes
 * the context, builds the model and calls initData. initData loads the Coin on an AsyncManager
 * thread and posts back to the main looper. isLoading blocks a second fetch until the posted
 * runnable clears it, whether the result is a Coin or null.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.mivatra.shangji.module.user.entity.Coin;
import cn.mivatra.shangji.module.user.model.CionModelImpl;
import cn.mivatra.shangji.module.user.model.ICionModel;
import cn.mivatra.shangji.module.user.view.ICoinView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.List;

public class UserCoinPresenterImpl extends IUserCoinPresenter {
    private Context mContext;
    private ICionModel mModel;
    private boolean isLoading = false;
    private List<Coin> coinList;
    /**
     * Bound explicitly to the main looper, so the posts land on the UI thread whichever thread
     * created the presenter.
     */
    private Handler mHandelr = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = mView.getActivity();
        mModel = new CionModelImpl();
        initData();
    }

    private void initData() {
        if (!isLoading) {
            isLoading = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // The model call runs on the worker thread, and only the posted runnables
                    // touch the view or reset the guard.
                    final Coin coin = mModel.getCionInfo();
                    if (coin != null) {
                        mHandelr.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.setCoinAdapter(coin);
                                isLoading = false;
                            }
                        });
                    } else {
                        mHandelr.post(new Runnable() {
                            @Override
                            public void run() {
                                isLoading = false;
                            }
                        });
                    }
                }
            });

        }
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
