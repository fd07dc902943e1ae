/*
 * Exposes location actions through an action-server provider. The synchronous call either launches
 * the Location activity for a result or returns the stored current city. The callback variant
 * handles only the launch. Launching reads an integer "request_code" from the JSON params and
 * needs the passed Context to be an Activity.
 */
package cn.mivatra.shangji.module.location.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mivatra.shangji.module.location.Location;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationProvider implements ActionServerProvider {
    @Override
    public ActionServerResult invokeAction(Context context, String methodName, String actionName, String params, Object extra) throws ActionServerException {
        ActionServerResult result = new ActionServerResult();
        // For an unknown action name the synchronous call returns null, not an empty result. For
        // "startLocation" it returns a result with no data, since the outcome arrives later
        // through the activity result.
        if ("startLocation".equals(actionName)) {
            startLocation(context, params, result);
        } else if("selectCurrentCity".equals(actionName)){
            result = returnCurrentCity(context,params,result);
        }else {
            result = null;
        }
        return result;
    }

    private ActionServerResult returnCurrentCity(Context context, String params, ActionServerResult result) {
        // Returns an empty string when nothing has been saved under "current_city".
        String currentCity = CommonSharePreference.get("current_city","");
        result.setResultData(currentCity);
        return result;
    }

    @Override
    public void invokeAction(Context context, String methodName, String actionName, String params, Object extra, ActionServerCallback callback) {
        ActionServerResult result = new ActionServerResult();
        if ("startLocation".equals(actionName)) {
            startLocation(context, params, result);
            // Only "startLocation" is handled, so the callback is never invoked for any other
            // action name.
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }


    private void startLocation(Context context, String params, ActionServerResult result) {
        // With null params nothing is launched and no error is reported.
        if (params != null) {
            try {
                JSONObject parObj = new JSONObject(params);
                // getInt throws JSONException when "request_code" is missing or not numeric. In
                // that case nothing is launched and the error is only printed.
                int requestCode = parObj.getInt("request_code");
                Intent intent = new Intent(context, Location.class);
                // The context must be an Activity; any other Context makes this cast throw
                // ClassCastException, which the JSONException handler does not catch.
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
