/*
 * Checks the edge rules under the project jobs: when paging stops, how the stored search history
 * is capped and reordered, how the collect toggle follows the server's answer, and how a refused
 * red packet claim ends. The paging and collect tests reach their screens through ActionServer
 * routes or detailOf intents, and the history test seeds the stored JSON under its preference key
 * before the search screen opens. Two private helpers read the history list and scroll it so that
 * later rows can be tapped.
 */
package cn.mivatra.shangji.project;

import static cn.mivatra.shangji.project.Screens.launch;
import static cn.mivatra.shangji.project.Screens.positive;
import static cn.mivatra.shangji.project.Screens.projects;
import static cn.mivatra.shangji.project.Screens.ptr;
import static cn.mivatra.shangji.project.Screens.pullUp;
import static cn.mivatra.shangji.project.Screens.rows;
import static cn.mivatra.shangji.project.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;
import cn.mivatra.shangji.module.project.ProjectListActivity;
import cn.mivatra.shangji.module.project.ProjectSearchActivity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

/** The rules the project jobs rest on: where paging ends, the search history cap, the collect toggle, a refused red packet. */
public class ProjectRulesTest extends AppTest {

    @Test
    public void paging_endsAtAShortPage_orAtTheEmptyPageAfterAFullOne_keepingEachRowOnce() throws Exception {
        MainActivity main = launch();
        // the ten projects of Beijing fill exactly one page: paging goes on, the next page is empty and ends it
        ActionServer.getInstance().doAction(main, "project", "startProjectList",
                "{\"title\":\"北京\",\"method\":\"/Home/Search\",\"params\":{\"area_id\":\"110000\"}}", null);
        ProjectListActivity beijing = follow();
        PullToRefreshRecycleView list = ptr(beijing, R.id.project_list_content_ptrrv);
        // Ten rows fill one page exactly, so the footer still offers loading more; only the pull
        // that brings back an empty page shows the end footer.
        assertNotNull(findText(list, "上拉可以加载更多"));
        pullUp(list);
        List<String> names = projects(list);
        assertEquals(10, names.size());
        // The set size shows that the empty page appended nothing and that no row was added twice.
        assertEquals(10, new HashSet<>(names).size());
        assertNotNull(findText(list, "没有更多数据了"));
        pullUp(list);
        assertEquals(10, list.getRefreshableView().getAdapter().getItemCount());

        // eight recommended projects: a short first page ends paging at once
        ActionServer.getInstance().doAction(main, "project", "startProjectList",
                "{\"title\":\"推荐项目\",\"method\":\"/Project/RecommendProject\",\"params\":{}}", null);
        // Eight is fewer than a page of ten, so the end footer shows at once and a pull asks for
        // nothing more.
        PullToRefreshRecycleView recommend = ptr(follow(), R.id.project_list_content_ptrrv);
        assertNotNull(findText(recommend, "没有更多数据了"));
        pullUp(recommend);
        assertEquals(8, recommend.getRefreshableView().getAdapter().getItemCount());
    }

    @Test
    public void searchHistory_keepsTheTenLatest_aRepeatMovesToTheTop_andClearingEmptiesIt() {
        StringBuilder kept = new StringBuilder("[");
        // Builds ten entries whose times rise with their number, for example i = 3 gives time 3000
        // and keyword 词3, so the list shows 词10 first.
        for (int i = 1; i <= 10; i++) kept.append(i > 1 ? "," : "").append("{\"time\":").append(i * 1000).append(",\"keyword\":\"词").append(i).append("\"}");
        CommonSharePreference.set("search_history", kept.append("]").toString());

        ProjectSearchActivity search = start(ProjectSearchActivity.class);
        assertEquals(Arrays.asList("词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2", "词1"), history(search));
        type(search, R.id.project_search_top_search_et, "奶茶");
        click(search, R.id.project_search_top_search_tv);
        // Takes the results screen off the queue so that the next start() opens a fresh search
        // screen that reads the saved history.
        nextStarted();
        search = start(ProjectSearchActivity.class);
        // The new keyword goes to the top and the oldest entry, 词1, drops off, which keeps the
        // list at ten.
        assertEquals(Arrays.asList("奶茶", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2"), history(search));

        // The history list only binds rows near what is on screen, so it is scrolled to the end
        // before tapping a row that sits low in the list.
        toEnd(search);
        tap(search, "词5");                                             // a history row searches again ...
        assertEquals("词5", nextStarted().getStringExtra("keywords"));
        search = start(ProjectSearchActivity.class);                    // ... and moves to the top, once
        // The repeated word moves to the top and its old place is removed, so the list stays at
        // ten and drops nothing else.
        assertEquals(Arrays.asList("词5", "奶茶", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2"), history(search));

        toEnd(search);
        tap(search, "清空搜索历史记录");
        assertTrue(history(search).isEmpty());
        assertNotNull(findText(search, "暂无历史搜索记录"));
        // The clear is saved as well: a new screen reads an empty history.
        assertTrue(history(start(ProjectSearchActivity.class)).isEmpty());
    }

    @Test
    public void collect_flipsOnlyWhenTheStandInAgrees() {
        signIn("13900139000", "abc123");
        // Both screens load the same uncollected state before either one changes it.
        ProjectDetailActivity first = start(ProjectDetailActivity.class, ProjectJobsTest.detailOf("1007"));
        ProjectDetailActivity second = start(ProjectDetailActivity.class, ProjectJobsTest.detailOf("1007"));
        click(first, R.id.vct_collect_iv);
        assertTrue(first.findViewById(R.id.vct_collect_iv).isSelected());
        int toasts = ShadowToast.shownToastCount();
        click(second, R.id.vct_collect_iv);                             // the second screen still shows it uncollected:
        assertFalse(second.findViewById(R.id.vct_collect_iv).isSelected()); // the stand-in refuses, nothing flips
        // An unchanged toast count shows that the refused request produced no toast and no local
        // change.
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(first, R.id.vct_collect_iv);
        assertFalse(first.findViewById(R.id.vct_collect_iv).isSelected());
        // The first screen has now uncollected, so the second screen's stale request to collect
        // matches the server's state and is accepted.
        click(second, R.id.vct_collect_iv);                             // now the stand-in takes it
        assertTrue(second.findViewById(R.id.vct_collect_iv).isSelected());
        click(second, R.id.vct_collect_iv);
        assertFalse(start(ProjectDetailActivity.class, ProjectJobsTest.detailOf("1007")).findViewById(R.id.vct_collect_iv).isSelected());
    }

    @Test
    public void redPacket_receivedAgain_showsTheStandInsRefusal_andOpensNothing() {
        signIn();                                                       // the seed user has the red packet of 1001
        ProjectDetailActivity detail = start(ProjectDetailActivity.class, ProjectJobsTest.detailOf("1001"));
        click(detail, R.id.project_detail_project_red_package_money_tv);
        positive();
        // The refusal toast carries the server's message, and no screen opens because the user
        // already holds this red packet.
        assertEquals("您已经领取过该红包", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /**
     * Scrolls to the last row and runs one frame so the rows at the end, including the clear row,
     * are laid out and can be tapped.
     */
    private static void toEnd(ProjectSearchActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.project_search_history_rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Screens.frame();
    }

    /**
     * Returns the keyword of every history row in list order; rows() skips rows that have no
     * keyword view, such as the clear row.
     */
    private static List<String> history(ProjectSearchActivity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.project_search_history_rv);
        return rows(rv, R.id.search_history_keyword_tv);
    }
}
