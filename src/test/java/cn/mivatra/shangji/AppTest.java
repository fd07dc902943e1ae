package cn.mivatra.shangji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.mivatra.shangji.module.base.FragmentFactory;
import cn.mivatra.shangji.module.user.LoginActivity;
import server.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs in-process, screens are started as the program starts them,
 * and settle() lets the main looper and the background threads (AsyncManager, okhttp) finish their work.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected BackendServer server;
    /** the screens this test started: closed after it, as they are when the program ends (statics outlive them) */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() {
        server = BackendServer.start();
    }

    /** Each test is a new run of the program: the tabs that FragmentFactory keeps from an earlier test are gone. */
    @Before
    public void forgetTabs() throws Exception {
        // Reached by field name through reflection, so renaming mHashMap or sUserId breaks every
        // test's setup.
        Field tabs = FragmentFactory.class.getDeclaredField("mHashMap");
        tabs.setAccessible(true);
        ((Map<?, ?>) tabs.get(null)).clear();
        // nor the signed-in user id that CommonSharePreference keeps in a static beside the preferences
        Field user = cn.mivatra.wireless.common.storage.CommonSharePreference.class.getDeclaredField("sUserId");
        user.setAccessible(true);
        user.set(null, "");
    }

    @After
    public void closeScreens() {
        // Closed newest first, as a back stack unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).close();
        screens.clear();
    }

    /** Runs the main looper (with its clock) while background work comes back: about two seconds. */
    public static void settle() {
        // 20 rounds advance the looper clock by 2 s in total (100 ms each). The 50 ms real sleeps
        // give background threads time to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the last round's background work posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        screens.add(c);
        T a = c.setup().get();
        settle();
        return a;
    }

    /** The activity the program started last (null if none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the program started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() {
        Intent i = nextStarted();
        try {
            // Requires that the program started an activity with an explicit component.
            return (T) start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The first visible view showing exactly this text, or null. */
    public static TextView findText(View v, String text) {
        // A hidden view hides its whole subtree, even children that are themselves visible.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled (Spanned) texts match too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static TextView findText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** Signs in through the app's own login screen (the seed user 13800138000 / 123456 by default). */
    public static void signIn(String tel, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phonenum_et, tel);
        type(login, R.id.login_pwd_et, pwd);
        click(login, R.id.login_btn);
        // the sign-in ends by opening the main screen, after the chat login (slower on a cold start): wait for it
        for (int i = 0; i < 10 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) settle();
        // Drains the queue, so a later nextStarted() sees only starts made after sign-in.
        while (nextStarted() != null) { } // the screens a sign-in opens are not the subject here
    }

    public static void signIn() {
        signIn("13800138000", "123456");
    }
}
