/*
 * Runs the advertisement screen. checkAndInitIntent reads the advert bean from the intent,
 * onCreate hands it to the view, and startTiming counts down on an AsyncManager thread before
 * leaving. The static flags sHasGo and sGoMain are shared between the main thread, where goMain
 * and goOther set them, and the timing thread, which polls sHasGo and then reads sGoMain to pick
 * the destination. onCreate resets sHasGo, so it must run before startTiming for the countdown to
 * wait.
 */
package cn.mivatra.shangji.module.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mivatra.shangji.common.ActionServerAdapter;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.main.presenter.AAdvertisementPresenter;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.async.AsyncManager;

import com.google.gson.Gson;

public class AdvertisementPresenterImpl extends AAdvertisementPresenter {
    private ImageTextActionBean mData;
    /**
     * Static, so the value outlives a single screen instance; onCreate clears it for each new
     * screen.
     */
    private static boolean sHasGo = false;
    /**
     * Defaults to true and is not reset by onCreate, so it keeps whatever the last goMain or
     * goOther call set.
     */
    private static boolean sGoMain = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        sHasGo=false;
        //提前传过来加载
        if (mData != null && !TextUtils.isEmpty(mData.pic)) {
            mView.setImage(mData);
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
        detach();
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        boolean checkSuccess = true;
        try {
            // A missing extra gives null without an exception, which leaves checkSuccess true;
            // only a failed read or cast returns false.
            mData = (ImageTextActionBean) intent.getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
            checkSuccess = false;
        }
        return checkSuccess;
    }

    @Override
    public void goMain() {
        sHasGo = true;
        sGoMain = true;
    }

    @Override
    public void goOther() {
        sHasGo = true;
        sGoMain = false;
    }

    @Override
    public void startTiming() {
        //放开1秒展示 等待之后的加载其他
        //当又停留3秒或者点击了跳过 跳转出去
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps the advert on screen for one second before showPass is called.
                    Thread.sleep(1000);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.showPass();
                            }
                        }
                    });

                    int i = 0;
                    // Polls every 100 ms; once i reaches 31, about 3.1 s later, it sets sHasGo
                    // itself, so the screen leaves without a tap and uses whatever sGoMain holds.
                    while (!sHasGo) {
                        Thread.sleep(100);
                        i++;
                        if (i > 30) {
                            sHasGo = true;
                        }
                    }


                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                // sGoMain true, from goMain or the default, opens the main screen;
                                // false runs the advert's action instead.
                                if (sGoMain)
                                {
                                    mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
                                    mView.getActivity().finish();
                                }else{
                                    if(mData!=null&&mData.action!=null){
                                        // The action object is turned back into JSON because
                                        // ActionServerAdapter.doAction takes a JSON string.
                                        String json = new Gson().toJson(mData.action);
                                        try {
                                            // MainActivity is started before the action runs, so
                                            // the main screen lies beneath whatever the action
                                            // opens.
                                            mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
                                            ActionServerAdapter.doAction(mView.getActivity(), json, null);
                                            mView.getActivity().finish();
                                        } catch (ActionServerException e) {
                                            // If the action fails, the main screen is started
                                            // again and the advert screen is closed anyway.
                                            e.printStackTrace();
                                            mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
                                            mView.getActivity().finish();
                                        }
                                    }else{
                                        mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
                                        mView.getActivity().finish();
                                    }
                                }

                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void gifStop() {
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Lets the GIF run for three seconds before the view's gifStop is called on
                    // the main thread.
                    Thread.sleep(3000);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.gifStop();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
