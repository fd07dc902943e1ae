package cn.mivatra.shangji.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivatra.wireless.message.ChatManager;
import com.mivatra.wireless.message.DBHelper;
import com.mivatra.wireless.message.helper.MessageSendHelper;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.main.WelcomeActivity;
import cn.mivatra.shangji.module.message.MessageActivity;
import cn.mivatra.shangji.module.message.MessagePreActivity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.module.user.UserInfoDetailActivity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.imcore.service.AbstractXmppService;
import cn.mivatra.wireless.imcore.xmpp.XmppConfigSharePreference;
import cn.mivatra.wireless.imcore.xmpp.XmppConnectHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppHelper;
import cn.mivatra.wireless.imcore.xmpp.XmppReceiveHelper;

/**
 * The chat jobs against a real prosody (stubs/xmpp, started once for this class; its runtime folder is $XMPP_VAR or
 * target/prosody, the one the backend stand-in registers accounts in) and the backend stand-in. The other side of
 * each conversation is a second Smack connection, logged in as the stand-in's customer service kefu2 (project 1001's).
 */
public class ChatJobsTest extends AppTest {
    /**
     * True only when this class started prosody, so a server that was already running is left
     * alone.
     */
    private static boolean startedProsody;
    private XMPPTCPConnection other;
    private PacketCollector otherInbox;

    @BeforeClass
    public static void startProsody() throws Exception {
        // offline messages that earlier runs left in prosody's store would reach these tests' accounts
        String var = System.getenv("XMPP_VAR") != null ? System.getenv("XMPP_VAR") : "target/prosody";
        // Prosody names the host's folder with its dot percent-encoded.
        File[] left = new File(var, "data/wx%2eexample/offline").listFiles();
        // Deleted before the server starts, so the server does not deliver them.
        if (left != null) for (File f : left) f.delete();
        startedProsody = !script("start-prosody.sh").contains("already running");
    }

    @AfterClass
    public static void stopProsody() throws Exception {
        if (startedProsody) script("stop-prosody.sh"); // one that was running before is left running
    }

    /** runs stubs/xmpp/name (runtime folder: $XMPP_VAR, else target/prosody) and gives its output */
    private static String script(String name) throws Exception {
        Process p = new ProcessBuilder("bash", "stubs/xmpp/" + name).redirectErrorStream(true).start();
        // Stderr is merged into stdout, and all output is read before waitFor, so a full pipe
        // cannot block the script.
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        System.out.print(out);
        assertEquals(name + ": " + out, 0, p.waitFor());
        return out;
    }

    @Before
    public void newProcess() {
        // Also runs before the first test, which drops singletons an earlier test class may have
        // left.
        endProcess();
    }

    @After
    public void closeOther() {
        // The other side leaves before the app's chat is torn down.
        if (other != null) other.disconnect();
        endProcess();
    }

    // ---------------------------------------------------------------- jobs

    /** sign-in brings the chat up as the user's account; sign-out drops it and comes back as the device's guest */
    @Test
    public void signInConnectsAndSignOutFallsBackToGuest() {
        signIn();
        awaitChat();
        assertEquals("u10001@wx.example/Android", XmppHelper.getInstance().getmConnection().getUser());

        UserInfoDetailActivity detail = start(UserInfoDetailActivity.class);
        // Captured now, because after sign-out the helper holds the guest connection instead.
        AbstractXMPPConnection userConnection = XmppHelper.getInstance().getmConnection();
        click(detail, R.id.exit_btn);
        assertFalse(userConnection.isConnected());
        awaitChat();
        assertTrue(XmppHelper.getInstance().getmConnection().getUser().startsWith("dv"));
    }

    /** a text goes out with its JSON body, is marked sent; the answer is saved, shown and acknowledged */
    @Test
    public void chatExchangesTextsWithTheOtherSide() throws Exception {
        signIn();
        awaitChat();
        otherSide();
        MessageActivity chat = openChat("kefu2", "1001");

        type(chat, R.id.zw_input_et, "请问加盟费多少？");
        click(chat, R.id.zw_input_send_btn);
        Message got = otherReceives();
        JsonObject body = new JsonParser().parse(got.getBody()).getAsJsonObject();
        assertEquals(got.getBody(), "请问加盟费多少？", body.get("content").getAsString());
        assertEquals("chat", body.get("msgType").getAsString());
        assertEquals("1001", body.get("projectID").getAsString());
        assertEquals(6, body.get("identity").getAsInt());
        // An INVISIBLE progress bar means the send was confirmed.
        assertEquals(View.INVISIBLE, row(chat, "请问加盟费多少？").findViewById(cn.mivatra.wireless.messagemodule.R.id.progress_bar).getVisibility());

        // The stanza id is what the app's receipt refers to.
        String id = otherSends("{\"content\":\"五万起\",\"msgType\":\"chat\",\"projectID\":\"1001\",\"identity\":3}");
        assertTrue(await(() -> findText(chat, "五万起") != null));
        assertNotNull("no receipt of " + id, receiptOf(id));
        // While this chat is open, an incoming message is shown in it rather than notified.
        assertNull("no notification while the chat shows", notification());
    }

    /** error path: a text that can't go out (the connection dropped) is kept in the chat, marked failed */
    @Test
    public void textSentWithoutConnectionIsMarkedFailed() {
        signIn();
        awaitChat();
        MessageActivity chat = openChat("kefu2", "1001");
        // Dropped directly, not through sign-out, so the app still counts the user as signed in.
        XmppHelper.getInstance().getmConnection().disconnect(); // the network drops

        type(chat, R.id.zw_input_et, "在吗？");
        click(chat, R.id.zw_input_send_btn);
        View row = row(chat, "在吗？");
        assertEquals(View.VISIBLE, row.findViewById(cn.mivatra.wireless.messagemodule.R.id.error_iv).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(cn.mivatra.wireless.messagemodule.R.id.progress_bar).getVisibility());
    }

    /** messages arriving while the Messages tab shows update its list and unread count, and notify */
    @Test
    public void messagesTabCountsUnreadAndNotifies() throws Exception {
        signIn();
        awaitChat();
        otherSide();
        MainActivity main = start(MainActivity.class);
        // Drains the starts MainActivity made.
        while (nextStarted() != null) { }
        click(main, R.id.main_message_pl);
        assertNotNull(findText(main, "暂无聊天记录"));

        otherSends("{\"content\":\"您好\",\"msgType\":\"chat\",\"projectID\":\"1001\",\"identity\":3}");
        otherSends("{\"content\":\"需要资料吗？\",\"nickname\":\"小美\",\"msgType\":\"chat\",\"projectID\":\"1001\",\"identity\":3}");
        assertTrue(await(() -> findText(main, "需要资料吗？") != null));
        View row = row(main, "需要资料吗？");
        // Both messages belong to one conversation, so the count is 2.
        assertEquals("2", ((TextView) row.findViewById(cn.mivatra.wireless.messagemodule.R.id.msg_num_tv)).getText().toString());
        Notification n = notification();
        assertNotNull("no notification", n);
        assertEquals("小美", shadowOf(n).getContentTitle().toString());
        assertEquals("需要资料吗？", shadowOf(n).getContentText().toString());
        // Tapping the notification targets the sender.
        assertEquals("kefu2", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("target_id"));

        row.findViewById(cn.mivatra.wireless.messagemodule.R.id.home_conversation_item_rl).performClick();
        // Only the intent is checked; the chat screen is not started.
        Intent open = nextStarted();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("kefu2", open.getStringExtra("target_id"));
        assertEquals("1001", open.getStringExtra("projectID"));
    }

    /** a project's online button finds the project's customer service and opens the chat with them */
    @Test
    public void projectSessionOpensChatWithItsCustomerService() throws Exception {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, i.putExtra("project_id", "1001"));
        while (nextStarted() != null) { }
        click(detail, R.id.project_detail_bottom_online_ll); // 1001 has in-app customer service: no kefu_53
        // MessagePreActivity looks up the customer service, starts the chat and finishes itself.
        MessagePreActivity pre = follow();
        MessageActivity chat = follow();
        assertEquals("kefu2", chat.getIntent().getStringExtra("target_id"));
        assertEquals("1001", chat.getIntent().getStringExtra("projectID"));
        assertNotNull(findText(chat, "品牌客服小美"));
        assertTrue(pre.isFinishing());

        // the route for a project that has none
        ActionServer.getInstance().doAction(detail, "{\"target\": \"message\",\"action\": \"startSession\",\"data\": {\"projectID\":\"999999\",\"requestCode\":1}}", null);
        MessagePreActivity none = follow();
        assertTrue(none.isFinishing());
        // Defaults to true, so a missing extra fails the assertion.
        assertFalse(shadowOf(none).getResultIntent().getBooleanExtra("hasOnlineCustom", true));
        assertNull(nextStarted());
    }

    /** away: what the other side sent while the app was closed reaches it when it starts again */
    @Test
    public void messagesSentWhileAwayArriveAtNextStart() throws Exception {
        signIn();
        awaitChat();
        otherSide();
        // The app is gone before the message is sent, so the server must keep it offline.
        endProcess();
        String id = otherSends("{\"content\":\"还在考虑吗？\",\"msgType\":\"chat\",\"projectID\":\"1001\",\"identity\":3}");
        PingManager.getInstanceFor(other).pingMyServer(); // the server has stored it

        start(WelcomeActivity.class); // the app starts again: the chat comes up as the signed-in user
        while (nextStarted() != null) { }
        awaitChat();
        assertEquals("u10001@wx.example/Android", XmppHelper.getInstance().getmConnection().getUser());
        // The receipt proves the stored message was delivered after login.
        assertNotNull("no receipt of " + id, receiptOf(id));

        MainActivity main = start(MainActivity.class); // the conversation list comes from the chat database
        while (nextStarted() != null) { }
        click(main, R.id.main_message_pl);
        View row = row(main, "还在考虑吗？");
        // One unread message, loaded from the database rather than the live connection.
        assertEquals("1", ((TextView) row.findViewById(cn.mivatra.wireless.messagemodule.R.id.msg_num_tv)).getText().toString());
    }

    /** a picked picture is uploaded to the chat upload servlet, its URL sent, and it opens full-screen */
    @Test
    public void pickedImageIsUploadedSentAndShown() throws Exception {
        signIn();
        awaitChat();
        otherSide();
        MessageActivity chat = openChat("kefu2", "1001");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(chat, R.id.zw_input_more_iv);
        ((View) findText(chat, "图片").getParent()).performClick();
        // The picker was started for a result; its own intent is handed back with the picked file.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JsonObject body = new JsonParser().parse(otherReceives().getBody()).getAsJsonObject();
        assertEquals("image", body.get("msgType").getAsString());
        String url = body.get("content").getAsString();
        assertTrue(url, url.startsWith("http://wx.example:9090/uploads/"));
        try (InputStream in = new URL(url).openStream()) {
            // At least one byte proves the uploaded file can be fetched at the sent URL.
            assertTrue(in.read() != -1);
        }

        // Lets the list lay out the row of the sent image.
        settle();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.message_list_rv);
        // The last child is the newest row.
        list.getChildAt(list.getChildCount() - 1).findViewById(cn.mivatra.wireless.messagemodule.R.id.image).performClick();
        Activity detail = follow();
        assertEquals("com.mivatra.wireless.message.ImageDetailActivity", detail.getClass().getName());
        // Full-screen view uses the local file, not the uploaded URL.
        assertTrue(detail.getIntent().getStringExtra("uri"), detail.getIntent().getStringExtra("uri").startsWith("file:/"));
        assertFalse(detail.isFinishing());
        assertNotNull(((SimpleDraweeView) detail.findViewById(cn.mivatra.wireless.messagemodule.R.id.image_detail_sdv)).getController());
    }

    // ---------------------------------------------------------------- helpers

    private MessageActivity openChat(String target, String projectId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        i.putExtra("conversation_type", "chat");
        i.putExtra("target_id", target);
        i.putExtra("projectID", projectId);
        return start(MessageActivity.class, i);
    }

    /** the list item (of the screen's message_list_rv) that shows this text */
    private static View row(Activity a, String text) {
        TextView t = findText(a, text);
        assertNotNull(text + " not shown", t);
        return ((RecyclerView) a.findViewById(R.id.message_list_rv)).findContainingItemView(t);
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(102);
    }

    /** the customer service of project 1001 logs in from elsewhere */
    private void otherSide() throws Exception {
        // Retries for up to 10 s, creating a new connection each time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword("kefu2", "kefu2pw").setServiceName("wx.example").setHost("wx.example")
                    .setPort(5222).setSecurityMode(ConnectionConfiguration.SecurityMode.required).setResource("desk").build());
            try {
                other.connect();
                other.login();
                break;
            } catch (Exception e) { // the stand-in makes the account in the background when it starts
                other.disconnect();
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
        // receipts the app sent after an earlier test's other side had left wait on the server and come at login,
        // before the answer to this ping: they are not this test's
        PingManager.getInstanceFor(other).pingMyServer();
        // Created after the ping, so the receipts that arrived at login are not collected.
        otherInbox = other.createPacketCollector(new StanzaTypeFilter(Message.class));
    }

    private String otherSends(String json) throws Exception {
        // Sent to the bare JID, so the server delivers it to the user's resource, or stores it
        // while the user is offline.
        Message m = new Message("u10001@wx.example", Message.Type.chat);
        m.setBody(json);
        other.sendStanza(m);
        return m.getStanzaId();
    }

    /** the other side's next receipt of the message with this id, the others passed over (null after 10 s) */
    private JsonObject receiptOf(String id) {
        JsonObject[] got = new JsonObject[1];
        await(() -> {
            // Drains everything queued and keeps the last match. Messages passed over here are
            // gone for a later otherReceives.
            for (Message m; (m = (Message) otherInbox.pollResult()) != null; ) {
                JsonObject body = new JsonParser().parse(m.getBody()).getAsJsonObject();
                // Every message body must be JSON with a msgType; anything else throws.
                if ("receipt".equals(body.get("msgType").getAsString()) && id.equals(body.getAsJsonObject("receipt").get("id").getAsString())) got[0] = body;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private Message otherReceives() {
        Message[] got = new Message[1];
        // Takes the first message of any kind, receipts included.
        await(() -> (got[0] = (Message) otherInbox.pollResult()) != null);
        assertNotNull("the other side got nothing", got[0]);
        return got[0];
    }

    /** waits until the app's chat connection is up and its fixing has ended */
    private static void awaitChat() {
        assertTrue("chat did not come up", await(() -> {
            try {
                // Exceptions while the helpers are being rebuilt count as not ready yet.
                return XmppHelper.getInstance().isAvailable()
                        && XmppConnectHelper.getInstance().getState() == XmppConnectHelper.STATE_NORMAL;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** runs the main looper, and the services the program starts (as Android would), until cond holds (10 s at most) */
    private static boolean await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Application app = RuntimeEnvironment.getApplication();
            Intent i;
            // Robolectric does not run started services by itself. Each start is created and run
            // once here.
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                    Robolectric.buildService(cls, i).create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            // idle() runs only tasks that are already due and does not advance the clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            try {
                // Real time for the connection's background threads.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /**
     * Ends the app's process as far as chat goes: its connection closes and the chat singletons that earlier tests
     * (other Application objects) left behind are dropped, as a new process would have none.
     */
    private static void endProcess() {
        // Disconnected before the fields are dropped, so no live connection survives without a
        // reference.
        if (XmppHelper.getInstance().getmConnection() != null) XmppHelper.getInstance().disconnect();
        for (Object[] f : new Object[][]{{XmppHelper.class, "instance"}, {XmppConnectHelper.class, "instance"},
                {XmppReceiveHelper.class, "instance"}, {MessageSendHelper.class, "instance"}, {DBHelper.class, "sInstance"},
                {ChatManager.class, "instance"}, {AbstractXmppService.class, "instance"},
                {LocalBroadcastManager.class, "mInstance"}, {XmppConfigSharePreference.class, "sUsername"},
                {XmppConfigSharePreference.class, "sPassword"}, {XmppConfigSharePreference.class, "sDomain"},
                {XmppConfigSharePreference.class, "sHost"}}) {
            try {
                Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
                field.setAccessible(true);
                // The database is closed before its helper is dropped, so the next test opens it
                // fresh.
                if (field.get(null) instanceof DBHelper) ((DBHelper) field.get(null)).getDaoSession().getDatabase().close();
                // String fields are reset to the empty string, all others to null.
                field.set(null, field.getType() == String.class ? "" : null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
