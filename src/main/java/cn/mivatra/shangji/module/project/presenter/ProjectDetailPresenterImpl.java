/*
 * Drives a project detail screen. onCreate builds the model and starts loadProjectData, which
 * fetches the detail on an AsyncManager worker, stores it in mProjectDetailBean, and posts either
 * showProjectDetail or showError back through the main-thread handler. The action methods (call,
 * recall, collect, uncollect, red packet, share) read fields of that stored bean and send a form
 * POST through OkHttpUtil off the main thread. They report back through toasts or the view on the
 * main thread. Several requests each have their own boolean flag, so a repeat tap while one is in
 * flight is ignored. The fetch passes projectId, which only checkAndInitIntent sets, so that call
 * must come first for the id to be present.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.project.LeaveWordsActivity;
import cn.mivatra.shangji.module.project.RedPackageListActivity;
import cn.mivatra.shangji.module.project.entity.ProjectDetailBean;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.model.IProjectDetailModel;
import cn.mivatra.shangji.module.project.model.ProjectDetailModelImpl;
import cn.mivatra.shangji.module.project.view.IProjectDetailView;
import cn.mivatra.shangji.module.share.ShareUtil;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.otherutil.StringFormatUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import java.util.HashMap;

public class ProjectDetailPresenterImpl extends AProjectDetailPresenter {
    /**
     * Created in onCreate and used only by loadProjectData to fetch the detail.
     */
    private IProjectDetailModel projectDetailModel;

    /**
     * Bound to the main looper so that results from worker threads can touch the view and show
     * toasts on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read from the "project_id" intent extra in checkAndInitIntent and passed to the model fetch.
     */
    private String projectId;

    /**
     * Holds the last fetched detail. It is written on the worker thread in loadProjectData and
     * read by the action methods below, so they act on whatever the last load stored.
     */
    private ProjectDetailBean mProjectDetailBean;

    /**
     * In-flight flags, one per request kind. Each is set before its worker starts and cleared when
     * the worker finishes, so a second call while it is set does nothing; doGetRedPackage toasts
     * instead.
     */
    private boolean isLoading = false;
    private boolean isCollecting = false;
    private boolean isUnCollecting = false;
    private boolean isGettingRedPackage = false;
    private boolean isSharing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The model has to exist before the load just below, which calls it from the worker.
        projectDetailModel = new ProjectDetailModelImpl();
        loadProjectData();
    }

    @Override
    public void loadProjectData() {
        if (!isLoading) {
            isLoading = true;
            mView.showLoading();
            AsyncManager.execute(new Runnable() {
                // Carries the outcome from the worker to the main-thread post: 1 shows the detail
                // and 2 shows the error view. It is a field of the anonymous Runnable so the inner
                // posted Runnable can still read it after the try/finally.
                int resultCode = 1;

                @Override
                public void run() {
                    try {
                        mProjectDetailBean = projectDetailModel.getProjectDetail(projectId);
                        // A null bean, or one with an empty project_id, counts as a failed load
                        // just like an exception, so the view never receives a detail that has no
                        // id.
                        if (mProjectDetailBean == null || TextUtils.isEmpty(mProjectDetailBean.project_id)) {
                            resultCode = 2;
                        } else {
                            resultCode = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultCode = 2;
                    } finally {
                        // Posted from finally, so the view update and the reset of isLoading
                        // happen on every path, including when the model throws.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                switch (resultCode) {
                                    case 1:
                                        // mView may have been detached while the fetch ran, so
                                        // both branches check it before use.
                                        if (mView != null) {
                                            mView.hidePlaceholder();
                                            mView.showProjectDetail(mProjectDetailBean);
                                        }
                                        break;
                                    case 2:
                                        if (mView != null) {
                                            mView.showError();
                                        }
                                        break;
                                }
                                // Cleared on the main thread only after the view is updated; until
                                // then any new loadProjectData call is ignored.
                                isLoading = false;
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public ProjectItemBean getProjectItemBean() {
        // Copies the fields the list-item shape needs out of the detail, with act_count mapped to
        // count_act and list_img to images. Returns null before any detail has loaded.
        ProjectItemBean bean = null;
        if (mProjectDetailBean != null) {
            bean = new ProjectItemBean();
            bean.project_id = mProjectDetailBean.project_id;
            bean.verify = mProjectDetailBean.verify;
            bean.management_items = mProjectDetailBean.management_items;
            bean.count_act = mProjectDetailBean.act_count;
            bean.money = mProjectDetailBean.money;
            bean.project_name = mProjectDetailBean.project_name;
            bean.province_name = mProjectDetailBean.province_name;
            bean.images = mProjectDetailBean.list_img;
            bean.activity = new ProjectItemBean.ProjectItemActivityBean();
            bean.activity.is_support = mProjectDetailBean.is_support;
            bean.activity.support_hongbao = mProjectDetailBean.support_hongbao;
            bean.activity.is_hongbao = mProjectDetailBean.is_hongbao;
        }
        return bean;
    }

    @Override
    public void goLeaveWords() {
        if (mView != null) {
            Intent intent = new Intent(mView.getActivity(), LeaveWordsActivity.class);
            ProjectItemBean projectItemBean = getProjectItemBean();
            // The item built above travels as the "project_bean" extra, and it is null if no
            // detail has loaded yet.
            intent.putExtra("project_bean", projectItemBean);
            mView.getActivity().startActivity(intent);
        }
    }

    @Override
    public void doCall() {
        // Reports the call to the server on a worker without waiting for the result. Failures are
        // only printed, and the dial below proceeds regardless.
        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("business_tel", mProjectDetailBean.tel);
                params.put("project_id", mProjectDetailBean.project_id);
                try {
                    OkHttpUtil.post("https://app.example/index.php?r=V3/UserProject/UserCall", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Intent intent = new Intent();
        // ACTION_CALL starts dialing the number directly instead of opening the dialer with it
        // prefilled.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mProjectDetailBean.tel));
        mView.getActivity().startActivity(intent);
    }

    @Override
    public void doRecall(String phoneNum) {
        // Only a number that passes checkPhoneNumber is sent. Otherwise a short toast reports the
        // format error and no request goes out.
        if (!StringFormatUtil.checkPhoneNumber(phoneNum)) {
            Toast.makeText(App28Application.getInstance(), "手机号格式错误", Toast.LENGTH_SHORT).show();
        } else {
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("tel", phoneNum);
                    params.put("project_id", mProjectDetailBean.project_id);
                    try {
                        String result = OkHttpUtil.post("https://app.example/index.php?r=V3/UserProject/Recall", params);
                        // The parsed code picks the toast: 0 means the number entered the callback
                        // queue, and any other code shows the failure toast that points to online
                        // chat or leaving words.
                        final ResponseBean responseBean = new ResponseUtil().getResponse(result);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (responseBean.code == 0) {
                                    Toast.makeText(App28Application.getInstance(), "您的电话已成功进入回呼平台\n请耐心等待工作人员回呼", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(App28Application.getInstance(), "回呼出现错误\n请使用在线咨询或留言功能", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Network or parse failures are only printed, and the user sees no toast
                        // in that case.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void doCollect() {
        // Without a stored user id, asks ActionServer to start the user login flow, toasts a login
        // prompt and returns without sending any request.
        if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
            try {
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"user\",\"action\": \"startLogin\",\"data\": {}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
            Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCollecting) {
            isCollecting = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Sends type "1" with type_id set to the project id; doUnCollect sends the
                    // same pair to DelCollection.
                    params.put("type", "1");
                    params.put("type_id", mProjectDetailBean.project_id);
                    try {
                        String result = OkHttpUtil.post("https://app.example/index.php?r=V3/UserProject/AddCollection", params);
                        final ResponseBean responseBean = new ResponseUtil().getResponse(result);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only code 0 updates the view's collect state; any other response
                                // is silent.
                                if (responseBean.code == 0) {
                                    if (mView != null) {
                                        mView.setCollect(true);
                                        Toast.makeText(App28Application.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Reset in finally on the worker, so it clears even if the request throws,
                        // possibly before the posted UI update has run.
                        isCollecting = false;
                    }
                }
            });
        }
    }

    @Override
    public void doUnCollect() {
        // Same login gate as doCollect.
        if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
            try {
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"user\",\"action\": \"startLogin\",\"data\": {}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
            Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isUnCollecting) {
            isUnCollecting = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("type", "1");
                    // Same body as doCollect; only the endpoint and the view state passed on
                    // success (false) differ.
                    params.put("type_id", mProjectDetailBean.project_id);
                    try {
                        String result = OkHttpUtil.post("https://app.example/index.php?r=V3/UserProject/DelCollection", params);
                        final ResponseBean responseBean = new ResponseUtil().getResponse(result);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (responseBean.code == 0) {
                                    if (mView != null) {
                                        mView.setCollect(false);
                                        Toast.makeText(App28Application.getInstance(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isUnCollecting = false;
                    }
                }
            });
        }
    }

    @Override
    public void doGetRedPackage() {
        if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
            try {
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"user\",\"action\": \"startLogin\",\"data\": {}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
            Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike collect, a repeated tap while a claim is pending gets the in-progress toast in
        // the else branch.
        if (!isGettingRedPackage) {
            isGettingRedPackage = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Sends the red packet id from the detail's hb object together with the
                    // project id.
                    params.put("hb_id", mProjectDetailBean.hb.id);
                    params.put("project_id", mProjectDetailBean.project_id);
                    try {
                        String result = OkHttpUtil.post("https://app.example/index.php?r=V3/UserProject/ReceiveHb", params);
                        final ResponseBean responseBean = new ResponseUtil().getResponse(result);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On code 0 with a view attached, opens the red packet list and
                                // then toasts success. Every other case toasts the server's msg,
                                // including code 0 after the view has detached.
                                if (responseBean.code == 0 && mView != null) {
                                    mView.getActivity().startActivity(new Intent(mView.getActivity(), RedPackageListActivity.class));
                                    Toast.makeText(App28Application.getInstance(), "获取红包成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(App28Application.getInstance(), responseBean.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isGettingRedPackage = false;
                    }
                }
            });
        } else {
            Toast.makeText(App28Application.getInstance(), "领取中...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void playVideo() {
        // Each link of the chain is checked, so the video action fires only when a non-empty video
        // URL exists; otherwise the call does nothing.
        if (mProjectDetailBean != null
                && mProjectDetailBean.top_detail != null
                && mProjectDetailBean.top_detail.video != null
                && !TextUtils.isEmpty(mProjectDetailBean.top_detail.video.video)) {
            try {
                // The URL is spliced into the JSON text as it stands, and the playback position is
                // always 0.
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"discover\",\"action\": \"startVideo\",\"data\": {\"video_url\":\"" + mProjectDetailBean.top_detail.video.video + "\",\"video_position\":0}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void doOnline() {
        // A non-empty kefu_53 value is opened as a web page. Without it, an in-app message session
        // for this project starts, with request code 1.
        if (!TextUtils.isEmpty(mProjectDetailBean.kefu_53)) {
            try {
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"web\",\"action\": \"startWeb\",\"data\": {\"url\":\"" + mProjectDetailBean.kefu_53 + "\"}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
        } else {
            try {
                ActionServer.getInstance().doAction(mView.getActivity(), "{\"target\": \"message\",\"action\": \"startSession\",\"data\": {\"projectID\":\"" + mProjectDetailBean.project_id + "\",\"requestCode\":1}}", null);
            } catch (ActionServerException e) {
                e.printStackTrace();
            }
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
        // Called when the screen is destroyed; the posted callbacks above check mView before using
        // it.
        detach();
    }

    @Override
    public boolean checkAndInitIntent(Intent intent) {
        // A failure while reading the extra is only printed and leaves projectId unchanged, so the
        // empty check below still decides the result.
        try {
            projectId = intent.getStringExtra("project_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Toasts a missing-id message and returns false when the id is null or empty; returns true
        // otherwise.
        if (TextUtils.isEmpty(projectId)) {
            Toast.makeText(mView.getActivity(), "参数错误，缺少项目ID", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void doShare() {
        if (mView != null) {
            if (!TextUtils.isEmpty(mProjectDetailBean.wap_url)) {
                // Opens the share UI with the project name and wap_url, then reports the share to
                // the server. The report is skipped while an earlier one is in flight, but the
                // share UI still opens.
                ShareUtil.share(mView.getActivity(), "28商机", mProjectDetailBean.project_name, mProjectDetailBean.wap_url, "http://app.example/static/logo/logo.png");
                if (!isSharing) {
                    isSharing = true;
                    AsyncManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, String> params = new HashMap<String, String>();
                            // Sends share_pf as "0" and type as "1", with the project id as
                            // share_id.
                            params.put("share_pf", "0");
                            params.put("type", "1");
                            params.put("share_id", mProjectDetailBean.project_id);
                            try {
                                OkHttpUtil.post("https://app.example/index.php?r=V3/UserProject/UserShare", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                isSharing = false;
                            }
                        }
                    });
                }
            } else {
                // An empty wap_url stops here, before both the share UI and the report.
                Toast.makeText(mView.getActivity(), "分享地址为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
