/*
 * Handles the project home screen's title location and location picker by sending JSON actions to
 * ActionServer. onResume asks for the current city each time the screen resumes and shows its
 * cityName. It falls back to the nationwide label when the result is empty or anything fails.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;

import org.json.JSONObject;

public class ProjectHomePresenterImpl extends AProjectHomePresenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        //处理标题
        try {
            // The result is read as JSON with a cityName key; a missing key makes getString throw,
            // which leads to the fallback title in the catch.
            String cityInfo = ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"location\",\"action\": \"selectCurrentCity\",\"data\": {}}", null).getResultData();
            if (mView != null) {
                if (!TextUtils.isEmpty(cityInfo)) {
                    JSONObject jsonObject = new JSONObject(cityInfo);
                    mView.setTitleLocation(jsonObject.getString("cityName"));
                } else {
                    mView.setTitleLocation("全国");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mView != null) {
                mView.setTitleLocation("全国");
            }
        }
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
        return false;
    }

    @Override
    public void goLocation() {
        try {
            // Starts the location screen with request_code 2 in its data, and errors are only
            // printed.
            ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"location\",\"action\": \"startLocation\",\"data\": {\"request_code\":2}}", null);
        } catch (ActionServerException e) {
            e.printStackTrace();
        }
    }


}
