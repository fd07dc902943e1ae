/*
 * Checks whether the shared XMPP connection is usable. If XmppConnectHelper reports it available,
 * a server ping is queued on AsyncManager; otherwise fixConnection is given the service class. An
 * XmppInitException from either call leads to rebuilding the connection with XmppHelper.init.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.app.Application;

import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.imcore.exception.XmppInitException;

import org.jivesoftware.smackx.ping.PingManager;

/**
 * Xmpp 保持连接操作类
 */
public class XmppKeepAliveHelper {

    /**
     * Ping服务，如果连接失败则尝试重连
     */
    public static void keepAlive(Application application, Class serviceClass) {
        try {
            if (XmppConnectHelper.getInstance().isAvailable()) {
                // 连接正常
                final PingManager pingManager = PingManager.getInstanceFor(XmppHelper.getInstance().getmConnection());
                // 保持链接不断开即可。
                AsyncManager.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the AsyncManager worker rather than the caller's thread, since
                        // the ping call waits on the connection.
                        pingManager.pingServerIfNecessary();
                    }
                });
            } else {
                // 自动连接
                XmppConnectHelper.getInstance().fixConnection(serviceClass);
            }
        } catch (XmppInitException e) {
            // init only builds the connection from stored settings; it neither connects nor logs
            // in.
            XmppHelper.getInstance().init(application);
        }
    }

}
