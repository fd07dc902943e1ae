/*
 * Holds the page address taken from the launch Intent and asks the view to load it on create.
 * checkAndInitIntent must run before onCreate, since mUrl starts empty.
 */
package cn.mivatra.shangji.module.web.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;

public class WebPresenterImpl extends AWebPresenter {
    private String mUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mView.loadUrl(mUrl);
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
        boolean rst = true;

        if (intent == null) {
            rst = false;
        } else {
            mUrl = intent.getStringExtra("url");

            // 检查一下链接是否为空
            if (TextUtils.isEmpty(mUrl)) {
                rst = false;
            } else {
                formatUrl();
            }
        }

        return rst;
    }

    @Override
    public void dispatchAction(String action) {
        if (action.indexOf("shangji28://") >= 0) {
            String exec = action.substring("shangji28://".length());

            try {
                ActionServer.getInstance().doAction(mView.getActivity(), exec, null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
        }
    }

    private void formatUrl(){
        if(!TextUtils.isEmpty(mUrl) && !mUrl.startsWith("http")){
            mUrl = "http://"+mUrl;
        }
    }
}
