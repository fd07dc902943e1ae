/*
 * Checks for an app update on a background thread and reports the outcome to the caller's Handler
 * as a Message whose Bundle carries an integer under BaseAppConstant.FLAG. The HTTP response text
 * is parsed with fastjson into a CheckUpdateBean. Flag 1 means a bean was parsed, and it is
 * attached under BaseAppConstant.MESSAGE. Flag 2 means the parse gave null or an exception was
 * thrown.
 */
package cn.mivatra.shangji.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.mivatra.shangji.commom.entity.CheckUpdateBean;

import com.alibaba.fastjson.JSON;
import com.fennolio.bal.constant.BaseAppConstant;
import com.fennolio.bal.util.HttpUtil;
import com.fennolio.bal.util.PackageUtil;

/**
 * 
 * @description 处理逻辑的地方，这里也可以处理数据（就是服务器端来的数据）
 */
public class UpdateLogic {

    public static void update(final Handler handler, final Context context) {

        // The network call runs on a new thread so that it never blocks the Handler's thread, and
        // the result comes back only through handler.sendMessage.
        new Thread() {

            @Override
            public void run() {
                try {
                    String currentVersion = String.valueOf(PackageUtil.getAppVersionCode());
                    String url = "http://updates.example/version.json";
                    String checkUpdateString = HttpUtil.get(url);
                    CheckUpdateBean message = JSON.parseObject(checkUpdateString, CheckUpdateBean.class);
                    // A null parse result is reported with flag 2, the same flag the catch block
                    // uses.
                    if (message == null) {
                        Bundle b = new Bundle();
                        b.putInt(BaseAppConstant.FLAG, 2);
                        Message msg = Message.obtain();
                        msg.setData(b);
                        handler.sendMessage(msg);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt(BaseAppConstant.FLAG, 1);
                        b.putSerializable(BaseAppConstant.MESSAGE, message);
                        Message msg = Message.obtain();
                        msg.setData(b);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle b = new Bundle();
                    b.putInt(BaseAppConstant.FLAG, 2);
                    Message msg = Message.obtain();
                    // Only the failure path puts the exception in msg.obj, so a receiver can tell
                    // a thrown error (obj set) from a null parse (obj null) under the same flag 2.
                    msg.obj = e;
                    msg.setData(b);
                    handler.sendMessage(msg);
                }
            }

        }.start();
    }
}
