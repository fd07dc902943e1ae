/*
 * Queues user-action records in UserActionStorage and sends them over UDP on a background thread.
 * addAction joins the given parameters with & plus a trailing timestamp and stores the line under
 * that timestamp. sendAction starts a SendThread only when no send is running, the store is not
 * empty, and mobile data or Wi-Fi is connected. The thread sends a snapshot of the store and
 * removes only the records the server answered with 01, so the others stay stored for the next
 * call. Changes to the store made in this class happen under STORAGE_LOCK.
 */
package com.fennolio.bal.useraction;

import com.fennolio.bal.config.BaseAppConfig;
import com.fennolio.bal.util.ConnectivityUtil;
import com.fennolio.bal.util.UdpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户行为分析类
 * <p>
 * 保存并发送用户日志
 * </p>
 * <p>
 * 调用本类的addAction方法将用户行为记录到本地SD卡
 * </p>
 * <p>
 * 记录成功后调用sendAction方法，如果sd卡中有数据且网络正常，则发送并删除本地数据
 * </p>
 * 
 * 
 */
public class UserAction {

    private static final String SEPARATOR = "&";

    private static boolean isSending = false;

    private static final Object STORAGE_LOCK = new Object();

    public static String IP = BaseAppConfig.USER_ACTION_IP;

    public static int PORT = BaseAppConfig.USER_ACTION_PORT;

    static class SendThread extends Thread {

        public void run() {
            try {
                send();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that a send that throws still lets the next sendAction
                // start a thread.
                isSending = false;
            }
        }

        private void send() {

            HashMap<Long, String> log;
            synchronized (STORAGE_LOCK) {
                // The map is copied under the lock so that sends, which wait on the network, run
                // without holding it, and addAction can keep storing records in the meantime.
                log = new HashMap<Long, String>(UserActionStorage.storage);
            }
            if (log.isEmpty()) {
                return;
            }

            ArrayList<Long> deleteList = new ArrayList<Long>();

            for (Long key : log.keySet()) {
                String body = log.get(key);

                String resp = UdpUtil.send(IP, PORT, body);
                // Any other reply, including null, leaves the record stored for a later retry.
                if (resp != null && "01".equals(resp)) {
                    deleteList.add(key);
                }
            }

            // 删除已经发送成功的记录
            synchronized (STORAGE_LOCK) {
                for (Long key : deleteList) {
                    UserActionStorage.remove(key);
                }
            }
        }
    }

    /**
     * 添加一条用户行为
     */
    public static void addAction(List<String> dataParams) {
        // The millisecond time is both the key and the last field. For example, ["login","42"] at
        // 1000 gives "login&42&1000". Two actions in the same millisecond share a key, and the
        // later one replaces the earlier.
        long timestamp = System.currentTimeMillis();

        StringBuffer body = new StringBuffer();

        for (String param : dataParams) {
            body.append(param);
            body.append(SEPARATOR);
        }

        body.append(timestamp);

        synchronized (STORAGE_LOCK) {
            UserActionStorage.put(timestamp, body.toString());
        }
    }

    /**
     * 清空所有保存的用户行为
     */
    public static void clearAction() {
        synchronized (STORAGE_LOCK) {
            UserActionStorage.clear();
        }
    }

    /**
     * 发送用户行为，发送失败的继续保存,发送成功的删除。
     */
    public static void sendAction() {
        if (isSending) {
            return;
        }

        isSending = true;

        if (UserActionStorage.storage.isEmpty()) {
            isSending = false;
            return;
        }

        if (!(ConnectivityUtil.isEdgeActive() || ConnectivityUtil.isWiFiActive())) {
            isSending = false; // 修改发送状态,避免锁死
            return;
        }

        new SendThread().start();

    }
}
