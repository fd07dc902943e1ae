/*
 * Exposes a single action, "startMyStore", through the action-server provider interface: both
 * invokeAction forms open MyStoreActivity and hand back a JSON status string. The blocking form
 * returns null for any other action. The callback form does nothing for other actions or a null
 * callback, and when it does run it calls onSuccess on the calling thread before returning.
 */
package cn.mivatra.shangji.module.store.provider;

import android.content.Context;
import android.content.Intent;

import cn.mivatra.shangji.module.store.MyStoreActivity;
import cn.mivatra.wireless.common.actionserver.ActionServerCallback;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.actionserver.ActionServerProvider;
import cn.mivatra.wireless.common.actionserver.ActionServerResult;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreActionProvider implements ActionServerProvider {

	@Override
	public ActionServerResult invokeAction(Context context, String target, String action, String data, Object object) throws ActionServerException {
		if ("startMyStore".equals(action)) {
			return startMyStore(context, data, new ActionServerResult());
		}
		return null;
	}

	@Override
	public void invokeAction(Context context, String target, String action, String data, Object object, ActionServerCallback callback) {
		if ("startMyStore".equals(action) && callback != null) {
			callback.onSuccess(startMyStore(context, data, new ActionServerResult()));
		}
	}


    /**
     * 启动我的仓库，返回跳转结果
     * @param context
     * @param data
     * @param actionServerResult
     * @return
     */
	public ActionServerResult startMyStore(Context context, String data, ActionServerResult actionServerResult) {
        try {
            // The activity is started before the JSON is built, so a JSON failure still leaves it
            // open and only changes the reported code.
            Intent it = new Intent(context,MyStoreActivity.class);
            context.startActivity(it);
            JSONObject result = new JSONObject();
            // code is stored as the string "0" (and "1" on failure), not a number, so readers
            // compare it as a string.
            result.put("code", "0");
            result.put("msg", "启动成功");
            actionServerResult.setResultData(result.toString());


        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject result = new JSONObject();
            try {
                result.put("code", "1");
                result.put("msg", "启动失败");
                actionServerResult.setResultData(result.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        return actionServerResult;
	}
}
