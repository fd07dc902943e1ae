/*
 * Returns the chosen project item to the calling activity. setSelected serializes the item to JSON
 * with Gson, puts it in the data extra with RESULT_OK, and finishes the activity. The lifecycle
 * methods do nothing, and checkAndInitIntent returns false.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.module.project.entity.ProjectItemBean;

import com.google.gson.Gson;

public class SelectableProjectPresenterImpl extends ASelectableProjectPresenter {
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

    @Override
    public void setSelected(int selectedNum, ProjectItemBean selectedData) {
        // A negative index or a null item does nothing and the activity stays open; mView is used
        // directly, so a view must be attached when this is called.
        if (selectedNum >= 0 && selectedData != null) {
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(selectedData).toString());
            mView.getActivity().setResult(Activity.RESULT_OK, intent);
            mView.getActivity().finish();
        }
    }
}
