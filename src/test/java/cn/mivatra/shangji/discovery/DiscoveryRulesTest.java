package cn.mivatra.shangji.discovery;

import static cn.mivatra.shangji.discovery.DiscoveryJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.ActionServerAdapter;
import cn.mivatra.shangji.module.article.ArticleListActivity;
import cn.mivatra.shangji.module.discovery.VideoActivity;
import cn.mivatra.shangji.module.discovery.VideoListActivity;
import cn.mivatra.shangji.module.location.Location;
import cn.mivatra.shangji.module.location.customview.ChineseToPinyinHelper;
import cn.mivatra.shangji.module.location.customview.SidebarView;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.web.WebActivity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;
import server.BackendServer;

/** The rules the discovery jobs rest on: action mapping, paging ends, error retry, the video route, the pinyin index. */
public class DiscoveryRulesTest extends AppTest {

    /**
     * Runs the action through ActionServerAdapter and returns describe's text for the next started
     * intent, so callers compare strings such as "WebActivity <address>". A refused action throws
     * before anything is read.
     */
    static String run(Activity a, String action) throws ActionServerException {
        ActionServerAdapter.doAction(a, action, null);
        return describe(nextStarted());
    }

    @Test
    public void legacyActionsMapOntoTargetAndAction() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // activity, article and browserApp all land on WebActivity with the data key as its
        // address; the message argument names whichever one failed.
        for (String legacy : new String[]{"activity", "article", "browserApp"}) {
            assertEquals(legacy, "WebActivity https://app.example/wap/activity/2.html",
                    run(a, "{\"target\":\"" + legacy + "\",\"data\":{\"key\":\"https://app.example/wap/activity/2.html\"}}"));
        }
        assertEquals("ProjectDetailActivity 1003", run(a, "{\"target\":\"project\",\"data\":{\"key\":\"1003\"}}"));
        // the new form passes as it is
        assertEquals("ArticleListActivity", run(a, "{\"target\":\"discover\",\"action\":\"startNewsList\",\"data\":{}}"));
        // a legacy target without a mapping, or without its key, starts nothing
        for (String bad : new String[]{"{\"target\":\"store\",\"data\":{\"key\":\"1\"}}", "{\"target\":\"project\",\"data\":{\"key\":\"\"}}"}) {
            // A target with no mapping (store) and a mapped target with an empty key must both
            // throw. fail(bad) catches one that does not, and the null from nextStarted shows no
            // screen was started before the throw.
            try {
                run(a, bad);
                fail(bad);
            } catch (ActionServerException expected) {
                assertNull(nextStarted());
            }
        }
    }

    @Test
    public void discoveryActivitiesPageToTheEndAndRefreshStartsOver() {
        MainActivity main = discoveryTab();
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) main.findViewById(R.id.discover_fragment_rv);
        scrollToEnd(list);
        // At the end all 14 seed activities are loaded, and the footer says there is no more data.
        assertEquals(1 + 14, rows(list));
        assertEquals("没有更多数据了", footer(list));
        swipe(list, 3000);
        swipe(list, 3000);
        // Refresh drops the loaded pages and goes back to the first page of 6, with the footer
        // back to its pull-up prompt. A later scroll to the end loads all 14 again.
        assertEquals(1 + 6, rows(list));
        assertEquals("上拉可以加载更多", footer(list));
        scrollToEnd(list);
        assertEquals(1 + 14, rows(list));
    }

    @Test
    public void articlesPageToTheEnd() {
        ArticleListActivity articles = start(ArticleListActivity.class);
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) articles.findViewById(R.id.article_rv);
        scrollToEnd(list);
        // There are 25 articles in all. Reaching the end shows a toast rather than footer text,
        // and row 25 holds the seed's last title.
        assertEquals(1 + 25, rows(list));
        assertEquals("没有更多文章了", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(row(list, 25), "开店前必须办的证照"));
    }

    @Test
    public void aDateHeadsTheFirstArticleOfItsDayAlsoWhenScrollingBack() {
        ArticleListActivity articles = start(ArticleListActivity.class);
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) articles.findViewById(R.id.article_rv);
        scrollToEnd(list);
        // the seed's articles: three a day, then two, latest first
        java.util.List<Integer> firstOfDay = java.util.Arrays.asList(1, 4, 6, 9, 11, 14, 16, 19, 21, 24);
        // Rows are checked from the last back to the first, the order in which scrolling back
        // reaches them.
        for (int p = 25; p >= 1; p--) {
            TextView date = (TextView) row(list, p).findViewById(R.id.article_item_time_tv);
            assertEquals("row " + p, firstOfDay.contains(p), date.getVisibility() == View.VISIBLE);
        }
        assertEquals("2016-07-28 星期四", ((TextView) row(list, 1).findViewById(R.id.article_item_time_tv)).getText().toString());
    }

    @Test
    public void videosPageEachKindOnItsOwn() {
        VideoListActivity videos = start(VideoListActivity.class);
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) videos.findViewById(R.id.disc_home_lv);
        // Each kind of video pages on its own: 10 rows on the first page, 12 at the end, and
        // switching kind starts again at 10.
        assertEquals(10, rows(list));
        scrollToEnd(list);
        assertEquals(12, rows(list));
        assertEquals("没有更多数据了", footer(list));
        click(videos, R.id.disc_video_nice_project_tv);
        // The list is looked up again after the switch so the checks read the one the screen now
        // holds.
        list = (PullToRefreshRecycleView) videos.findViewById(R.id.disc_home_lv);
        assertEquals(10, rows(list));
        assertNotNull(findText(row(list, 0), "巴蜀风火锅 品牌宣传片"));
        scrollToEnd(list);
        assertEquals(12, rows(list));
    }

    @Test
    public void aPlayingVideoKeepsItsControlsWhileOtherRowsBindAndItsProgressEndsWithIt() {
        VideoListActivity videos = start(VideoListActivity.class);
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) videos.findViewById(R.id.disc_home_lv);
        View first = row(list, 0);
        // The play icon of row 0 opens its player, and the prepared listener is then called by
        // hand through the shadow.
        first.findViewById(R.id.disc_item_video_play_iv).performClick();
        settle();
        VideoView view = (VideoView) first.findViewById(R.id.video_view);
        ShadowVideoView video = shadowOf(view);
        video.getOnPreparedListener().onPrepared(null);
        settle();
        CheckBox play = (CheckBox) first.findViewById(R.id.player_play);
        assertTrue(play.isChecked());

        // Rebinding another row must leave row 0's player working: each press of its play box
        // flips the shadow's state between PAUSE and START.
        list.getRefreshableView().getAdapter().notifyItemChanged(1);
        settle();
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        play.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // 42000 ms is 42 s, shown as "00:42".
        view.seekTo(42000);
        settle();
        TextView time = (TextView) first.findViewById(R.id.player_current_time);
        assertEquals("00:42", time.getText().toString());

        // once the video has ended, its time no longer follows the player
        video.getOnCompletionListener().onCompletion(null);
        // If the time still followed the player, a seek to 13000 ms would show "00:13"; instead it
        // stays at "00:42".
        view.seekTo(13000);
        settle();
        assertEquals("00:42", time.getText().toString());
    }

    @Test
    public void aFailedArticleLoadIsRetriedByPullingDown() {
        server.stop();
        ArticleListActivity articles = start(ArticleListActivity.class);
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) articles.findViewById(R.id.article_rv);
        assertEquals(1, rows(list));
        server = BackendServer.start();
        swipe(list, 3000);
        assertEquals(1 + 10, rows(list));
    }

    @Test
    public void startVideoRoutePlaysFromTheGivenPosition() throws Exception {
        // The action sends video_position as a JSON number, 30000, and the player must start from
        // there once prepared.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // as the project detail sends it: the position as a number
        ActionServer.getInstance().doAction(a, "{\"target\": \"discover\",\"action\": \"startVideo\",\"data\": "
                + "{\"video_url\":\"https://img.app.example/static/video/project_1002.mp4\",\"video_position\":30000}}", null);
        VideoActivity player = follow();
        VideoView view = (VideoView) player.findViewById(R.id.disc_video_full_view);
        ShadowVideoView video = shadowOf(view);
        assertEquals("https://img.app.example/static/video/project_1002.mp4", video.getVideoPath());
        video.getOnPreparedListener().onPrepared(null);
        settle();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(30000, view.getCurrentPosition());

        // Without video_url the route answers with code "1" in its result and starts no screen.
        String result = ActionServer.getInstance().doAction(a, "discover", "startVideo", "{\"video_position\":0}", null).getResultData();
        assertTrue(result, result.contains("\"code\":\"1\""));
        assertNull(nextStarted());
    }

    @Test
    public void anAddressWithoutSchemeOpensOverHttp() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ActionServer.getInstance().doAction(a, "web", "startWeb", "{\"url\":\"www.pointsmall.example/mobile\"}", null);
        WebActivity page = follow();
        assertEquals("http://www.pointsmall.example/mobile", web(page).getLastLoadedUrl());
    }

    @Test
    public void citiesAreIndexedByPinyinInitial() {
        ChineseToPinyinHelper pinyin = ChineseToPinyinHelper.getInstance();
        // getPinyin gives each character's initial in capitals, so 北京市 becomes BJS.
        assertEquals("BJS", pinyin.getPinyin("北京市"));
        assertEquals("CQS", pinyin.getPinyin("重庆市"));   // 多音字
        assertEquals("QZS", pinyin.getPinyin("衢州市"));   // 二级汉字

        Location picker = start(Location.class);
        ListView cities = (ListView) picker.findViewById(R.id.location_main_lv);
        // 北京 成都 广州 杭州 宁波 上海 深圳, after the header; a letter heads its first city only
        assertEquals("上海市", cities.getItemAtPosition(6).toString());
        // Only the first city under a letter shows that letter. 上海市 at 6 shows S, while 深圳市 at 7,
        // also under S, shows none.
        assertEquals("S", letterOf(cities, 6));
        assertNull(letterOf(cities, 7));

        SidebarView bar = (SidebarView) picker.findViewById(R.id.location_sidebar_view);
        touchLetter(bar, "S");
        // Touching S selects the first S city and shows the letter in the dialog's text view.
        // Touching A, which has no city, leaves the selection on 上海市.
        assertEquals("上海市", cities.getItemAtPosition(cities.getSelectedItemPosition()).toString());
        assertEquals("S", ((TextView) picker.findViewById(R.id.location_litter_dialog_tv)).getText().toString());
        touchLetter(bar, "A");   // no city under A: the list stays
        assertEquals("上海市", cities.getItemAtPosition(cities.getSelectedItemPosition()).toString());
    }

    static String letterOf(ListView cities, int position) {
        // The row is built fresh with no view to reuse, so the letter's visibility comes from this
        // position's data alone.
        View row = cities.getAdapter().getView(position, null, cities);
        TextView letter = (TextView) row.findViewById(R.id.item_city_letter_tv);
        // A hidden letter counts as none: null is returned, not the text the view still holds.
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
    }

    static void touchLetter(SidebarView bar, String letter) {
        int index = java.util.Arrays.asList(SidebarView.LETTERS).indexOf(letter);
        // Aims at the middle of the letter's slot, with the slots sharing the bar's height evenly.
        // For a bar 400 high with 20 letters, index 3 lands at 400 × 3.5 / 20 = 70.
        float y = bar.getHeight() * (index + 0.5f) / SidebarView.LETTERS.length;
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, at x 5, and settle lets the list and the dialog follow it.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
    }
}
