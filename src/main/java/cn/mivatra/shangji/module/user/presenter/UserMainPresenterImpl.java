/*
 * Backs the user's main page. It builds a six-item grid of icon and label maps, shows the stored
 * user in the header on create and on every resume, and routes item taps to other screens. The
 * sign request and the sign-info query run through AsyncManager and report back on a main-looper
 * Handler. Login state is read from shared preferences: "isLogin" gates the user-detail screen,
 * sign and getSignInfo, while grid items 0–3 check for a stored user ID instead. Callers who are
 * not logged in are sent to the login screen, either directly or through an ActionServer
 * "startLogin" action.
 */
package cn.mivatra.shangji.module.user.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.module.project.RedPackageListActivity;
import cn.mivatra.shangji.module.settting.AboutUsActivity;
import cn.mivatra.shangji.module.settting.FeedbackActivity;
import cn.mivatra.shangji.module.settting.SettingActivity;
import cn.mivatra.shangji.module.user.LoginActivity;
import cn.mivatra.shangji.module.user.MyLeaveWordsActivity;
import cn.mivatra.shangji.module.user.MyPrizeActivity;
import cn.mivatra.shangji.module.user.UserInfoDetailActivity;
import cn.mivatra.shangji.module.user.entity.User;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.shangji.module.user.model.UserModelImpl;
import cn.mivatra.shangji.module.user.view.IUserMainView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMainPresenterImpl extends IUserMainPresenter {
    private Context mContext;
    /**
     * Each map holds an "image" resource id and a "text" label, and the list is handed to
     * mView.setItems.
     */
    private List<Map<String, Object>> data_list;
    private User user;
    /**
     * The order must match iconName and the onItemClick positions 0–5: words, prize, red package,
     * history, feedback, about.
     */
    private int[] icon = { R.mipmap.user_words_show, R.mipmap.user_prize_show, R.mipmap.user_redpackage_show, R.mipmap.user_history_show
            , R.mipmap.user_feedback_show, R.mipmap.user_custom_show};
    private String[] iconName;
    private UserModelImpl mUserModelImpl = new UserModelImpl();
    /**
     * Created when the presenter is constructed, so posts from background work land on the main
     * thread even before onCreate runs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = mView.getActivity();
        data_list = new ArrayList<>();
        // getItemData appends to data_list, so each call adds six more maps to the same list. Here
        // it runs once, right after the list is created.
        mView.setItems(getItemData());
        // The header is filled from initUserInfo on the model, with no network call.
        user = mUserModelImpl.initUserInfo();
        mView.initUserInfo(user);
    }


    private List<Map<String, Object>> getItemData() {
        // Built lazily because the labels need mContext, which exists only after onCreate. Five
        // labels come from string resources and the sixth is a literal.
        if (iconName == null) {
            iconName = new String[] {mContext.getString(R.string.show_user_words),
                    mContext.getString(R.string.show_user_prize), mContext.getString(R.string.show_user_redpackage),
                    mContext.getString(R.string.show_user_history), mContext.getString(R.string.show_user_feedback), "关于我们"};
        }
        // The loop is bounded by icon.length, so iconName must have at least as many entries; both
        // have six.
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    @Override
    public void onResume() {
        // Re-reads the user info each time the page comes back to the foreground, so the header
        // reflects whatever is stored now.
        if (mUserModelImpl!= null && mView != null) {
            mView.initUserInfo(mUserModelImpl.initUserInfo());
        }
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
    public void startOtherActivity(Class<?> toClass, Bundle bundle) {
        // A null class throws rather than being ignored, so callers must always pass a target.
        if (toClass == null) {
            throw new RuntimeException("The input class is null!");
        }
        // mContext is the activity set in onCreate, so the intent starts in the current task
        // without extra flags.
        Intent intent = new Intent(mContext, toClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void startUserDetailActivity() {
        // "isLogin" reads as false when the preference is missing, so a fresh install goes to
        // LoginActivity.
        if (CommonSharePreference.get("isLogin" , false)) {
            startOtherActivity(UserInfoDetailActivity.class, null);
        }else {
            startOtherActivity(LoginActivity.class , null);
        }
    }

    @Override
    public void sign() {
        if (CommonSharePreference.get("isLogin" , false)) {
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread. On success the string "1" is stored under "isSign"
                    // before the view is updated.
                    boolean result = mUserModelImpl.sign();
                    if (result) {
                        //签到成功
                        CommonSharePreference.set("isSign","1");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showSnackBarMessage("签到成功");
                                mView.updateSignView(IUserMainView.SignStatus.SUCCESS);
                            }
                        });

                    }else {
                        //签到失败
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showSnackBarMessage("签到失败，请稍后重试");
                            }
                        });

                    }
                }
            });
        }else {
            //未登录
            try {
                // Builds the login request as a JSON string with target "user" and action
                // "startLogin". The snackbar below is shown whether or not doAction throws.
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"user\",\"action\": \"startLogin\",\"data\": {}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
            mView.showSnackBarMessage("未登录,请先登录");
        }
    }

    @Override
    public void getSignInfo(final SignListener listener) {
        // When not logged in, the listener is never called, so callers must not wait on a callback
        // in that state.
        if (CommonSharePreference.get("isLogin" , false)) {
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    UserResBean userResBean = mUserModelImpl.getUserInfo();
                    if (userResBean != null) {
                        // The fresh profile is saved locally before the sign state is derived from
                        // it.
                        mUserModelImpl.saveToLocal(userResBean);
                        // An empty sign value or "0" means not signed, and any other value means
                        // signed. When it is false, no callback fires; onSignFailed is reserved
                        // for a null profile.
                        final boolean isSign = !TextUtils.isEmpty(userResBean.getSignData()) && !"0".equals(userResBean.getSignData());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSign) {
                                    listener.onSignSuccess();
                                }
                            }
                        });
                    }else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSignFailed();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        // Stays an empty object, serialized as "{}", for the login actions in cases 0–3. Only the
        // history branch fills it in.
        JSONObject data;
        data = new JSONObject();
        switch (position) {
            case 0:
                //跳转留言板
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        // Uses the six-argument doAction with the target and action passed
                        // separately, unlike the single JSON string used in sign.
                        ActionServer.getInstance().doAction(mContext, "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    // Uses the application context, so the toast does not depend on this activity.
                    Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startOtherActivity(MyLeaveWordsActivity.class, null);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(mContext, "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startOtherActivity(MyPrizeActivity.class, null);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(mContext, "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    startOtherActivity(RedPackageListActivity.class, null);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(mContext, "user", "startLogin", data.toString(), null, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The request sent to "startProjectList" carries a server method path, an
                        // empty params object and a screen title.
                        data.put("method", "/User/GetHistoryProject");
                        JSONObject params = new JSONObject();
                        data.put("params", params);
                        data.put("title", "历史足迹");
                        // The returned result data is only logged, not used further.
                        ActionServerResult actionServerResult = ActionServer.getInstance().doAction(mView.getActivity(), "project", "startProjectList", data.toString() , null);
                        String resultData = actionServerResult.getResultData();
                        Log.i("resultData", resultData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Feedback and about-us open without any login check.
            case 4:
                startOtherActivity(FeedbackActivity.class , null);
                break;
            case 5:
                startOtherActivity(AboutUsActivity.class , null);
                break;
            // icon has no entry at index 6, so this branch runs only when a caller passes 6
            // directly rather than from a grid item.
            case 6:
                startOtherActivity(SettingActivity.class,null);
                break;
        }
    }
}
