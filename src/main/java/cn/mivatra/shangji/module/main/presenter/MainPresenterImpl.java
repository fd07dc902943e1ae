/*
 * Drives the main screen's tab content and a daily update check. onCreate takes the activity's
 * FragmentManager and shows tab 0. Each later changeFragment call hides the current fragment and
 * adds or shows the new one, while curIndex and curFragment record what is on screen. onResume
 * runs the update check through ActionServer at most once per 24 hours and stores the time in
 * shared preferences. fragmentManager is set only in onCreate, so onCreate must run before
 * changeFragment or clearFragment.
 */
package cn.mivatra.shangji.module.main.presenter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.FragmentFactory;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

public class MainPresenterImpl extends AMainPresenter {
    /**
     * -1 means no tab has been shown yet; changeFragment uses it together with a null curFragment
     * to detect the first switch.
     */
    private int curIndex = -1;
    private Fragment curFragment;
    private FragmentManager fragmentManager; //管理Fragment的管理器
    private static final String LAST_CHECK_UPDATE_TIME="last_check_update_time";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        fragmentManager = mView.getActivity().getFragmentManager();
        changeFragment(0);


    }

    private void checkLocation() {
        try {
            ActionServerResult result = ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"location\",\"action\": \"selectCurrentCity\",\"data\": {}}",  null);
            String city = result.getResultData();
            if (TextUtils.isEmpty(city)) {
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"location\",\"action\": \"startLocation\",\"data\": {\"request_code\":2}}",  null);
            }
        } catch (ActionServerException e) {
            e.printStackTrace();
        }
    }

    private void checkUpdate(){
        try {
            ActionServer.getInstance().doAction(mView.getActivity(), "common", "checkUpdateWithDialog", "{}",  null,null);
        } catch (ActionServerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        // Defaults to 0 when no time is stored, so the difference is huge and the check runs right
        // away on first resume.
        long lastCheckUpdateTime= CommonSharePreference.get(LAST_CHECK_UPDATE_TIME, 0L);
        // 3600*1000*24 is 86,400,000 ms, one day, which fits in int arithmetic below
        // Integer.MAX_VALUE of about 2.1 billion.
        if (System.currentTimeMillis()-lastCheckUpdateTime>3600*1000*24)
        {
            checkUpdate();
            // The time is stored even when checkUpdate caught an exception, so a failed check is
            // not retried until a day has passed.
            CommonSharePreference.set(LAST_CHECK_UPDATE_TIME, System.currentTimeMillis());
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
    public void changeFragment(int index) {
        // Only indexes 0 to 3 are accepted; any other index returns without touching state or the
        // tab highlight.
        if (index < 0 || index > 3) {
            return;
        }
        // Reselecting the current tab does nothing, so the view is not re-highlighted either.
        if (curIndex == index) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = FragmentFactory.getInstanceByIndex(index);
        // First switch: there is no fragment to hide, so a fragment that is not yet added replaces
        // whatever is in main_content_fl.
        if (curIndex == -1 && curFragment == null) { //第一次进入的fragment
            if (!fragment.isAdded()) { //还木有添加到activity里
                transaction.replace(R.id.main_content_fl, fragment);
                if (fragment instanceof Fragment) {
                    fragment.onResume();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // commitAllowingStateLoss lets the switch go through even after the activity
                    // has saved its state, at the cost that the change may be lost if that state
                    // is restored.
                    transaction.commitAllowingStateLoss();
                } else {
                    transaction.commit();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    transaction.show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.show(fragment).commit();
                }

            }
        } else { //以前已经有其他页面进入
            // Later switches hide the old fragment instead of removing it, so each visited tab's
            // fragment stays added and the next visit takes the show branch.
            if (!fragment.isAdded()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    transaction.hide(curFragment).add(R.id.main_content_fl, fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(curFragment).add(R.id.main_content_fl, fragment).commit();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    transaction.hide(curFragment).show(fragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(curFragment).show(fragment).commit();
                }

            }
            if (fragment instanceof Fragment) {
                fragment.onResume();
            }
            if (curFragment instanceof Fragment) {
                curFragment.onPause();
            }

        }
        // These are updated only after a commit, so the early returns above leave the previous
        // selection intact.
        curIndex = index;
        curFragment = fragment;

        // The view first clears its previous highlight and then marks index as selected, with true
        // passed as needGuide.
        mView.setLastSelectedFalse();
        mView.setSelected(index, true);

    }

    @Override
    public void clearFragment() {
        // Only the current fragment is removed; fragments hidden by earlier switches stay added,
        // and curIndex and curFragment keep their values.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (curFragment != null) {
            transaction.remove(curFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
