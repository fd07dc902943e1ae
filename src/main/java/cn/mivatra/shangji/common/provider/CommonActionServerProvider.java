/*
 * Routes three update actions, checkUpdate, checkUpdateWithDialog and update, from both entry
 * points into shared handlers. Each handler first writes a small JSON status with code and msg
 * into the passed ActionServerResult. The synchronous call therefore returns that status at once,
 * and any network work then runs on AsyncManager and reports through the callback when one is
 * given. checkUpdateWithDialog uses the static isChecking flag to allow one check at a time. The
 * dialog and update paths start APK downloads through APKDownloadUtil, guarded by its shared
 * APK_DOWNLOADING flag.
 */
package cn.mivatra.shangji.common.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.mivatra.shangji.common.entity.UpdateBean;
import cn.mivatra.shangji.common.util.APKDownloadUtil;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.appinfo.AppInfoUtil;
import cn.mivatra.wireless.common.async.AsyncManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonActionServerProvider implements ActionServerProvider {
    @Override
    public ActionServerResult invokeAction(Context context, String uri, String method, String data, Object toolbar) throws ActionServerException {
        ActionServerResult result = new ActionServerResult();
        if ("checkUpdate".equals(method)) {
            checkUpdate(context, data, result, null);
        } else if ("checkUpdateWithDialog".equals(method)) {
            checkUpdateWithDialog(context, data, result, null);
        } else if ("update".equals(method)) {
            update(context, data, result, null);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void invokeAction(Context context, String uri, String method, String data, Object toolbar, ActionServerCallback callback) {
        ActionServerResult result = new ActionServerResult();
        if ("checkUpdate".equals(method)) {
            checkUpdate(context, data, result, callback);
        } else if ("checkUpdateWithDialog".equals(method)) {
            checkUpdateWithDialog(context, data, result, callback);
        } else if ("update".equals(method)) {
            update(context, data, result, callback);
        }
    }

    /**
     * Writes code 0 into result at once, then posts the app's version code as ver_code to the
     * version service on a background thread. With a callback, result is overwritten with the raw
     * response string and passed to onSuccess, and any exception from the request goes to onError.
     * With a null callback the request still runs but its response is dropped.
     */
    public void checkUpdate(final Context context, String data, final ActionServerResult result, final ActionServerCallback callback) {

        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("code", "0");
            mJSONObject.put("msg", "启动检查成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setResultData(mJSONObject.toString());

        AsyncManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Concatenating with an empty string turns the version code into the text
                    // value the string map needs.
                    params.put("ver_code", "" + AppInfoUtil.getAppVersionCode(context));
                    String responseStr = OkHttpUtil.post("https://appservice.example/index.php?r=V3/AppService/version", params);
                    if (null != callback) {
                        // This write comes from the background thread, after the status JSON set
                        // above, and replaces it in the same result object.
                        result.setResultData(responseStr);
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(new ActionServerException(0, "Error when update"));
                    }
                }
            }
        });
    }

    /**
     * Static, so it guards across all provider instances: it is true from the start of a
     * dialog-style check until its background task ends.
     */
    private static boolean isChecking = false;


    /**
     * Writes code 1 to result when a check is already running, code 2 when context is not an
     * Activity (the dialog needs one), and code 0 when the check has started. Only the code 0
     * branch does network work. On a server code of 0 it reports the raw response through the
     * callback and then shows the update dialog.
     */
    public void checkUpdateWithDialog(final Context context, String data, final ActionServerResult result, final ActionServerCallback callback) {

        JSONObject mJSONObject = new JSONObject();
        // A second call made while a check runs returns at once with code 1 and starts no request.
        if (isChecking) {
            try {
                mJSONObject.put("code", "1");
                mJSONObject.put("msg", "正在进行检查");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.setResultData(mJSONObject.toString());
            if (null != callback) {
                callback.onError(new ActionServerException(0, "The context must instanceof Activity"));
            }
        } else {
            isChecking = true;
            if (!(context instanceof Activity)) {
                // Cleared here because no background task will run to reset it in its finally
                // block.
                isChecking = false;
                try {
                    mJSONObject.put("code", "2");
                    mJSONObject.put("msg", "context 不是 activity");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setResultData(mJSONObject.toString());
                if (null != callback) {
                    callback.onError(new ActionServerException(0, "The context must instanceof Activity"));
                }
            } else {
                try {
                    mJSONObject.put("code", "0");
                    mJSONObject.put("msg", "启动检查成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setResultData(mJSONObject.toString());

                AsyncManager.execute(new Runnable() {
                    // Created when the Runnable is constructed and bound to the main looper, so
                    // the dialog is built and shown on the UI thread rather than on the
                    // AsyncManager thread.
                    Handler mMainHandler = new Handler(Looper.getMainLooper());

                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("ver_code", "" + AppInfoUtil.getAppVersionCode(context));
                            String responseStr = OkHttpUtil.post("https://appservice.example/index.php?r=V3/AppService/version", params);
                            ResponseUtil mResponseUtil = new ResponseUtil();

                            final ResponseBean bean = mResponseUtil.getResponse(responseStr);
                            // Any server code other than 0 is reported as no update needed. The
                            // dialog appears whenever the code is 0, with no version comparison in
                            // this method.
                            if (bean.code == 0) {
                                // Converts the response's data part into an UpdateBean through the
                                // Gson type token. Its content, version_code, down_url and force
                                // fields drive the dialog and the download.
                                final UpdateBean updateBean = (UpdateBean) mResponseUtil.transformDataToEntity(bean.data, new TypeToken<UpdateBean>() {
                                }.getType());

                                if (null != callback) {
                                    result.setResultData(responseStr);
                                    // The callback hears of success before the dialog is posted,
                                    // so it fires whether or not the user later accepts the
                                    // update.
                                    callback.onSuccess(result);
                                }

                                mMainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        MaterialDialog dialog = new MaterialDialog.Builder(context)
                                                .title("发现新版本")
                                                .content(updateBean.content)
                                                .positiveText("更新")
                                                .negativeText("取消")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        //更新
                                                        if (!APKDownloadUtil.APK_DOWNLOADING) {
                                                            // Setting the shared flag first blocks a second
                                                            // download from this dialog or from update().
                                                            // release then bind replaces any earlier completion
                                                            // receiver with one for this file name before the
                                                            // download is queued; for example, version_code 57
                                                            // gives app2857.apk.
                                                            APKDownloadUtil.APK_DOWNLOADING = true;
                                                            APKDownloadUtil.release(context);
                                                            APKDownloadUtil.bind(context, context.getPackageName(), "app28" + updateBean.version_code + ".apk");
                                                            APKDownloadUtil.installUpdateApk(updateBean.down_url, "app28" + updateBean.version_code + ".apk", "28商机更新中...");
                                                        } else {
                                                            Toast.makeText(context, "正在下载中，请稍候", Toast.LENGTH_SHORT).show();
                                                        }
                                                        // The dialog is closed on both branches, including
                                                        // when a download is already running and only the
                                                        // toast is shown.
                                                        dialog.cancel();
                                                    }
                                                })
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        // A force value of exactly the string true makes the
                                                        // cancel button end the whole process, so a forced
                                                        // update cannot be declined.
                                                        if ("true".equals(updateBean.force)) {
                                                            System.exit(0);
                                                        } else {
                                                            dialog.cancel();
                                                        }
                                                    }
                                                })
                                                .build();
                                        {
                                            dialog.show();
                                        }
                                    }
                                });
                            } else {
                                if (null != callback) {
                                    callback.onError(new ActionServerException(0, "No need update"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError(new ActionServerException(0, "Error when update"));
                            }
                        } finally {
                            // Runs after every outcome of the background task, whether success, no
                            // update or exception, so a later call can check again. The dialog is
                            // posted asynchronously and may still be on screen when the flag is
                            // cleared.
                            isChecking = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Expects data to be a JSON object with a url field and starts downloading that URL directly.
     * It writes code 0 when the download starts, 1 for an empty url, 2 when a download is already
     * running, and 3 for any exception, such as unparsable data. Unlike the check methods, it
     * invokes the callback synchronously on the calling thread.
     */
    public void update(Context context, String data, ActionServerResult result, ActionServerCallback callback) {
        JSONObject mJSONObject = new JSONObject();
        try {
            JSONObject dataJSONObject = new JSONObject(data);
            // getString throws when the key is absent. That case lands in the outer catch as code
            // 3, not as the empty-url code 1.
            final String url = dataJSONObject.getString("url");
            if (TextUtils.isEmpty(url)) {
                try {
                    mJSONObject.put("code", "1");
                    mJSONObject.put("msg", "url为空");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setResultData(mJSONObject.toString());
                if (null != callback) {
                    callback.onError(new ActionServerException(0, "url为空"));
                }
            } else {
                if (!APKDownloadUtil.APK_DOWNLOADING) {
                    // The current milliseconds make the file name unique for each call, e.g. 12345
                    // gives app2812345.apk. The same name goes to bind for the receiver and to
                    // installUpdateApk for the download.
                    long time = System.currentTimeMillis();
                    APKDownloadUtil.APK_DOWNLOADING = true;
                    APKDownloadUtil.release(context);
                    APKDownloadUtil.bind(context, context.getPackageName(), "app28" + time + ".apk");
                    APKDownloadUtil.installUpdateApk(url, "app28" + time + ".apk", "28商机更新中...");
                    try {
                        mJSONObject.put("code", "0");
                        mJSONObject.put("msg", "启动下载");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setResultData(mJSONObject.toString());
                    if (null != callback) {
                        callback.onSuccess(result);
                    }
                } else {
                    // Toast.makeText needs the calling thread to have a Looper, such as the main
                    // thread.
                    Toast.makeText(context, "正在下载中，请稍候", Toast.LENGTH_SHORT).show();
                    try {
                        mJSONObject.put("code", "2");
                        mJSONObject.put("msg", "正在下载中");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.setResultData(mJSONObject.toString());
                    if (null != callback) {
                        callback.onError(new ActionServerException(0, "正在下载中"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mJSONObject.put("code", "3");
                mJSONObject.put("msg", "启动下载失败");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            result.setResultData(mJSONObject.toString());
            if (null != callback) {
                callback.onError(new ActionServerException(0, "启动下载失败"));
            }
        }
    }
}
