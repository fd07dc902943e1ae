/*
 * Handles the startWeb action for ActionServer by opening WebActivity on the url carried in the
 * action data. Both invokeAction forms share startWeb. It parses data as a JSON object, requires a
 * non-empty "url" member, puts that value into the Intent extra that WebPresenterImpl reads, and
 * sets {"code":"0"} as the result data.
 */
package cn.mivatra.shangji.module.web.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mivatra.shangji.module.web.WebActivity;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理WebView相关Action的ActionServerProvider
 *
 * @see cn.mivatra.wireless.common.actionserver.ActionServer
 */
public class WebActionServerProvider implements ActionServerProvider {

    /**
     * Key both in the incoming JSON data and in the Intent extra; it must match the extra name
     * that WebPresenterImpl reads.
     */
    private static final String TAG_URL = "url";

    @Override
    public ActionServerResult invokeAction(Context context, String target, String action, String data, Object params) throws ActionServerException {
        ActionServerResult asr = new ActionServerResult();

        if ("startWeb".equals(action)) {
            startWeb(context, data, asr);
        } else {
            // Any other action gives a null result rather than an exception.
            asr = null;
        }

        return asr;
    }

    @Override
    public void invokeAction(Context context, String target, String action, String data, Object params, ActionServerCallback callback) {
        ActionServerResult asr = new ActionServerResult();

        // Failures reach the callback as onError; an unknown action returns without calling the
        // callback at all.
        if ("startWeb".equals(action)) {
            try {
                startWeb(context, data, asr);
                if (callback != null) {
                    callback.onSuccess(asr);
                }
            } catch (ActionServerException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    private void startWeb(Context context, String data, ActionServerResult asr) throws ActionServerException {
        String url = "";
        try {
            JSONObject json = new JSONObject(data);
            url = json.getString(TAG_URL);
        } catch (JSONException e) {
            e.printStackTrace();
            // Data that is not JSON, or that lacks a url member, ends here before any activity is
            // started.
            throw new ActionServerException(ActionServerException.INPUT_JSON_EXCEPTION, "The data is illegal");
        }

        if (TextUtils.isEmpty(url)) {
            throw new ActionServerException(ActionServerException.INPUT_EMPTY, "The url is empty");
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TAG_URL, url);
        context.startActivity(intent);

        JSONObject result = new JSONObject();
        try {
            result.put("code", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        asr.setResultData(result.toString());
    }
}
