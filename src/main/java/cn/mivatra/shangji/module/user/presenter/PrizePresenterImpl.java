/*
 * Loads the counts of physical prizes and red packets on a background thread and shows them on the
 * main thread. loadData parses the model's JSON and stores real_count and redbag_count into
 * fields. It then signals the handler with what 1 when code is 0, or with what 2 for any other
 * code or any exception. The handler reads those fields, shows the empty state when both are zero,
 * and clears isLoading so the next loadData can run. mModel is built in onCreate, so onCreate must
 * run before loadData.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.model.IPrizeModel;
import cn.mivatra.shangji.module.user.model.PrizeModelImpl;
import cn.mivatra.shangji.module.user.view.IPrizeView;
import cn.mivatra.wireless.common.async.AsyncManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PrizePresenterImpl extends ABasePresenter<IPrizeView> {
    /**
     * The no-argument Handler binds to the looper of the thread that creates the presenter. What 2
     * only ends the load and leaves the view unchanged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mView!=null){
                switch (msg.what){
                    case 1:
                        // When both counts are zero the view shows the empty state; if either
                        // count is nonzero, both counts are set, zeros included.
                        if(mRedBagCount == 0 && mEntityCount == 0){
                            mView.showNoCount();
                        }else{
                            mView.setObjectCount(mEntityCount);
                            mView.setRedPackageCount(mRedBagCount);
                        }
                        break;
                    case 2:

                        break;
                }
            }
            // This is reset outside the mView check, so a load that finishes after the view is
            // gone still releases the guard.
            isLoading = false;
        }
    };

    private IPrizeModel mModel;

    private int mEntityCount;
    private int mRedBagCount;

    boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mModel = new PrizeModelImpl();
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

    /**
     * 获取数据
     */
    public void loadData(){
        // Calls are dropped while a load is pending, so overlapping requests cannot interleave
        // writes to the two count fields.
        if(!isLoading){
            isLoading = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    String prizeInfo = mModel.getPrizeInfo();
                    try {
                        JSONObject js = new JSONObject(prizeInfo);
                        int code = js.getInt("code");
                        if(code == 0){
                            JSONObject object = js.getJSONObject("data");
                            mEntityCount = object.getInt("real_count");
                            mRedBagCount = object.getInt("redbag_count");
                            mHandler.sendEmptyMessage(1);
                        }else{
                            mHandler.sendEmptyMessage(2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }
}
