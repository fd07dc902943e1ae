/*
 * Drives each project job through the real screens, starting every test at the launcher with
 * Screens.launch and moving from screen to screen with follow(), which picks up the activity the
 * last action started. Taps, pulls and row reads come from the Screens helpers, and each of them
 * settles the main looper before it returns, so every assertion sees the screen after the server
 * data has arrived. Sign-in state set by signIn changes which path a tap takes, for example to the
 * login screen or to a result. Some tests also start screens directly through ActionServer actions
 * or detailOf intents, the same routes other modules use.
 */
package cn.mivatra.shangji.project;

import static cn.mivatra.shangji.project.Screens.launch;
import static cn.mivatra.shangji.project.Screens.positive;
import static cn.mivatra.shangji.project.Screens.projects;
import static cn.mivatra.shangji.project.Screens.ptr;
import static cn.mivatra.shangji.project.Screens.pullDown;
import static cn.mivatra.shangji.project.Screens.pullUp;
import static cn.mivatra.shangji.project.Screens.rows;
import static cn.mivatra.shangji.project.Screens.tap;
import static cn.mivatra.shangji.project.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.List;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.project.CategoryAllActivity;
import cn.mivatra.shangji.module.project.LeaveWordsActivity;
import cn.mivatra.shangji.module.project.ProjectConditionSearchActivity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.module.project.ProjectListActivity;
import cn.mivatra.shangji.module.project.ProjectSearchActivity;
import cn.mivatra.shangji.module.project.RedPackageDetailActivity;
import cn.mivatra.shangji.module.project.RedPackageListActivity;
import cn.mivatra.shangji.module.project.RedPackageRuleActivity;
import cn.mivatra.shangji.module.project.SelectableProjectListActivity;
import cn.mivatra.shangji.module.user.LoginActivity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

/** The jobs of the home tab and the project screens, each from the program's start, against the stand-in. */
public class ProjectJobsTest extends AppTest {

    /**
     * The recommended "guess you like" list pages in tens under one header row, and projects()
     * skips the header because rows() only keeps rows that have the title view.
     */
    @Test
    public void homeTab_showsTheStandInsContent_refreshes_andPagesToTheEnd() {
        MainActivity main = launch();
        assertNotNull(findText(main, "开店季千元红包免费领"));          // activities
        assertNotNull(findText(main, "奶茶店怎么开？从选址到开业全流程")); // news lines
        assertNotNull(findText(main, "巴蜀风火锅"));                    // recommended projects
        assertEquals(View.VISIBLE, main.findViewById(R.id.vphh_special_ll).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vphh_category_ll).getVisibility());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.cb_page_indicator_ll)).getChildCount()); // banner pages
        assertEquals(View.VISIBLE, main.findViewById(R.id.vphh_guess_favorite_ll).getVisibility());

        PullToRefreshRecycleView list = ptr(main, R.id.project_home_content_ptrrv);
        RecyclerView rv = list.getRefreshableView();
        assertEquals(1 + 10, rv.getAdapter().getItemCount());        // the header and the first page of "guess you like"
        // Each pull-up asks for the next page and appends it, so one header plus two pages gives
        // 21 items.
        pullUp(list);
        assertEquals(1 + 20, rv.getAdapter().getItemCount());
        // Pages two and three bring the total to 30, the fourth pull gets an empty page that ends
        // paging, and the fifth pull adds nothing, which leaves exactly the 30 projects and the
        // end footer.
        pullUp(list);
        pullUp(list);
        pullUp(list);
        assertEquals(30, projects(list).size());                       // all the stand-in's projects, then no more
        assertNotNull(findText(list, "没有更多数据了"));

        // Pulling down reloads from page one and replaces the rows, so the count falls back to one
        // header plus ten rather than keeping the 30.
        pullDown(list);
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
    }

    @Test
    public void categories_openTheSearch_filteredByCategoryAreaAndMoney_andPaged() {
        MainActivity main = launch();
        click(main, R.id.vphh_cata_iv1);                              // a category icon of the home tab
        // follow() returns the screen the category icon started; the category name shown in it and
        // the eight rows show that the search opened already filtered.
        ProjectConditionSearchActivity food = follow();
        assertNotNull(findText(food, "餐饮"));
        assertEquals(8, projects(ptr(food, R.id.project_condition_content_rv)).size());

        // The click goes to the home tab again, which is still live behind the first search
        // screen, so this second route starts from the same place as the first.
        click(main, R.id.vct_left_iv);                                  // all categories
        CategoryAllActivity all = follow();
        assertNotNull(findText(all, "热门分类"));
        tap(all, "奶茶饮品");
        ProjectConditionSearchActivity search = follow();
        PullToRefreshRecycleView list = ptr(search, R.id.project_condition_content_rv);
        assertEquals(Arrays.asList("蜜雪甜心奶茶", "咖啡时光", "鲜榨果汁站"), projects(list));

        // Tapping the current category name opens its tab, and choosing the all-categories entry
        // drops the filter, so the first page is a full ten of the 30 projects.
        tap(search, "奶茶饮品");                                        // the category tab
        tap(search, "全部分类");
        assertEquals(10, projects(list).size());
        pullUp(list);
        pullUp(list);
        assertEquals(30, projects(list).size());

        // The area tab shows the whole country, then a province, then the entry covering all of
        // it, and this resets the list to a first page of ten.
        tap(search, "全国");                                            // the area tab (ssx asset)
        tap(search, "北京市");
        tap(search, "全部");
        assertEquals(10, projects(list).size());
        // The money choice is made while the area choice is still set, so the three expected names
        // are what the server returns for both filters together.
        tap(search, "全部金额");
        tap(search, "5-10万");
        assertEquals(Arrays.asList("蜜雪甜心奶茶", "小天才早教", "茶语茶叶"), projects(list));
    }

    @Test
    public void search_hotWords_history_andAKeywordOpensTheResults() {
        MainActivity main = launch();
        click(main, R.id.vct_right_iv);
        ProjectSearchActivity search = follow();
        assertNotNull(findText(search, "奶茶"));                         // a hot word of the stand-in
        assertNotNull(findText(search, "暂无历史搜索记录"));

        // With the keyword box empty the search button starts nothing and leaves the screen open;
        // nextStarted() returning null is how the test proves nothing was started.
        click(search, R.id.project_search_top_search_tv);               // an empty keyword is refused: nothing opens
        assertNull(nextStarted());
        assertFalse(search.isFinishing());

        type(search, R.id.project_search_top_search_et, "火锅");
        click(search, R.id.project_search_top_search_tv);
        // A real keyword closes the search screen and opens the condition search with the keyword
        // as its title, showing only the one matching project.
        assertTrue(search.isFinishing());
        ProjectConditionSearchActivity results = follow();
        assertEquals("火锅", text(results, R.id.vct_mid_tv));
        assertEquals(Arrays.asList("巴蜀风火锅"), projects(ptr(results, R.id.project_condition_content_rv)));

        // A new search screen reads the stored history, so the keyword just searched appears along
        // with the row that clears the history.
        ProjectSearchActivity again = start(ProjectSearchActivity.class);
        assertNotNull(findText(again, "火锅"));
        assertNotNull(findText(again, "清空搜索历史记录"));
    }

    @Test
    public void projectLists_ofTheRoutes_andThePickedProjectReturnsToItsCaller() throws Exception {
        signIn();
        MainActivity main = launch();
        tap(main, "更多");                                              // the home tab's recommended projects
        ProjectListActivity recommend = follow();
        assertEquals("推荐项目", text(recommend, R.id.vct_mid_tv));
        assertEquals(8, projects(ptr(recommend, R.id.project_list_content_ptrrv)).size());

        // Opening a detail screen records the project, so it is first in the history list the Me
        // tab opens; follow() here only takes the detail start off the queue.
        tap(main, "巴蜀风火锅");                                         // a viewed project goes into the history ...
        follow();
        click(main, R.id.main_mine_pl);
        tap(main, "历史足迹");                                          // ... that the Me tab opens by project/startProjectList
        ProjectListActivity history = follow();
        assertEquals("历史足迹", text(history, R.id.vct_mid_tv));
        assertEquals("巴蜀风火锅", projects(ptr(history, R.id.project_list_content_ptrrv)).get(0));

        // project/startSelectableProject as the lottery red packet screen asks it
        ActionServer.getInstance().doAction(main, "project", "startSelectableProject",
                "{\"method\":\"/Project/allActProject\",\"request_code\":3,\"title\":\"选择红包项目\",\"params\":{\"page\":1}}", null);
        // The request_code in the action's JSON becomes the code of startActivityForResult, which
        // is how the caller tells this result apart from others.
        assertEquals(3, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        SelectableProjectListActivity pick = follow();
        RecyclerView rv = ptr(pick, R.id.project_list_content_ptrrv).getRefreshableView();
        List<String> names = rows(rv, R.id.iph_title_tv);
        assertEquals(10, names.size());
        // The radio button in the row at adapter position 1 picks the second name that rows()
        // read, because this list has no header row.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vsp_rb).performClick();
        click(pick, R.id.vct_right_tv);                                 // 确定
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The pick comes back as a JSON string in the "data" extra of the result intent, and its
        // project_name must match the chosen row.
        JSONObject picked = new JSONObject(shadowOf(pick).getResultIntent().getStringExtra("data"));
        assertEquals(names.get(1), picked.getString("project_name"));
    }

    @Test
    public void projectDetail_fromTheHomeTab_callsAndSendsASignedOutUserToLogin() {
        MainActivity main = launch();
        tap(main, "巴蜀风火锅");
        ProjectDetailActivity detail = follow();
        assertEquals("巴蜀风火锅", text(detail, R.id.project_detail_project_name_tv));
        assertEquals("2-5万", text(detail, R.id.project_detail_project_money_tv));
        assertNotNull(findText(detail, "免费培训"));
        assertEquals("¥200", text(detail, R.id.project_detail_project_red_package_money_tv));

        // Signed out, collecting opens the login screen with a toast and leaves the icon
        // unselected, so the state is never changed locally before the server agrees.
        click(detail, R.id.vct_collect_iv);                             // signed out: collecting sends to login
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.vct_collect_iv).isSelected());
        // Claiming the red packet first asks for confirmation, and only the dialog's positive
        // button goes on to the sign-in check.
        click(detail, R.id.project_detail_project_red_package_money_tv);
        positive();                                                     // 领取, signed out
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Calling also goes through a confirm dialog; its positive button starts an ACTION_CALL
        // intent with the project's phone number as a tel: URI.
        click(detail, R.id.project_detail_bottom_call_ll);
        positive();                                                     // 呼叫
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-028-1001", dial.getDataString());
    }

    @Test
    public void projectDetail_signedIn_collectShownLater_share_recall_andRedPacket() throws Exception {
        signIn("13900139000", "abc123");
        MainActivity main = launch();
        // The detail screen is opened by the ActionServer route with only a project_id, so
        // everything shown is loaded by id.
        ActionServer.getInstance().doAction(main, "project", "startProjectDetail", "{\"project_id\":\"1025\"}", null);
        ProjectDetailActivity detail = follow();
        assertEquals("果然鲜水果", text(detail, R.id.project_detail_project_name_tv));
        assertFalse(detail.findViewById(R.id.vct_collect_iv).isSelected());
        click(detail, R.id.vct_collect_iv);
        assertTrue(detail.findViewById(R.id.vct_collect_iv).isSelected());
        // A second screen of the same project reads the collect state when it opens, so the state
        // is kept by the server and not by the first screen.
        ProjectDetailActivity later = start(ProjectDetailActivity.class, detailOf("1025"));
        assertTrue(later.findViewById(R.id.vct_collect_iv).isSelected());
        click(later, R.id.vct_collect_iv);
        assertFalse(later.findViewById(R.id.vct_collect_iv).isSelected());
        // Uncollecting in the later screen must also be stored: a third fresh screen shows the
        // project uncollected.
        assertFalse(start(ProjectDetailActivity.class, detailOf("1025")).findViewById(R.id.vct_collect_iv).isSelected());

        click(detail, R.id.vct_share_iv);                               // the ShareSDK stand-in shows what is shared
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        // The share dialog's message must contain the project's web page for this id.
        assertTrue(shadowOf(share).getMessage().toString().contains("https://app.example/wap/project/1025.html"));
        share.dismiss();

        click(detail, R.id.project_detail_bottom_recall_ll);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("13900139000");
        positive();                                                     // 提交
        assertEquals("您的电话已成功进入回呼平台\n请耐心等待工作人员回呼", ShadowToast.getTextOfLatestToast());

        // Signed in, a claimed red packet opens the user's red packet list, which must then hold
        // just this project.
        click(detail, R.id.project_detail_project_red_package_money_tv);
        positive();                                                     // 领取
        RedPackageListActivity mine = follow();
        assertEquals(Arrays.asList("果然鲜水果"), rows(ptr(mine, R.id.red_package_list_content_ptrrv).getRefreshableView(), R.id.virp_project_tv));
    }

    @Test
    public void leaveWords_checkedPostedAndShownInMyLeaveWords() {
        signIn();
        MainActivity main = launch();
        tap(main, "巴蜀风火锅");
        ProjectDetailActivity detail = follow();
        click(detail, R.id.project_detail_bottom_leave_message_ll);
        LeaveWordsActivity words = follow();
        assertNotNull(findText(words, "巴蜀风火锅"));
        type(words, R.id.leave_words_name_et, "王先生");
        // A ten-digit number fails the phone check, and the screen stays open so the user can
        // correct it.
        type(words, R.id.leave_words_phone_et, "1380013800");           // a digit short
        type(words, R.id.leave_words_content_et, "请问具体的加盟流程是怎么样的？");
        click(words, R.id.leave_words_submit_btn);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(words, R.id.leave_words_phone_et, "13800138000");
        // With the phone now valid, an empty name is the check that fails; the screen closes only
        // when every field passes.
        type(words, R.id.leave_words_name_et, "");
        click(words, R.id.leave_words_submit_btn);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(words.isFinishing());
        type(words, R.id.leave_words_name_et, "王先生");
        click(words, R.id.leave_words_submit_btn);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertTrue(words.isFinishing());

        // The posted message must show in the Me tab's list of the user's own messages, which
        // proves it was stored and not only acknowledged.
        click(main, R.id.main_mine_pl);
        tap(main, "我的留言");
        Activity mine = follow();
        assertNotNull(findText(mine, "请问具体的加盟流程是怎么样的？"));
    }

    @Test
    public void redPackets_pagedList_detail_andRules() {
        signIn();
        MainActivity main = launch();
        click(main, R.id.main_mine_pl);
        tap(main, "我的红包");
        RedPackageListActivity list = follow();
        PullToRefreshRecycleView ptr = ptr(list, R.id.red_package_list_content_ptrrv);
        // The first page is a full ten, so paging goes on; the pull brings a short page of two,
        // which ends it, giving 12 and the end footer.
        assertEquals(10, ptr.getRefreshableView().getAdapter().getItemCount());
        pullUp(ptr);
        List<String> names = rows(ptr.getRefreshableView(), R.id.virp_project_tv);
        assertEquals(12, names.size());                                // the seed user's 12 red packets, latest first
        assertEquals("车漆美容", names.get(0));
        assertNotNull(findText(ptr, "没有更多数据了"));

        tap(list, "车漆美容");
        RedPackageDetailActivity detail = follow();
        assertEquals("车漆美容", text(detail, R.id.red_package_detail_project_tv));
        // The detail screen shows the amount, the validity period and a serial number with its
        // fixed prefix, all for the tapped row.
        assertEquals("¥ 1000", text(detail, R.id.red_package_detail_money_tv));
        assertEquals("有效期：2016-07-01 至 2030-12-31", text(detail, R.id.red_package_detail_time_tv));
        assertTrue(text(detail, R.id.red_package_detail_serial_tv).startsWith("序列号：HB"));

        // The rules row belongs to the list screen, not the detail screen, which is why the click
        // targets list.
        click(list, R.id.red_package_rule_ll);
        RedPackageRuleActivity rule = follow();
        assertEquals("红包规则", text(rule, R.id.vct_mid_tv));
    }

    /**
     * Builds the intent that opens a project's detail screen by id, the same project_id extra the
     * ActionServer route passes; it uses the test application as context so that start() can
     * launch it with no screen open.
     */
    static Intent detailOf(String projectId) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("project_id", projectId);
    }
}
