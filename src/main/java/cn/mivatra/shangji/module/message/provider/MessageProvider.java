/*
 * Handles action-server calls whose action is "startSession" by opening the chat screen for a
 * project. Both invokeAction variants share startSession. It parses the JSON data, validates it,
 * starts MessagePreActivity for a result and writes a JSON status into the passed
 * ActionServerResult. The synchronous variant returns that result or throws. The callback variant
 * reports it through onSuccess or onError.
 */
package cn.mivatra.shangji.module.message.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mivatra.shangji.module.message.MessagePreActivity;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProvider implements ActionServerProvider {
    @Override
    public ActionServerResult invokeAction(Context context, String name, String action,
                                           String data, Object extra) throws ActionServerException {
        ActionServerResult result = new ActionServerResult();
        // Only "startSession" is handled; any other action makes this method return null instead
        // of a result object.
        if ("startSession".equals(action)) {
            startSession(context, data, result);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public void invokeAction(final Context context, String name, final String action,
                             String data, final Object extra, ActionServerCallback callback) {
        ActionServerResult result = new ActionServerResult();
        // For any other action this variant returns without calling the callback at all.
        if ("startSession".equals(action)) {
            try {
                startSession(context, data, result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (ActionServerException e) {
                e.printStackTrace();
                // The callback is optional; without one, a failure is only logged.
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    /**
     * Throws code 1 when data is not valid JSON or lacks a string projectID or an int requestCode,
     * and code 2 when projectID is empty. For example, {"projectID":"p1","requestCode":7} opens
     * the chat screen with request code 7.
     */
    private void startSession(Context context, String data, ActionServerResult result)
            throws ActionServerException {
        String projectId;
        int requestCode;
        try {
            JSONObject dataJo = new JSONObject(data);
            projectId = dataJo.getString("projectID");
            requestCode = dataJo.getInt("requestCode");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(1, "The data is illegal");
        }

        if (TextUtils.isEmpty(projectId)) {
            throw new ActionServerException(2, "The projectId is empty");
        }

        // 启动聊天页面
        Intent intent = new Intent(context, MessagePreActivity.class);
        // The screen receives the project id and the "chat" conversation type. The context passed
        // in must be an Activity, because it is cast to one so the screen can be started for a
        // result with the caller's request code.
        intent.putExtra("projectID",projectId);
        intent.putExtra("conversation_type", "chat");
        ((Activity) context).startActivityForResult(intent, requestCode);

        // The status code is stored as the string "0", not a number; with fixed keys and values
        // the catch branch only logs.
        JSONObject jsonResult = new JSONObject();
        try {
            jsonResult.put("code", "0");
            jsonResult.put("msg", "启动成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setResultData(jsonResult.toString());
    }
}
