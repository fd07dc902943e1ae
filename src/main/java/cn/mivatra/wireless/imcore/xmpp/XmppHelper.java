/*
 * Holds one process-wide XMPP TCP connection built from settings stored through
 * XmppConfigSharePreference. The usual order is: initConfig stores the server and account values,
 * init builds the connection from them, connect opens it, and login authenticates and registers
 * the shared chat listener. Only after that can sendMessage create chats. reconnectXmpp repeats
 * this setup with new values and closes the old connection first. The application reference, the
 * connection and the chat manager are shared state that the send, receive and keep-alive helpers
 * read through getInstance.
 */
package cn.mivatra.wireless.imcore.xmpp;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.mivatra.wireless.common.log.CommonLog;
import cn.mivatra.wireless.imcore.exception.XmppUserException;

import java.io.IOException;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.sasl.provided.SASLDigestMD5Mechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Xmpp操作装配类
 */
public class XmppHelper {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share a
     * single helper.
     */
    private static XmppHelper instance;
    /**
     * Null until init runs and again after disconnect; each init replaces it with a new connection
     * object.
     */
    private AbstractXMPPConnection mConnection;
    private Application mApplication;
    /**
     * One listener object is reused so that disconnect removes exactly the instance that init
     * added.
     */
    private XmppConnectionListener mConnectionListener = new XmppConnectionListener();

    private XmppHelper() {
    }

    /**
     * 初始化连接
     *
     * @param application
     */
    public void init(@NonNull Application application) {
        // Stored first; XmppReceiveHelper and XmppSendHelper read it through getApplication as the
        // Context for local broadcasts.
        this.mApplication = application;

        // Create the configuration for this new connection
        XMPPTCPConnectionConfiguration.Builder configBuilder = XMPPTCPConnectionConfiguration.builder();
        // Values come from whatever initConfig last stored, so initConfig must run before init for
        // a new account or server.
        configBuilder.setUsernameAndPassword(XmppConfigSharePreference.getUsername(), XmppConfigSharePreference.getPassword());

        // With SecurityMode.required, Smack refuses to continue when the server does not offer
        // TLS.
        configBuilder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        configBuilder.setCompressionEnabled(false);
        configBuilder.setResource("Android");
        configBuilder.setServiceName(XmppConfigSharePreference.getDomain());
        configBuilder.setHost(XmppConfigSharePreference.getHost());
        configBuilder.setPort(XmppConfigSharePreference.getPort());
        // No initial presence is sent on login, so the account is not announced as available by
        // this step.
        configBuilder.setSendPresence(false);
        configBuilder.setConnectTimeout(XmppConfigSharePreference.getTimeout());
        SASLMechanism mechanism = new SASLDigestMD5Mechanism();
        // Registration is global in Smack, not per connection, so it affects every connection in
        // the process and repeats on each init.
        SASLAuthentication.registerSASLMechanism(mechanism);

        // 创建连接
        mConnection = new XMPPTCPConnection(configBuilder.build());
        // Added here and removed in disconnect before closing.
        mConnection.addConnectionListener(mConnectionListener);
    }

    /**
     * 仅初始化资源引用
     *
     * @param application
     */
    public void initAppContext(Application application) {
        // Sets only the context without building a connection, which is enough for the broadcast
        // helpers to obtain a Context.
        this.mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public AbstractXMPPConnection getmConnection() {
        return mConnection;
    }

    public synchronized static XmppHelper getInstance() {
        if (instance == null) {
            instance = new XmppHelper();
        }
        return instance;
    }

    /**
     * 初始化Xmpp基本配置
     *
     * @param serverConfig Xmpp服务器地址（同时作为域名和主机）
     * @param serverPort   Xmpp服务器端口
     * @param ofUserName   Xmpp授权用户账户名
     * @param ofUserPwd    Xmpp授权用户密码
     */
    public static void initConfig(String serverConfig, String serverPort, String ofUserName, String ofUserPwd) {
        // One server string serves as both XMPP service name and TCP host, e.g. a single address
        // passed here is used for both setServiceName and setHost in init.
        XmppConfigSharePreference.setDomain(serverConfig);
        XmppConfigSharePreference.setHost(serverConfig);
        // A non-numeric port throws NumberFormatException here, after domain and host are already
        // stored but before timeout and credentials change.
        XmppConfigSharePreference.setPort(Integer.parseInt(serverPort));
        // Fixed at 10 * 1000 = 10000 ms; init passes it to setConnectTimeout.
        XmppConfigSharePreference.setTimeout(10 * 1000);
        XmppConfigSharePreference.setUsername(ofUserName);
        XmppConfigSharePreference.setPassword(ofUserPwd);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The listener is removed before closing so this deliberate disconnect is not reported to
        // it.
        if (mConnection != null) {
            mConnection.removeConnectionListener(mConnectionListener);
            mConnection.disconnect();
        }
        // From here isAvailable returns false until init builds a new connection.
        mConnection = null;
    }

    /**
     * 连接Xmpp服务器
     *
     * @return
     */
    public boolean connect() {
        // Any of the three caught exceptions leaves this false; the stack trace is printed and
        // nothing is rethrown.
        boolean isConnected = false;
        try {
            mConnection.connect();
            isConnected = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SmackException e) {
            e.printStackTrace();
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Xmpp是否已连接
     *
     * @return
     */
    public boolean isConnect() {
        // Reports only the socket state; isAvailable additionally requires authentication.
        return mConnection.isConnected();
    }


    /**
     * 重连
     *
     * @param application
     * @param serverUrl
     * @param port
     * @param ofUser
     * @param ofUserPwd
     * @param serviceClazz
     * @throws Exception
     */
    public void reconnectXmpp(Application application, String serverUrl, String port, String ofUser, String ofUserPwd, Class serviceClazz) throws Exception {
        // TextUtils.isEmpty treats null and "" alike; any empty argument throws XmppUserException
        // before stored settings or the connection change.
        if (TextUtils.isEmpty(ofUser) || TextUtils.isEmpty(ofUserPwd) || TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(port)) {
            throw new XmppUserException();
        }
        // Order matters: new settings are stored, the old connection is closed, init builds from
        // the new settings, then fixConnection is handed the service class.
        initConfig(serverUrl, port, ofUser, ofUserPwd);
        if (mConnection != null) {
            disconnect();
        }
        init(application);
        XmppConnectHelper.getInstance().fixConnection(serviceClazz);
    }

    public void sendMessage(String toJid, Message message) throws Exception {
        Chat newChat = chatmanager.createChat(toJid + "@" + XmppConfigSharePreference.getHost());
        newChat.sendMessage(message);
    }

    /**
     * Package-visible and assigned only in login, after authentication succeeds.
     */
    ChatManager chatmanager;

    /**
     * 登录Xmpp服务器
     *
     * @return
     */
    public boolean login() {
        boolean isLogined = false;
        try {
            // Credentials are read again from stored settings, so they match what init put into
            // the configuration only if initConfig was not called in between.
            mConnection.login(XmppConfigSharePreference.getUsername(), XmppConfigSharePreference.getPassword());
            chatmanager = ChatManager.getInstanceFor(mConnection);
            // The helper checks the current listener set, so repeated logins on the same manager
            // do not register the listener twice.
            XmppReceiveHelper.addChatManagerListener(chatmanager);
            isLogined = true;
        } catch (XMPPException | SmackException | IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogined;
    }

    /**
     * Xmpp当前是否可用
     *
     * @return
     */
    public boolean isAvailable() {
        if (mConnection == null) {
            return false;
        }
        CommonLog.d(this.getClass().getSimpleName(),
                "isConnected:" + mConnection.isConnected() + ";isAuthenticated" + mConnection.isAuthenticated());
        // A connected but not yet logged-in connection counts as unavailable.
        return mConnection.isConnected() && mConnection.isAuthenticated();
    }

}
