/*
 * Backs the red-packet detail screen. loadData fetches the detail by id, doUseRedPackage submits
 * the packet's use against a project, and selectProject opens a project picker through the action
 * server. The two model calls run on AsyncManager threads and report to mHandler, which calls
 * initInfo with the detail or null, or calls onFinish with 1 for success and 2 for failure. mModel
 * is created in onCreate, so onCreate must run before the load and use calls.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.mivatra.shangji.module.user.entity.RedPrizeDetail;
import cn.mivatra.shangji.module.user.model.IRedPkDetailModel;
import cn.mivatra.shangji.module.user.model.RedPkDetailModelImpl;
import cn.mivatra.shangji.module.user.view.IRedPkDetailView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.async.AsyncManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPkDetailPresenterImpl extends RedPkDetailPresenter {


    /**
     * The no-argument Handler runs on the creating thread. LOADFINISH (99) and LOADFAIL (88) stay
     * apart from the 1 and 2 used for the use result, so both flows share one handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView != null) {
                switch (msg.what) {
                    case LOADFINISH:
                        mView.initInfo(mDetail);
                        break;
                    case LOADFAIL:
                        mView.initInfo(null);
                        break;
                    case 1:
                        mView.onFinish(1);
                        break;
                    case 2:
                        mView.onFinish(2);
                        break;

                }
            }
            // Cleared after every message, including load results, although only doUseRedPackage
            // sets it.
            isLoading = false;

        }
    };

    private boolean isLoading = false;

    private IRedPkDetailModel mModel;
    private RedPrizeDetail mDetail;
    public static final int PROJECT = 1;
    public static final int LOADFINISH = 99;
    public static final int LOADFAIL = 88;
    private Activity activity;

    private String msg;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        mModel = new RedPkDetailModelImpl();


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
    public void loadData(final String id) {
        super.loadData(id);


        // Not guarded by isLoading, so repeated calls each start a fetch, and all of them write
        // the shared mDetail field.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                mDetail = mModel.loadData(id);
                if (mDetail != null) {
                    mHandler.sendEmptyMessage(LOADFINISH);
                } else {
                    mHandler.sendEmptyMessage(LOADFAIL);
                }
            }
        });
    }


    @Override
    public void doUseRedPackage(final String id, final String project_id) {
        super.doUseRedPackage(id, project_id);
        // The guard keeps one use request in flight, and taps made during it are dropped.
        if (isLoading == false) {
            isLoading = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {

                    // Success means the model returned the string "0"; any other string sends what
                    // 2.
                    if (mModel.doUserRedpackage(id, project_id).equals("0")) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }

    @Override
    public void selectProject(int page) {
        super.selectProject(page);
        // Builds the action payload: the method path, request_code set to PROJECT (1), a page
        // parameter and a title.
        JSONObject data = new JSONObject();
        try {
            data.put("method", "/Project/allActProject");
            data.put("request_code", PROJECT);
            JSONObject params = new JSONObject();
            params.put("page", page);
            data.put("title", "选择红包项目");
            data.put("params", params);
            // The action runs on the calling thread and is addressed to the project module's
            // startSelectableProject action, with the activity as context.
            ActionServerResult actionServerResult = ActionServer.getInstance().doAction(mView.getActivity(), "project", "startSelectableProject", data.toString(), null);
            actionServerResult.getResultData();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ActionServerException e) {
            e.printStackTrace();
        }

    }
}
