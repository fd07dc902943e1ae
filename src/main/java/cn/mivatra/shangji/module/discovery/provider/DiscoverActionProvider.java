/*
 * Handles two named actions for an action server: "startVideo" opens VideoActivity with a URL and
 * position read from a JSON parameter, and "startNewsList" opens ArticleListActivity. Both forms
 * of invokeAction, the returning one and the callback one, dispatch on the action name to the same
 * private helpers. The helpers fill the passed ActionServerResult with a JSON string holding
 * "code" ("0" for success, "1" for failure) and "msg". For an unknown name the returning form
 * gives back null, while the callback form still passes the empty result object to onSuccess.
 */
package cn.mivatra.shangji.module.discovery.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mivatra.shangji.module.article.ArticleListActivity;
import cn.mivatra.shangji.module.discovery.VideoActivity;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverActionProvider implements ActionServerProvider {
    public DiscoverActionProvider() {
    }

    @Override
    public ActionServerResult invokeAction(Context context, String metaData,
                                           String actionName, String jsonParam, Object listComment) throws ActionServerException {

        ActionServerResult result = new ActionServerResult();


        if ("startVideo".equals(actionName)) {//启动当前的视频
            result = startVideo(context, jsonParam, result);
        } else if ("startNewsList".equals(actionName)) { //启动新闻列表界面
            result = startNewsList(context, jsonParam, result);
        } else {
            // Null tells the caller that this provider has no handler for the name, so callers
            // must check for it.
            result = null;
        }

        return result;
    }

    @Override
    public void invokeAction(Context context, String metaData, String action,
                             String jsonParam, Object listComment, ActionServerCallback callback) {
        // Unlike the returning form, an unknown action leaves this empty result in place, and it
        // is still delivered to the callback; with a null callback the launch happens and nothing
        // is reported.
        ActionServerResult result = new ActionServerResult();


        if ("startVideo".equals(action)) {//启动当前的视频
            result = startVideo(context, jsonParam, result);
        } else if ("startNewsList".equals(action)) { //启动新闻列表界面
            result = startNewsList(context, jsonParam, result);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }

    }

    /**
     * 启动当前的视频
     *
     * @param context
     * @param jsonParam
     * @param result
     * @return
     */
    private ActionServerResult startVideo(Context context, String jsonParam, ActionServerResult result) {
        // A null parameter skips everything, so the result comes back with no result data and no
        // activity starts.
        if (jsonParam != null) {
            try {
                JSONObject object = new JSONObject(jsonParam);

                // getString throws JSONException when either key is absent, which lands in the
                // catch below and reports code 1 "启动失败"; a numeric value such as 12 comes back as
                // the text "12".
                String video_url = object.getString("video_url");
                String video_position = object.getString("video_position");

                if (!TextUtils.isEmpty(video_url) && !TextUtils.isEmpty(video_position)) {


                    Intent videointent = new Intent(context, VideoActivity.class);
                    videointent.putExtra("video_url", video_url);
                    // The position is read again as an int: {"video_position":"12"} gives 12, and
                    // a value that cannot be read as a number gives optInt's default of 0.
                    videointent.putExtra("video_position", object.optInt("video_position"));

                    context.startActivity(videointent);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", "0");
                    jsonObject.put("msg", "启动成功");
                    result.setResultData(jsonObject.toString());
                } else {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", "1");
                    jsonObject.put("msg", "参数错误");
                    result.setResultData(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", "1");
                    jsonObject.put("msg", "启动失败");
                    result.setResultData(jsonObject.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }


        }
        return result;
    }

    /**
     * 启动新闻列表界面
     *
     * @param context
     * @param jsonParam
     * @param result
     * @return
     */
    public ActionServerResult startNewsList(Context context, String jsonParam, ActionServerResult result) {
        // The JSON content is never read here, so any non-null string, even "{}", starts the list;
        // only a failure from the put calls reaches the catch.
        if (jsonParam != null) {
            try {


                Intent intent = new Intent(context, ArticleListActivity.class);
                context.startActivity(intent);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", "0");
                jsonObject.put("msg", "启动成功");
                result.setResultData(jsonObject.toString());


            } catch (JSONException e) {
                e.printStackTrace();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", "1");
                    jsonObject.put("msg", "启动失败");
                    result.setResultData(jsonObject.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }


        }
        return result;
    }

}
