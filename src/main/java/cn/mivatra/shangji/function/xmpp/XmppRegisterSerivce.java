/*
 * IntentService that connects to chat on a worker thread, one start request at a time.
 * onHandleIntent sets the user identity from the saved login flag. When the user is not logged in
 * and no account is stored, it first fetches a guest account through registerDevice. It then
 * reconnects using the server, port, user and password stored under the same four preference keys
 * in either case.
 */
package cn.mivatra.shangji.function.xmpp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.wireless.common.device.DeviceInfo;
import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;

import com.mivatra.wireless.message.ChatManager;
import com.mivatra.wireless.message.common.MsgConstants;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 启动聊天：已登录用用户的聊天账号，未登录用本设备的游客账号（没有就先向服务器申请），然后连接Xmpp服务器
 */
public class XmppRegisterSerivce extends IntentService {
    private static final String TAG = "XmppRegisterSerivce";

    public XmppRegisterSerivce() {
        super(TAG);
    }

    public static void startRegister(Context context) {
        context.startService(new Intent(context, XmppRegisterSerivce.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        XmppHelper.getInstance().initAppContext(getApplication());
        boolean isLogin = CommonSharePreference.get("isLogin", false);
        ChatManager.getInstance().setUserIdentity(isLogin ? MsgConstants.CLIENT_REGISTER_USER : MsgConstants.CLIENT_VISITOR);
        // Registration must finish before the reads below, since it writes the very keys they use;
        // if it fails they read empty strings.
        if (!isLogin && TextUtils.isEmpty(CommonSharePreference.get("dv_user", ""))) {
            registerDevice();
        }
        // Any connect failure is printed and dropped; nothing here retries.
        try {
            XmppHelper.getInstance().reconnectXmpp(getApplication(), CommonSharePreference.get("of_server", ""),
                    CommonSharePreference.get("of_port", ""), CommonSharePreference.get("dv_user", ""),
                    CommonSharePreference.get("dv_user_pwd", ""), App28XmppService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请本设备的游客聊天账号
     */
    private void registerDevice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", DeviceInfo.generateDeviceId(this));
        try {
            // A synchronous post is allowed here because this runs on the IntentService worker
            // thread.
            String result = OkHttpUtil.post("https://api.example/index.php?r=V3/User/DeviceRegist", params);
            CommonLog.d(TAG, result);
            ResponseBean responseBean = new ResponseUtil().getResponse(result);
            // Only code 0 stores anything. A missing field in data throws at getString and the
            // catch below takes it, but the fields stored before it may already be saved.
            if (responseBean.code == 0) {
                JSONObject data = new JSONObject(responseBean.data);
                CommonSharePreference.set("dv_user", data.getString("of_user"));
                CommonSharePreference.set("dv_user_pwd", data.getString("of_pwd"));
                CommonSharePreference.set("of_server", data.getString("of_server"));
                CommonSharePreference.set("of_port", data.getString("of_port"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
