/*
 * Normalises an action request given as a JSON string and forwards it to the ActionServer
 * singleton. parseInput returns the current form, with non-empty target and action, unchanged.
 * Older requests that carry only a target plus data.key are rewritten into target/action/data
 * through generateResult. For example {"target":"project","data":{"key":"42"}} becomes
 * {"target":"project","action":"startProjectDetail","data":{"project_id":"42"}}. Validation
 * failures raise ActionServerException code 0, and unparsable JSON raises code 1.
 */
package cn.mivatra.shangji.common;

import android.content.Context;
import android.text.TextUtils;

import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionServerAdapter {

    /**
     * targetObj is handed to ActionServer untouched; only the input string is rewritten.
     */
    public static ActionServerResult doAction(Context context, String input, Object targetObj) throws ActionServerException {
        return ActionServer.getInstance().doAction(context, parseInput(input), targetObj);
    }

    private static String parseInput(String input) throws ActionServerException {
        String result = "";
        JSONObject jsonResult = new JSONObject();
        JSONObject jsonResultData = new JSONObject();
        try {
            JSONObject jsonTarget = new JSONObject(input);
            String target = jsonTarget.getString("target");
            // action stays empty unless both keys are present, and an empty action sends the
            // request down the legacy branch.
            String action = jsonTarget.has("target") && jsonTarget.has("action") ? jsonTarget.getString("action") : "";
            if (TextUtils.isEmpty(target) || TextUtils.isEmpty(action)) {
                // Legacy format: map target/data.key onto the new target/action form
                JSONObject jsonData = jsonTarget.getJSONObject("data");
                if (TextUtils.isEmpty(target)) throw new ActionServerException(0, "input target is empty");
                if (jsonData == null) throw new ActionServerException(0, "input data is null");
                // These three legacy targets all open a web page, using data.key as the url.
                if ("activity".equals(target) || "browserApp".equals(target) || "article".equals(target)) {
                    String resultTarget = "web";
                    String resultAction = "startWeb";
                    String mUrl = jsonData.getString("key");
                    if (TextUtils.isEmpty(mUrl)) throw new ActionServerException(0, "activity url is empty");
                    jsonResultData.put("url", mUrl);
                    result = generateResult(resultTarget, resultAction, jsonResultData).toString();
                } else if ("project".equals(target)) {
                    String resultTarget = "project";
                    String resultAction = "startProjectDetail";
                    String mId = jsonData.getString("key");
                    if (TextUtils.isEmpty(mId)) throw new ActionServerException(0, "activity url is empty");
                    jsonResultData.put("project_id", mId);
                    result = generateResult(resultTarget, resultAction, jsonResultData).toString();
                } else {
                    // Any other legacy target yields an empty object, "{}", rather than an error,
                    // and that is what gets dispatched.
                    result = jsonResult.toString();
                }
            } else {
                // Already in the current form, so the original string is passed on without
                // re-serialising.
                return input;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(1, "input can't transform to json");
        }
        return result;
    }

    private static JSONObject generateResult(String target, String action, JSONObject data) throws JSONException {
        JSONObject jsonResult = new JSONObject();
        jsonResult.put("target", target);
        jsonResult.put("action", action);
        jsonResult.put("data", data);
        return jsonResult;
    }
}
