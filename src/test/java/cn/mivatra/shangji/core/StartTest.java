/*
 * Walks the app's start. The launcher intent is resolved through the package manager, and the
 * welcome screen hands over to the main screen and the guide. The four tab buttons of the main
 * screen and the version check it makes on start are covered too. The shared server field decides
 * which version is offered. The @After hook puts it back to the build's own version, so an update
 * offered in one test cannot show in the next. shownTab finds the single visible fragment in the
 * content container.
 */
package cn.mivatra.shangji.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.BuildConfig;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.util.APKDownloadUtil;
import cn.mivatra.shangji.module.discovery.DiscoveryFragment;
import cn.mivatra.shangji.module.main.GuideActivity;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.main.WelcomeActivity;
import cn.mivatra.shangji.module.message.MessageFragment;
import cn.mivatra.shangji.module.project.ProjectHomeFragment;
import cn.mivatra.shangji.module.user.UserFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** The start: launcher, Welcome, Main with its four tabs, and the update check Main runs. */
public class StartTest extends AppTest {

    @After
    public void restoreVersion() {
        // Runs after every test, so a raised version never carries over into a test that expects
        // no update.
        server.offerVersion(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
    }

    @Test
    public void launcherReachesMainWithTheHomeTab() throws Exception {
        // Resolves the launcher activity from the package's MAIN/LAUNCHER filter, as the system
        // would, instead of naming WelcomeActivity; the first match is the one used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity welcome = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertTrue(welcome.isFinishing());
        // the first run opens the guide over the main screen
        List<Intent> started = new ArrayList<>();
        // Each intent is inserted at the front, reversing the order nextStarted yields them; the
        // assertions then expect Main at 0, Guide at 1 and nothing more.
        for (Intent i; (i = nextStarted()) != null; ) started.add(0, i);
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(GuideActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(2, started.size());

        // Starts Main with the exact intent Welcome sent, so any extras it carries are in play.
        MainActivity main = start(MainActivity.class, started.get(0));
        assertTrue(shownTab(main) instanceof ProjectHomeFragment);
        assertTrue(main.findViewById(R.id.main_home_pl).isSelected());
    }

    @Test
    public void eachTabButtonShowsItsTab() {
        MainActivity main = start(MainActivity.class);
        // The parallel arrays pair each button with the fragment class it must show. Home comes
        // last, so every click switches away from a different tab.
        int[] buttons = {R.id.main_message_pl, R.id.main_discovery_pl, R.id.main_mine_pl, R.id.main_home_pl};
        Class<?>[] tabs = {MessageFragment.class, DiscoveryFragment.class, UserFragment.class, ProjectHomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(tabs[i], shownTab(main).getClass());
            // Only the clicked button may be selected after each switch; all the others must be
            // unselected.
            for (int b : buttons) assertEquals(b == buttons[i], main.findViewById(b).isSelected());
        }
    }

    @Test
    public void updateDialogShowsWhenTheStandInOffersANewerVersion() {
        // A version code one above the build's must count as newer; the name passed here is only
        // what the offer carries.
        server.offerVersion(BuildConfig.VERSION_CODE + 1, "3.0.1");
        start(MainActivity.class);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", dialog.getTitleView().getText().toString());
        // the release notes of the offered version, as the stand-in sent them
        assertTrue(dialog.getContentView().getText().toString().startsWith("1. 全新首页"));
        // 更新 enqueues the download of the offered release
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The download manager and its request may appear only after pending work runs, so settle
        // is repeated up to five times until a request is seen.
        for (int i = 0; i < 5 && (APKDownloadUtil.manager == null || shadowOf(APKDownloadUtil.manager).getRequestCount() == 0); i++) settle();
        assertEquals(1, shadowOf(APKDownloadUtil.manager).getRequestCount());
        // The enqueued URL does not contain the version name passed to offerVersion, so it is not
        // built from that name.
        assertEquals("https://app.example/download/app28-3.0.0.apk",
                shadowOf(shadowOf(APKDownloadUtil.manager).getRequest(0)).getUri().toString());
    }

    @Test
    public void noUpdateDialogWhenTheVersionIsCurrent() {
        start(MainActivity.class);
        // With the build's own version offered, as the @After hook restores, the check must open
        // no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** the tab fragment that shows in the main screen's content */
    private static Fragment shownTab(Activity main) {
        // Collects the fragment that is added, not hidden and placed in main_content_fl. A second
        // such fragment fails the test, and null is returned when none shows.
        Fragment shown = null;
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_content_fl) {
                assertNull("two tabs show at once", shown);
                shown = f;
            }
        }
        return shown;
    }
}
