package cn.mivatra.shangji.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.BuildConfig;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.location.Location;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.project.LeaveWordsActivity;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.settting.AboutUsActivity;
import cn.mivatra.shangji.module.settting.FeedbackActivity;
import cn.mivatra.shangji.module.user.EntitativePrizeListActivity;
import cn.mivatra.shangji.module.user.LoginActivity;
import cn.mivatra.shangji.module.user.LoginByMActivity;
import cn.mivatra.shangji.module.user.ModifyAddressActivity;
import cn.mivatra.shangji.module.user.ModifyMobileActivity;
import cn.mivatra.shangji.module.user.ModifyNicknameActivity;
import cn.mivatra.shangji.module.user.ModifyPasswordActivity;
import cn.mivatra.shangji.module.user.ModifySexActivity;
import cn.mivatra.shangji.module.user.ModifyUserPhotoActivity;
import cn.mivatra.shangji.module.user.MyCoinActivity;
import cn.mivatra.shangji.module.user.MyLeaveWordsActivity;
import cn.mivatra.shangji.module.user.MyPrizeActivity;
import cn.mivatra.shangji.module.user.RedPackagePrizeDetailActivity;
import cn.mivatra.shangji.module.user.RedPackagePrizeListActivity;
import cn.mivatra.shangji.module.user.RegisterActivity;
import cn.mivatra.shangji.module.user.RetrievePasswordActivity;
import cn.mivatra.shangji.module.user.UserInfoDetailActivity;
import cn.mivatra.shangji.module.user.adapter.LeaveMessageAdapter;
import cn.mivatra.shangji.module.user.entity.LeaveMessage;
import cn.mivatra.shangji.modules.more.ui.ServiceConActivity;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

/**
 * The jobs of the Me tab, each from the screen the program opens, against the backend stand-in.
 * The stand-in runs once per JVM and keeps what the tests write: tests that change a user work on a number of their own.
 */
public class UserJobsTest extends AppTest {
    /**
     * Set by meTab. JUnit makes a new test instance for each test, so this is null in any test
     * that never opens the Me tab, and closeMain then does nothing.
     */
    private ActivityController<MainActivity> mainCtl;

    /** SnackbarManager is kept for the process and would wait for an earlier test's snackbar, whose timeout went with it. */
    @Before
    public void freshSnackbars() throws Exception {
        // The field is static, so it is cleared with a null receiver.
        Field f = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void closeMain() {
        // Steps through pause, stop and destroy in lifecycle order, so the next test starts with
        // no MainActivity running.
        if (mainCtl != null) mainCtl.pause().stop().destroy();
    }

    /** MainActivity (launchMode singleTask) with the Me tab shown. */
    private MainActivity meTab() {
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Drains every intent the home tab started, so the first nextStarted or follow after meTab
        // sees only what the test itself caused.
        while (nextStarted() != null) { } // the city picker and others the home tab opens are not the subject here
        click(mainCtl.get(), R.id.main_mine_pl);
        return mainCtl.get();
    }

    /** The program started MainActivity: being singleTask, the running one comes back to the front. */
    private MainActivity backToMain(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Mirrors what a singleTask activity goes through when started again: paused and stopped
        // behind the other screen, handed the new intent, then restarted, started and resumed.
        mainCtl.pause().stop().newIntent(started).restart().start().resume();
        settle();
        return mainCtl.get();
    }

    /** The child finished with a result: hand it to the parent that asked for it. */
    private static void result(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own intent serves as the request, with the code and data the child set, so
        // the parent's onActivityResult runs as if the child had returned.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Settles until cond holds: the first use of the chat library takes several seconds in a background thread. */
    private static void await(BooleanSupplier cond) {
        // Runs at most 15 settle rounds and returns quietly if cond never holds; the caller's own
        // assertion then reports it.
        for (int i = 0; i < 15 && !cond.getAsBoolean(); i++) settle();
    }

    /** Settles until the program starts an activity, and returns it. */
    private static Intent awaitStarted() {
        // peekNextStartedActivity only looks, so the intent is still there for nextStarted to
        // take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /**
     * Whether the screen shows this message (a snackbar) once the background work comes back. Snackbars leave after
     * 1.5 s of the looper's clock, less than a settle(): the clock goes forward in small steps here.
     */
    private static boolean shows(Activity a, String message) {
        // 400 steps of 50 ms on the looper's clock cover 20 s of program time. The real 30 ms
        // sleep in each step, 12 s in all, gives background threads time to post their replies.
        // The text is checked before every step, so a snackbar is seen before its 1.5 s run out.
        for (int i = 0; i < 400; i++) {
            if (findText(a, message) != null) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static CommonTitleView title(Activity a, int id) {
        return (CommonTitleView) a.findViewById(id);
    }

    /** Taps the row (of a list) that shows this text. */
    private static void tapRow(Activity a, String text) {
        View v = findText(a, text);
        // From the view holding the text, the climb below goes up to the nearest view with its own
        // click listener. It stops early at a direct child of an AdapterView, because such rows
        // are tapped through the list's item click.
        assertNotNull("no row shows " + text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            // The item id is taken from the adapter, so the listener gets the same position and id
            // a real tap would give.
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        settle();
    }

    /** Taps an item of the Me tab's grid. */
    private static void tapGrid(MainActivity main, String label) {
        AdapterView<?> gv = (AdapterView<?>) main.findViewById(R.id.module_user_gv);
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            // Each grid item is a Map whose "text" entry is its label. The view is built fresh,
            // and the index is passed as both position and id.
            if (label.equals(((Map<?, ?>) gv.getAdapter().getItem(i)).get("text"))) {
                gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
                settle();
                return;
            }
        }
        // No item has this label, so the test fails here rather than at a later follow.
        throw new AssertionError("no item " + label);
    }

    /**
     * Counts calls, so two numbers asked for within the same microsecond still differ.
     */
    private static int serial;

    /** A mobile number no other test uses. */
    private static String newTel() {
        // Takes microseconds from nanoTime's arbitrary origin plus serial, keeps 8 digits,
        // zero-pads them and puts 137 in front: 1234567 gives "13701234567".
        return String.format("137%08d", (System.nanoTime() / 1000 + serial++) % 100000000);
    }

    /** Registers a new user from the Me tab: Me → login → 注册; leaves the program on MainActivity. */
    private MainActivity register(String tel, String pwd) {
        MainActivity main = meTab();
        click(main, R.id.user_info_rl);
        LoginActivity login = follow();
        // The title bar's right-hand text opens registration.
        title(login, R.id.project_home_title_ctv).rightTv.performClick();
        RegisterActivity reg = follow();
        type(reg, R.id.regedit_phonenum_et, tel);
        click(reg, R.id.get_code_tv);
        type(reg, R.id.regedit_code_et, server.lastSmsCode(tel));
        type(reg, R.id.regedit_pwd_et, pwd);
        click(reg, R.id.register_btn);
        // Registering ends by starting MainActivity; backToMain checks this and brings the Me tab
        // forward.
        return backToMain(awaitStarted());
    }

    // ---------------------------------------------------------------- 1 register

    @Test
    public void registerLeavesTheNewUserSignedIn() {
        String tel = newTel();
        MainActivity main = register(tel, "pass1234");
        assertTrue(CommonSharePreference.get("isLogin", false));
        assertEquals(tel, text(main, R.id.user_name_tv)); // a new user has no nickname: the tab shows the number
    }

    // ---------------------------------------------------------------- 2 sign in

    @Test
    public void signInWithPasswordShowsTheNameAndAsksForTheChatConnection() {
        MainActivity main = meTab();
        assertEquals("未登录", text(main, R.id.user_name_tv));
        click(main, R.id.user_info_rl);
        LoginActivity login = follow();
        type(login, R.id.login_phonenum_et, "13800138000");
        type(login, R.id.login_pwd_et, "123456");
        click(login, R.id.login_btn);
        main = backToMain(awaitStarted());
        assertEquals("创业者小王", text(main, R.id.user_name_tv));
        // The stored password must not contain the typed one as plain text.
        assertFalse(CommonSharePreference.get("userPwd", "").contains("123456"));
        // the chat connection is set up with the reply's of_server/of_port/of_user/of_pwd
        SharedPreferences xmpp = RuntimeEnvironment.getApplication()
                .getSharedPreferences("xmpp_share_preference", Context.MODE_PRIVATE);
        assertEquals("wx.example", xmpp.getString("host", ""));
        assertEquals(5222, xmpp.getInt("port", 0));
        assertEquals("u10001", xmpp.getString("username", ""));
        assertEquals("u10001pw", xmpp.getString("password", ""));
    }

    @Test
    public void signInByCode() {
        MainActivity main = meTab();
        click(main, R.id.user_info_rl);
        LoginActivity login = follow();
        click(login, R.id.login_by_mobile_tv);
        LoginByMActivity byM = follow();
        type(byM, R.id.login_m_phonenum_et, "13900139000");
        click(byM, R.id.get_code_tv);
        type(byM, R.id.login_m_code_et, server.lastSmsCode("13900139000"));
        click(byM, R.id.login_btn);
        main = backToMain(awaitStarted());
        assertTrue(CommonSharePreference.get("isLogin", false));
        // A user signed in by code with no nickname is shown by the number.
        assertEquals("13900139000", text(main, R.id.user_name_tv));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phonenum_et, "13800138000");
        type(login, R.id.login_pwd_et, "654321");
        // Pressed with performClick rather than click, so nothing settles before shows starts
        // watching for the snackbar.
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(shows(login, "密码错误"));
        // The refusal starts no screen and leaves the signed-in flag false.
        assertNull(nextStarted());
        assertFalse(CommonSharePreference.get("isLogin", false));
    }

    // ---------------------------------------------------------------- 3 retrieve password

    @Test
    public void retrievedPasswordSignsInAndTheOldOneNoLonger() {
        String tel = newTel();
        // register leaves this user signed in; retrieval is then started from a fresh login
        // screen.
        register(tel, "oldpass1");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_forget_pwd_tv);
        RetrievePasswordActivity rp = follow();
        type(rp, R.id.retrieve_phonenum_et, tel);
        click(rp, R.id.get_code_tv);
        type(rp, R.id.retrieve_code_et, server.lastSmsCode(tel));
        type(rp, R.id.retrieve_pwd_et, "newpass1");
        click(rp, R.id.complete_btn);
        // Completing retrieval signs in and starts MainActivity, and the new password is not kept
        // as plain text either.
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName()); // signed in
        assertFalse(CommonSharePreference.get("userPwd", "").contains("newpass1"));

        login = start(LoginActivity.class);
        type(login, R.id.login_phonenum_et, tel);
        type(login, R.id.login_pwd_et, "oldpass1");
        login.findViewById(R.id.login_btn).performClick();
        // The old password is now refused with the server's message and starts nothing, while the
        // new one gets through.
        assertTrue(shows(login, "密码错误"));
        assertNull(nextStarted());
        type(login, R.id.login_pwd_et, "newpass1");
        click(login, R.id.login_btn);
        assertNotNull(awaitStarted());
    }

    // ---------------------------------------------------------------- 4 profile

    /** The gallery the photo is picked from: one picture, found by its content Uri as MediaStore gives it. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query answers with this one
         * file, whatever Uri is asked for.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // DATA is MediaStore's column for an image's file path, so a path lookup by Uri finds
            // the written file here.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * insert, delete and update change nothing; only queries are answered.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String picture() throws Exception {
        // Writes a real 300×300 JPEG at quality 90 to the cache dir, so reading and uploading the
        // picked picture has actual bytes to work with. Every call overwrites the same file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void profileEditsAreKeptByTheServerAndShown() throws Exception {
        MainActivity main = register(newTel(), "pass1234");
        click(main, R.id.user_info_rl);
        UserInfoDetailActivity detail = follow();

        click(detail, R.id.modify_nickname_rl);
        ModifyNicknameActivity nick = follow();
        type(nick, R.id.modify_nickname_et, "老李");
        click(nick, R.id.modify_complete_btn);
        // Each edit screen finishes with a result, and result hands it to the details screen,
        // which then shows the new value.
        result(detail, nick);
        assertEquals("老李", text(detail, R.id.nick_show_tv));

        click(detail, R.id.modify_sex_rl);
        ModifySexActivity sex = follow();
        click(sex, R.id.sex_woman_tv);
        result(detail, sex);
        assertEquals("女", text(detail, R.id.modify_sex_tv));

        click(detail, R.id.modify_location_rl);
        Location location = follow();
        // Picking 杭州市 in the city list finishes that screen with the city as its result.
        tapRow(location, "杭州市");
        result(detail, location);
        assertEquals("杭州市", text(detail, R.id.location_show_tv));

        Gallery.path = picture();
        // Registered under MediaStore's authority so the content Uri in the pick result resolves
        // to the written file.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Gallery.class));
        click(detail, R.id.modify_photo_rl);
        ModifyUserPhotoActivity photo = follow();
        click(photo, R.id.setting_select_photo_tv);
        // Selecting a photo fires ACTION_PICK. Its reply is faked with an image Uri ending in 7,
        // and Gallery answers it whatever the id.
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        settle();
        result(detail, photo);

        // what the stand-in kept comes back when the screen is opened again
        CommonSharePreference.set("userHeadImage", "");
        UserInfoDetailActivity again = start(UserInfoDetailActivity.class);
        assertEquals("老李", text(again, R.id.nick_show_tv));
        assertEquals("女", text(again, R.id.modify_sex_tv));
        assertEquals("杭州市", CommonSharePreference.get("city_Name", ""));
        assertTrue(CommonSharePreference.get("userHeadImage", "").contains("upload"));
        // and the Me tab shows the new name
        main = backToMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("老李", text(main, R.id.user_name_tv));
    }

    @Test
    public void newPasswordAndNewMobileSignIn() {
        String tel = newTel();
        register(tel, "pass1234");
        // Right after register, the stored password already holds no plain text.
        assertFalse(CommonSharePreference.get("userPwd", "").contains("pass1234"));
        UserInfoDetailActivity detail = start(UserInfoDetailActivity.class);

        click(detail, R.id.modify_pwd_rl);
        ModifyPasswordActivity pwd = follow();
        type(pwd, R.id.modify_pwd_phonenum_et, tel);
        click(pwd, R.id.get_code_tv);
        type(pwd, R.id.modify_pwd_code_et, server.lastSmsCode(tel));
        type(pwd, R.id.modify_pwd_origin_pwd_et, "pass1234");
        type(pwd, R.id.modify_pwd_et, "word5678");
        click(pwd, R.id.complete_btn);
        result(detail, pwd);
        // The changed password is not kept as plain text either.
        assertFalse(CommonSharePreference.get("userPwd", "").contains("word5678"));

        String newTel = newTel();
        // Changing the mobile takes two ModifyMobileActivity steps: first a code for the old
        // number, then one for the new number.
        click(detail, R.id.modify_mobile_rl);
        ModifyMobileActivity oldMobile = follow();
        type(oldMobile, R.id.modify_mobile_phonenum_et, tel);
        click(oldMobile, R.id.get_code_tv);
        type(oldMobile, R.id.modify_mobile_code_et, server.lastSmsCode(tel));
        click(oldMobile, R.id.next_btn);
        ModifyMobileActivity newMobile = follow();
        type(newMobile, R.id.modify_mobile_phonenum_et, newTel);
        click(newMobile, R.id.get_code_tv);
        type(newMobile, R.id.modify_mobile_code_et, server.lastSmsCode(newTel));
        click(newMobile, R.id.next_btn);
        // the confirm step's result goes (FLAG_ACTIVITY_FORWARD_RESULT, which Robolectric lacks) to the first step's request 5
        assertTrue(newMobile.isFinishing());
        // onActivityResult is protected, so it is called by reflection, with request 5, the
        // confirm step's result code and no data.
        ReflectionHelpers.callInstanceMethod(Activity.class, detail, "onActivityResult", ClassParameter.from(int.class, 5),
                ClassParameter.from(int.class, shadowOf(newMobile).getResultCode()), ClassParameter.from(Intent.class, null));
        settle();
        // The number is masked, with the first three and last four digits around ****: 13712345678
        // shows as 137****5678.
        assertEquals(newTel.substring(0, 3) + "****" + newTel.substring(7), text(detail, R.id.modify_mobile_tv));

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phonenum_et, newTel);
        type(login, R.id.login_pwd_et, "word5678");
        click(login, R.id.login_btn);
        // The new number with the new password signs in.
        assertNotNull(awaitStarted());
    }

    @Test
    public void signOutReturnsTheTabToSignedOut() {
        signIn();
        MainActivity main = meTab();
        assertEquals("创业者小王", text(main, R.id.user_name_tv));
        click(main, R.id.user_info_rl);
        UserInfoDetailActivity detail = follow();
        click(detail, R.id.exit_btn);
        assertTrue(detail.isFinishing());
        // Pausing and resuming MainActivity is what returning to it after the details screen does,
        // and it lets the tab read the signed-out state again.
        mainCtl.pause().resume();
        settle();
        assertEquals("未登录", text(main, R.id.user_name_tv));
        click(main, R.id.user_info_rl);
        // Once signed out, the user row leads back to login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- 5 daily sign-in

    @Test
    public void dailySignInIsRecordedAndShown() {
        MainActivity main = register(newTel(), "pass1234");
        TextView sign = (TextView) main.findViewById(R.id.sign_btn);
        assertEquals("签到", sign.getText().toString());
        sign.performClick();
        // The success snackbar appears, and the button text then switches to signed.
        assertTrue(shows(main, "签到成功"));
        assertEquals("已签", sign.getText().toString());
        // the stand-in recorded it: coins and days in a row
        click(main, R.id.money_user_rl);
        MyCoinActivity coins = follow();
        // The first sign-in earns 5 coins and counts 1 day in a row.
        assertEquals("5", text(coins, R.id.coin_count));
        assertEquals("1", text(coins, R.id.coin_day));
        // a new start of the tab reads the signed state from the server
        mainCtl.pause().stop().destroy();
        // MainActivity was destroyed just before, so the label is read from the server's reply
        // rather than left over from the click. meTab stores the new controller, which closeMain
        // then closes.
        main = meTab();
        assertEquals("已签", text(main, R.id.sign_btn));
    }

    // ---------------------------------------------------------------- 6 coins and prizes

    @Test
    public void myCoinsShowTheCountAndTheRules() {
        signIn();
        MainActivity main = meTab();
        click(main, R.id.money_user_rl);
        MyCoinActivity coins = follow();
        // The seed user holds 120 coins, and the rules list includes daily sign-in worth 5 coins.
        assertEquals("120", text(coins, R.id.coin_count));
        assertNotNull(findText(coins, "每日签到"));
        assertNotNull(findText(coins, "+5金币"));
    }

    @Test
    public void aRedPacketPrizeIsUsedOnAProject() {
        signIn();
        MainActivity main = meTab();
        tapGrid(main, "我的奖品");
        MyPrizeActivity prizes = follow();
        // The seed user holds 12 red-packet prizes.
        assertEquals("12", text(prizes, R.id.prize_redpackage_count));
        click(prizes, R.id.prize_redpackage_rl);
        RedPackagePrizeListActivity list = follow();
        tapRow(list, "HB2016000012");
        RedPackagePrizeDetailActivity detail = follow();
        assertEquals("HB2016000012", text(detail, R.id.red_pachage_num));
        click(detail, R.id.red_pachage_select_project);
        // Choosing a project starts the selectable project list, and its answer is faked with the
        // JSON the project module sends back.
        Intent select = nextStarted();
        assertEquals("cn.mivatra.shangji.module.project.SelectableProjectListActivity", select.getComponent().getClassName());
        // the project list gives back the picked project as the project module does
        shadowOf(detail).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("data", "{\"project_id\":\"1003\"}"));
        settle();
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
        // Handing the detail's result back to the list drops the used packet from it.
        result(list, detail);
        assertNull(findText(list, "HB2016000012"));
    }

    @Test
    public void aPrizeInKindGetsItsDeliveryAddress() {
        signIn();
        MainActivity main = meTab();
        tapGrid(main, "我的奖品");
        MyPrizeActivity prizes = follow();
        click(prizes, R.id.prize_object_rl);
        EntitativePrizeListActivity list = follow();
        tapRow(list, "保温杯");
        ModifyAddressActivity address = follow();
        type(address, R.id.modify_address_name_et, "李四");
        type(address, R.id.modify_address_tel_et, "13811112222");
        click(address, R.id.modify_address_city_tv);
        // The city dialog is confirmed as it opens, with its 确定 button.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(address, R.id.modify_address_detail_et, "文三路1号");
        click(address, R.id.modify_address_save_btn);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isFinishing());
        list = start(EntitativePrizeListActivity.class);
        assertNotNull(findText(list, "收货地址:文三路1号"));
    }

    // ---------------------------------------------------------------- 7 leave-words

    @Test
    public void myLeaveWordsListWhatWasLeftAndOpenTheProject() {
        signIn("13900139000", "abc123"); // a word left earns coins: not on the user whose coins are counted above
        ProjectItemBean project = new ProjectItemBean();
        project.project_id = "1003";
        project.project_name = "咖啡时光";
        LeaveWordsActivity leave = start(LeaveWordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveWordsActivity.class).putExtra("project_bean", project));
        type(leave, R.id.leave_words_name_et, "小王");
        type(leave, R.id.leave_words_phone_et, "13900139000");
        type(leave, R.id.leave_words_content_et, "请问具体的加盟流程是怎么样的？");
        // The word is sent as the signed-in user from the project's leave-words screen; the Me
        // tab's list must then show it.
        click(leave, R.id.leave_words_submit_btn);

        MainActivity main = meTab();
        tapGrid(main, "我的留言");
        MyLeaveWordsActivity words = follow();
        assertNotNull(findText(words, "请问具体的加盟流程是怎么样的？"));
        tapRow(words, "请问具体的加盟流程是怎么样的？");
        // Tapping a left word opens the project it was left on and passes that project's id.
        Intent detail = nextStarted();
        assertEquals("cn.mivatra.shangji.module.project.ProjectDetailActivity", detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("project_id"));
    }

    // ---------------------------------------------------------------- 8 the other rows

    @Test
    public void theOtherRowsOpenTheirScreens() {
        signIn();
        MainActivity main = meTab();
        click(main, R.id.collection_user_rl);
        Intent collections = nextStarted();
        assertEquals("cn.mivatra.shangji.module.project.ProjectListActivity", collections.getComponent().getClassName());
        // Collections and history both open the project list and are told apart by the server
        // method passed as an extra.
        assertEquals("/User/GetCollectInfo", collections.getStringExtra("method"));
        tapGrid(main, "历史足迹");
        Intent history = nextStarted();
        assertEquals("cn.mivatra.shangji.module.project.ProjectListActivity", history.getComponent().getClassName());
        assertEquals("/User/GetHistoryProject", history.getStringExtra("method"));
        click(main, R.id.sotre_user_rl);
        assertEquals("cn.mivatra.shangji.module.store.MyStoreActivity", nextStarted().getComponent().getClassName());
        tapGrid(main, "我的红包");
        assertEquals("cn.mivatra.shangji.module.project.RedPackageListActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackIsPostedAndAnEmptyOneRefused() {
        MainActivity main = meTab();
        tapGrid(main, "意见反馈");
        FeedbackActivity feedback = follow();
        // Submitting with nothing filled in is refused with a toast, and the screen stays open.
        click(feedback, R.id.store_submit_btn);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        click(feedback, R.id.feed_back);
        type(feedback, R.id.problem_detail, "搜索结果不准确");
        type(feedback, R.id.feedback_contact, "13800138000");
        // Once filled in, the post succeeds and the screen closes.
        click(feedback, R.id.store_submit_btn);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionTheTermsTheUpdateCheckAndTheCall() {
        MainActivity main = meTab();
        tapGrid(main, "关于我们");
        AboutUsActivity about = follow();
        assertEquals("V3.0.0", text(about, R.id.ab_ver));
        click(about, R.id.ab_service_ll);
        ServiceConActivity terms = follow();
        // More than 100 characters shows the terms text was loaded, not left empty.
        assertTrue(text(terms, R.id.html_text).length() > 100);

        // the stand-in's version.json offers the version the app is
        Dialog before = ShadowDialog.getLatestDialog();
        // before holds the latest dialog from before the check. Still being the latest dialog
        // afterwards shows that no update prompt appeared.
        click(about, R.id.ab_check_update_ll);
        await(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        server.offerVersion(BuildConfig.VERSION_CODE + 1, "3.0.1");
        try {
            click(about, R.id.ab_check_update_ll);
            await(() -> ShadowDialog.getLatestDialog() != before);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("检查到新版本", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        } finally {
            server.offerVersion(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME);
        }

        click(about, R.id.ab_phone_ll);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call row starts a call to the service number directly.
        assertEquals("tel:4000000000", call.getDataString());
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    public void registerRefusesABadPhoneAShortPasswordAndAWrongCode() {
        String tel = newTel();
        RegisterActivity reg = start(RegisterActivity.class);
        // A 10-digit number is refused before any request. An 11-digit number starting with 12 is
        // refused for its format, and no code is sent for it.
        type(reg, R.id.regedit_phonenum_et, "1380013800");
        reg.findViewById(R.id.get_code_tv).performClick();
        assertTrue(shows(reg, "请输入11位手机号码"));
        type(reg, R.id.regedit_phonenum_et, "12800138000");
        reg.findViewById(R.id.get_code_tv).performClick();
        assertTrue(shows(reg, "手机号码格式不正确"));
        assertNull(server.lastSmsCode("12800138000"));

        type(reg, R.id.regedit_phonenum_et, tel);
        click(reg, R.id.get_code_tv);
        String code = server.lastSmsCode(tel);
        type(reg, R.id.regedit_code_et, code);
        // A 5-character password breaks the 6-to-16 rule.
        type(reg, R.id.regedit_pwd_et, "12345");
        reg.findViewById(R.id.register_btn).performClick();
        assertTrue(shows(reg, "密码格式不正确，请输入6-16位密码"));

        // Picks a code that cannot match the sent one: "111111" if the sent code is "000000",
        // otherwise "000000".
        type(reg, R.id.regedit_code_et, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.regedit_pwd_et, "pass1234");
        reg.findViewById(R.id.register_btn).performClick();
        assertTrue(shows(reg, "验证码错误"));
        assertNull(nextStarted());
        assertFalse(CommonSharePreference.get("isLogin", false));
    }

    @Test
    public void leavingTheRegisterScreenBeforeTheCodeIsSentEndsQuietly() {
        String tel = newTel();
        ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(reg.get(), R.id.regedit_phonenum_et, tel);
        reg.get().findViewById(R.id.get_code_tv).performClick();
        reg.pause().stop().destroy();
        settle(); // the reply comes back to no screen
        assertNotNull(server.lastSmsCode(tel));
    }

    @Test
    public void signInChecksThePhoneAndPasswordBeforeAskingAndRefusesAWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        // A number starting with 2 fails the format check and a 5-character password fails the
        // length check, both before any sign-in request is made.
        type(login, R.id.login_phonenum_et, "23800138000");
        type(login, R.id.login_pwd_et, "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(shows(login, "手机号码格式不正确"));
        type(login, R.id.login_phonenum_et, "13800138000");
        type(login, R.id.login_pwd_et, "12345");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(shows(login, "密码格式不正确，请输入6-16位密码"));

        LoginByMActivity byM = start(LoginByMActivity.class);
        type(byM, R.id.login_m_phonenum_et, "13800138000");
        click(byM, R.id.get_code_tv);
        String code = server.lastSmsCode("13800138000");
        type(byM, R.id.login_m_code_et, code.equals("000000") ? "111111" : "000000");
        byM.findViewById(R.id.login_btn).performClick();
        assertTrue(shows(byM, "验证码错误"));
        assertNull(nextStarted());
        assertFalse(CommonSharePreference.get("isLogin", false));
    }

    @Test
    public void aMismatchedCodeLeavesThePasswordAsItWas() {
        String tel = newTel();
        register(tel, "pass1234");
        String saved = CommonSharePreference.get("userPwd", "");
        UserInfoDetailActivity detail = start(UserInfoDetailActivity.class);
        click(detail, R.id.modify_pwd_rl);
        ModifyPasswordActivity pwd = follow();
        type(pwd, R.id.modify_pwd_phonenum_et, tel);
        click(pwd, R.id.get_code_tv);
        String code = server.lastSmsCode(tel);
        type(pwd, R.id.modify_pwd_code_et, code.equals("000000") ? "111111" : "000000");
        type(pwd, R.id.modify_pwd_origin_pwd_et, "pass1234");
        type(pwd, R.id.modify_pwd_et, "word5678");
        click(pwd, R.id.complete_btn);
        // A wrong code keeps the screen open and leaves the stored password unchanged; the old
        // password still signs in.
        assertFalse(pwd.isFinishing());
        assertEquals(saved, CommonSharePreference.get("userPwd", ""));

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_phonenum_et, tel);
        type(login, R.id.login_pwd_et, "pass1234");
        click(login, R.id.login_btn);
        assertNotNull(awaitStarted());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedLeaveWordRowShowsNothingOfTheRowBefore() {
        LeaveMessage.ProjectBean project = new LeaveMessage.ProjectBean();
        project.setTitle("咖啡时光");
        project.setMoney("5-10万");
        project.setIs_honesty("1");
        project.setName("小王");
        LeaveMessage full = new LeaveMessage();
        full.setMessage("请问具体的加盟流程是怎么样的？");
        full.setProject(project);
        LeaveMessage bare = new LeaveMessage();
        bare.setProject(new LeaveMessage.ProjectBean());
        MyLeaveWordsActivity words = start(MyLeaveWordsActivity.class);
        RecyclerView.Adapter adapter = new LeaveMessageAdapter(words);
        ((LeaveMessageAdapter) adapter).addAll(Arrays.asList(full, bare));
        // One holder is bound first to a filled item and then to a bare one, as a recycled row
        // would be, with view type 0 and a FrameLayout as parent.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(words), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("咖啡时光", ((TextView) row.itemView.findViewById(R.id.lm_title_tv)).getText().toString());
        adapter.bindViewHolder(row, 1);
        for (int id : new int[]{R.id.lm_title_tv, R.id.lm_money_tv, R.id.lm_contact_content, R.id.lm_contact_name}) {
            // Every text field must be emptied, and lm_verify_tv hidden, rather than keep what the
            // first item set.
            assertEquals("", ((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        assertEquals(View.GONE, row.itemView.findViewById(R.id.lm_verify_tv).getVisibility());
    }

    @Test
    public void signOutClearsTheStoredUser() {
        signIn();
        assertTrue(CommonSharePreference.get("isLogin", false));
        UserInfoDetailActivity detail = start(UserInfoDetailActivity.class);
        click(detail, R.id.exit_btn);
        assertFalse(CommonSharePreference.get("isLogin", false));
        // Every stored user field must be emptied, the password and token included.
        for (String key : new String[]{"userMobile", "userPwd", "access_token", "userNickName", "userHeadImage", "isSign"}) {
            assertEquals(key, "", CommonSharePreference.get(key, ""));
        }
        assertEquals("", CommonSharePreference.getUserId());
        // the next screens ask the stand-in as nobody
        UserInfoDetailActivity again = Robolectric.buildActivity(UserInfoDetailActivity.class).setup().get();
        // The screen was built and set up with no settle, so shows watches from its first request,
        // which is now made with no user.
        assertTrue(shows(again, "获取用户信息失败"));
    }
}
