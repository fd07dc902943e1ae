/*
 * Routes named actions from the action-server mechanism to user-module work: starting the login,
 * address-editing or red packet detail screens, or producing a user info payload. Both
 * invokeAction overloads create a fresh ActionServerResult, match actionPath against fixed strings
 * and pass the result to a private helper that fills it in place. Each launching helper starts an
 * Activity from the given Context. It then writes a JSON string holding a "code" of "0" on launch
 * or "1" on bad input or a JSON failure, plus a message. The synchronous overload returns the
 * result, while the callback overload reports back only for "getUserId".
 */
package cn.mivatra.shangji.module.user.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mivatra.shangji.module.user.LoginActivity;
import cn.mivatra.shangji.module.user.ModifyAddressActivity;
import cn.mivatra.shangji.module.user.RedPackagePrizeDetailActivity;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Description : callback用来在渠道进行回调
 */
public class UserActionServerProvider implements ActionServerProvider{
    /**
     * Synchronous entry point. Its accepted path names differ from the callback overload's: it
     * takes "getUserInfo" and "redPckDetail" where that overload takes "getUserId" and
     * "startRedPckDetail". Callers must use the names that match the overload they call.
     */
    @Override
    public ActionServerResult invokeAction(Context context, String schema, String actionPath, String params, Object sender)
            throws ActionServerException {
        ActionServerResult result = new ActionServerResult();
        if("getUserInfo".equals(actionPath)){
            getUserId(context, params, result);
        }else if("redPckDetail".equals(actionPath)){
            result = startRedPakDetail(context, params, result);
        }else if("startLogin".equals(actionPath)){
            result = startLogin(context, params, result);
        }else if("startAddressForEntity".equals(actionPath)){
            result = startAddressForEntity(context, params, result);
        }else{
            // An unmatched path yields null rather than an empty result, so callers must
            // null-check the return value.
            result = null;
        }
        return result;
    }

    @Override
    public void invokeAction(Context context, String schema, String actionPath, String params, Object sender, ActionServerCallback callback) {
        ActionServerResult result = new ActionServerResult();
        if("getUserId".equals(actionPath)){
            try {
                getUserId(context, params, result);
                // The callback is optional; when it is null the action still runs and its outcome
                // is dropped.
                if(callback != null){
                    callback.onSuccess(result);
                }
            } catch (ActionServerException e) {
                if(callback != null){
                    callback.onError(e);
                }
            }
        }else if("startRedPckDetail".equals(actionPath)){
            startRedPakDetail(context, params, result);
        }else if("startLogin".equals(actionPath)){
            startLogin(context,params, result);
        }else if("startAddressForEntity".equals(actionPath)){
            startAddressForEntity(context,params,result);
        }
    }

    /**
     * Parses params as JSON and opens ModifyAddressActivity with "en_id" as an extra. For example,
     * {"en_id":"42"} launches and yields code "0", while {"en_id":""} yields code "1" without
     * launching. {} or non-JSON text makes the parse throw, which yields code "1" with the failure
     * message. Null params leave result untouched.
     */
    private ActionServerResult startAddressForEntity(Context context, String params, ActionServerResult result){
        JSONObject jsonObject = null;
        if(params != null){
            try {
                String enId = new JSONObject(params).getString("en_id");
                if(!TextUtils.isEmpty(enId)){
                    Intent intent = new Intent(context, ModifyAddressActivity.class);
                    intent.putExtra("en_id", enId);
                    context.startActivity(intent);
                    jsonObject = new JSONObject();
                    jsonObject.put("code","0");
                    jsonObject.put("msg", "启动成功");
                    result.setResultData(jsonObject.toString());
                }else{
                    jsonObject = new JSONObject();
                    jsonObject.put("code","1");
                    jsonObject.put("msg", "参数错误");
                    result.setResultData(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("code","1");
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
     * Follows the same pattern as startAddressForEntity, but both "red_pck_id" and "is_auto" must
     * be present and non-empty; they are passed as string extras to RedPackagePrizeDetailActivity.
     * A missing key throws and lands in the catch, which writes code "1".
     */
    private ActionServerResult startRedPakDetail(Context context, String params, ActionServerResult result){
        if(params != null){
            try {
                JSONObject jsonObject = new JSONObject(params);
                String is_auto = jsonObject.getString("is_auto");
                String red_pck_id = jsonObject.getString("red_pck_id");
                if(!TextUtils.isEmpty(red_pck_id) && !TextUtils.isEmpty(is_auto)){
                    Intent it = new Intent(context, RedPackagePrizeDetailActivity.class);
                    it.putExtra("red_pck_id",red_pck_id);
                    it.putExtra("is_auto",is_auto);
                    context.startActivity(it);
                    // The parsed input object is replaced here, so from this point jsonObject
                    // holds the response, not the params.
                    jsonObject = new JSONObject();
                    jsonObject.put("code","0");
                    jsonObject.put("msg", "启动成功");
                    result.setResultData(jsonObject.toString());
                }else{
                    jsonObject = new JSONObject();
                    jsonObject.put("code","1");
                    jsonObject.put("msg", "参数错误");
                    result.setResultData(jsonObject.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code","1");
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
     * Ignores context and params and always writes the same JSON object, whose only key is
     * "user_Info", as the result data.
     */
    private void getUserId(Context context, String params, ActionServerResult result) throws ActionServerException{
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_Info", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.setResultData(jsonObject.toString());
    }

    /**
     * Starts LoginActivity without reading params. The catch covers only building the response,
     * because startActivity failures are unchecked and propagate to the caller.
     */
    private ActionServerResult startLogin(Context context, String params, ActionServerResult result){
        try {
            Intent it = new Intent(context, LoginActivity.class);
            context.startActivity(it);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code","0");
            jsonObject.put("msg", "启动成功");
            result.setResultData(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code","1");
                jsonObject.put("msg", "启动失败");
                result.setResultData(jsonObject.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }
}
