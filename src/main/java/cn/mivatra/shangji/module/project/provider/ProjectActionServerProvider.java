/*
 * Routes action-server requests to three project screens: a project detail page, a selectable
 * project list opened for a result, and a plain project list. Both invokeAction overloads match
 * the same three action names and delegate to one private starter per action. Each starter parses
 * actionData as a JSON object, checks its required field, starts the activity with the parsed
 * values as extras, and writes a fixed success JSON into the ActionServerResult passed in.
 * Failures surface as ActionServerException with code 1 for unparsable data, 2 for an empty
 * required field and 0 for a context that is not an Activity.
 */
package cn.mivatra.shangji.module.project.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.module.project.ProjectListActivity;
import cn.mivatra.shangji.module.project.SelectableProjectListActivity;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目模块与外部链接的交互
 */
public class ProjectActionServerProvider implements ActionServerProvider {

    @Override
    public ActionServerResult invokeAction(Context context, String appId, String action, String actionData, Object extraObject) throws ActionServerException {
        // In this synchronous entry the starters fill this result in place. It is returned only
        // when they finish without throwing, and their ActionServerException reaches the caller
        // unchanged.
        ActionServerResult result = new ActionServerResult();

        if ("startProjectDetail".equals(action)) {//项目详情
            startProjectDetail(context, actionData, result);
        } else if ("startSelectableProject".equals(action)) {//支持第三方回调的可以以参数形式选择的项目列表
            startSelectableProject(context, actionData, result);
        } else if ("startProjectList".equals(action)) {//启动项目列表
            startProjectList(context, actionData, result);
        } else {
            // An unrecognised action returns null instead of an empty result object.
            result = null;
        }

        return result;
    }

    @Override
    public void invokeAction(Context context, String appId, String action, String actionData, Object extraObject, ActionServerCallback callback) {
        // In this callback entry each branch reports the filled result through onSuccess, or the
        // ActionServerException through onError. A null callback drops both. Only
        // ActionServerException is caught, so other exceptions from the starters propagate, and an
        // unmatched action calls neither callback.
        ActionServerResult result = new ActionServerResult();

        if ("startProjectDetail".equals(action)) {//项目详情
            try {
                startProjectDetail(context, actionData, result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (ActionServerException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

        } else if ("startSelectableProject".equals(action)) {//支持第三方回调的可以以参数形式选择的项目列表
            try {
                startSelectableProject(context, actionData, result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (ActionServerException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        } else if ("startProjectList".equals(action)) {//启动项目列表
            try {
                startProjectList(context, actionData, result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            } catch (ActionServerException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }
    }

    private void startProjectDetail(Context context, String actionData, ActionServerResult result) throws ActionServerException {
        String projectId;

        try {
            // For example, {"project_id":"123"} opens the detail page with extra project_id "123".
            // Non-JSON text or a missing key throws JSONException here, which is mapped to code 1.
            JSONObject actionJo = new JSONObject(actionData);
            projectId = actionJo.getString("project_id");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ActionServerException(1, "The data is illegal");
        }

        // A key that is present but holds an empty value passes parsing, so it is rejected
        // separately with code 2.
        if (TextUtils.isEmpty(projectId)) {
            throw new ActionServerException(2, "The projectId is empty");
        }

        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra("project_id", projectId);
        context.startActivity(intent);

        // The success payload is {"code":"0","msg":"启动成功"}, with code stored as a string. A
        // JSONException here is only logged, and the payload is still stored.
        JSONObject resultJo = new JSONObject();
        try {
            resultJo.put("code", "0");
            resultJo.put("msg", "启动成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setResultData(resultJo.toString());
    }



    private void startSelectableProject(Context context, String actionData, ActionServerResult result) throws ActionServerException {
        String title, method, params;
        int requestCode;

        try {
            JSONObject actionJo = new JSONObject(actionData);
            title = actionJo.getString("title");
            // A title is URL-decoded as UTF-8 only when it contains a percent sign, so "a%20b"
            // becomes "a b". A malformed escape throws and ends up as code 1.
            if(title.contains("%")) {
                title = URLDecoder.decode(title,"utf-8");
            }
            method = actionJo.getString("method");
            params = actionJo.getString("params");
            // A missing request_code fails parsing like the other keys. The value is handed to
            // startActivityForResult, so the result comes back to the launching activity under
            // this code.
            requestCode = actionJo.getInt("request_code");
        } catch (Exception e) {
            // Catching Exception also covers the checked exception from URLDecoder.decode, so any
            // parse or decode failure becomes code 1.
            e.printStackTrace();
            throw new ActionServerException(1, "The data is illegal");
        }

        // Only method is checked for emptiness; title and params may be empty strings.
        if (TextUtils.isEmpty(method)) {
            throw new ActionServerException(2, "The projectId is empty");
        }

        Intent intent = new Intent(context, SelectableProjectListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        intent.putExtra("params", params);
        // startActivityForResult exists only on Activity, so a plain Context is refused with code
        // 0 before anything is launched.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            throw new ActionServerException(0, "The context is not Activity");
        }

        JSONObject resultJo = new JSONObject();
        try {
            resultJo.put("code", "0");
            resultJo.put("msg", "启动成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result.setResultData(resultJo.toString());
    }

    private void startProjectList(Context context, String actionData, ActionServerResult result) throws ActionServerException {
        String title, method, params;

        try {
            JSONObject actionJo = new JSONObject(actionData);
            title = actionJo.getString("title");
            // This uses the same percent-sign check and decoding as the selectable list.
            if(title.contains("%")) {
                title = URLDecoder.decode(title,"utf-8");
            }
            method = actionJo.getString("method");
            params = actionJo.getString("params");
        } catch (Exception e) {
            e.printStackTrace();
            throw new ActionServerException(1, "The data is illegal");
        }

        if (TextUtils.isEmpty(method)) {
            throw new ActionServerException(2, "The projectId is empty");
        }

        Intent intent = new Intent(context, ProjectListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        intent.putExtra("params", params);
        // Unlike the selectable list, this accepts any Context and expects no result back.
        context.startActivity(intent);

        JSONObject resultJo = new JSONObject();
        try {
            resultJo.put("code", "0");
            resultJo.put("msg", "启动成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        result.setResultData(resultJo.toString());
    }
}
