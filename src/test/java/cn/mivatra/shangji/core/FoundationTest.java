/*
 * Checks the shared building blocks the screens use, each from the outside. JSON actions sent to
 * the ActionServer singleton are judged by the activity they start, which nextStarted reads back.
 * Logins posted with OkHttpUtil are parsed by ResponseUtil into a code, a message and typed data.
 * Values written through CommonSharePreference are checked in the preferences XML file and by
 * reading them back. A drag on the home list is judged by the list's refreshing flag, read before
 * and after settle.
 */
package cn.mivatra.shangji.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.function.okhttp.OkHttpUtil;
import cn.mivatra.shangji.function.okhttp.ResponseBean;
import cn.mivatra.shangji.function.okhttp.ResponseUtil;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.user.LoginActivity;
import cn.mivatra.shangji.module.user.entity.UserResBean;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import com.google.gson.reflect.TypeToken;

/** The shared foundation: action server, network and reply parsing, storage, pull-to-refresh. */
public class FoundationTest extends AppTest {

    @Test
    public void actionServerRoutesByTargetAndUnknownTargetsReachTheNotFoundProvider() throws Exception {
        MainActivity main = start(MainActivity.class);
        // A known target returns a non-null result and queues an intent for LoginActivity, which
        // nextStarted then hands back.
        assertNotNull(ActionServer.getInstance().doAction(main, "{\"target\":\"user\",\"action\":\"startLogin\",\"data\":{}}", null));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An unknown target must yield null and start nothing, so the following nextStarted is
        // null.
        assertNull(ActionServer.getInstance().doAction(main, "{\"target\":\"nosuch\",\"action\":\"startLogin\",\"data\":{}}", null));
        assertNull(nextStarted());
    }

    @Test
    public void postReadsTheStandInsReplyForSuccessAndForFailure() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", "13800138000");
        params.put("password", "123456");
        ResponseUtil util = new ResponseUtil();
        // getResponse turns the raw reply into a ResponseBean, where code 0 marks success. Its
        // data is then mapped to UserResBean through a Gson TypeToken, whose anonymous subclass
        // keeps the generic type.
        ResponseBean ok = util.getResponse(OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserLogin", params));
        assertEquals(0, ok.code);
        UserResBean user = util.transformDataToEntity(ok.data, new TypeToken<UserResBean>() {
        }.getType());
        assertEquals("13800138000", user.getTel());

        // Only the password changes, so the same login path must now answer code 1 with its error
        // message.
        params.put("password", "654321");
        ResponseBean wrong = util.getResponse(OkHttpUtil.post("https://api.example/index.php?r=V3/User/UserLogin", params));
        assertEquals(1, wrong.code);
        assertEquals("密码错误", wrong.msg);
    }

    @Test
    public void sharePreferenceKeepsValuesInItsFileForALaterRead() throws Exception {
        CommonSharePreference.setUserId("10001");
        CommonSharePreference.set("last_check_update_time", 1468600000000L);
        CommonSharePreference.set("first_start", false);

        // Reads the preference file from the app's data dir, so the test proves the values were
        // written to the file and not only held by the preference object.
        File file = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/common_share_preference.xml");
        String kept = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(kept, kept.contains("<string name=\"user_id\">10001</string>"));
        assertTrue(kept, kept.contains("<long name=\"last_check_update_time\" value=\"1468600000000\" />"));
        // Each typed getter takes a default of the value's own type; the stored value must win
        // over the defaults 0L and true.
        assertEquals(1468600000000L, CommonSharePreference.get("last_check_update_time", 0L));
        assertFalse(CommonSharePreference.get("first_start", true));
    }

    @Test
    public void pullingTheHomeListDownCallsItsRefreshListener() {
        MainActivity main = start(MainActivity.class);
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) main.findViewById(R.id.project_home_content_ptrrv);
        long t = SystemClock.uptimeMillis();
        float y = 100;
        // All events share downTime t. Twenty moves of 20px each drag the finger from y=100 to
        // y=500 (400px down), stamped t to t+190, before the up at t+300.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 20; i++) {
            y += 20;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, y, 0));
        // Right after the release the list must be refreshing, before the listener's reload has
        // run.
        assertTrue(list.isPullRefreshing());

        settle();
        // the home screen's listener reloaded the list, and its end closed the refresh
        assertFalse(list.isPullRefreshing());
    }
}
