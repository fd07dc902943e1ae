/*
 * Drives the discovery tab's journeys from the main screen: the banner, the four tiles, the
 * activity list, the article and video lists, web pages and the city picker. The static helpers
 * are also imported by DiscoveryRulesTest. They turn gestures into dispatched MotionEvents and
 * advance the main looper, so paging, scrolling and playback finish between steps. describe
 * reduces a started intent to the activity's simple name plus its first recognised extra, so
 * assertions compare short strings. Expected counts and titles follow the seeded data the server
 * returns.
 */
package cn.mivatra.shangji.discovery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.article.ArticleListActivity;
import cn.mivatra.shangji.module.discovery.VideoActivity;
import cn.mivatra.shangji.module.discovery.VideoListActivity;
import cn.mivatra.shangji.module.location.Location;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.web.WebActivity;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

/** The jobs of the discovery tab, the articles, the videos, the web pages and the city picker, from the program's start. */
public class DiscoveryJobsTest extends AppTest {

    /** The main screen on its discovery tab. */
    static MainActivity discoveryTab() {
        // Drains every intent Main starts on launch, so later nextStarted calls see only what the
        // discovery tab starts.
        MainActivity main = start(MainActivity.class);
        while (nextStarted() != null) { }
        click(main, R.id.main_discovery_pl);
        return main;
    }

    /** A finger moving dy pixels over the middle of a view (negative: upwards). */
    static void swipe(View v, float dy) {
        // Starts at the view's centre. The drag is split into ten moves of dy/10, each after 16ms
        // of looper time; with dy=-3000 each move goes 300px up, so the view sees a timed drag
        // rather than a jump.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // The up lands exactly dy from the start, and settle lets any fling, page load or refresh
        // it triggered finish.
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Rows of a list, its header included. */
    static int rows(PullToRefreshRecycleView list) {
        // Counts adapter items, not laid-out children, so rows off screen still count; the header
        // takes position 0.
        return list.getRefreshableView().getAdapter().getItemCount();
    }

    /** Scrolls a list up until no more rows come. */
    static void scrollToEnd(PullToRefreshRecycleView list) {
        // Stops only after two swipes in a row add no rows, so a single swipe that loads nothing
        // is not taken as the end. Any growth resets the counter to 0.
        for (int still = 0; still < 2; ) {
            int before = rows(list);
            swipe(list, -3000);
            still = rows(list) == before ? still + 1 : 0;
        }
    }

    /** The view of a list's row (0 = the header), brought on screen. */
    static View row(PullToRefreshRecycleView list, int position) {
        RecyclerView rv = list.getRefreshableView();
        // findViewHolderForAdapterPosition only finds holders that are laid out, so the list
        // scrolls first, and 100ms of looper time lets the layout run.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String footer(PullToRefreshRecycleView list) {
        // The footer hint tells whether more pages can load or the end was reached.
        return ((TextView) list.findViewById(R.id.ptr_footer_hint_tv)).getText().toString();
    }

    /** Taps each page a banner holds (before it turns); what the taps started. */
    static Set<String> tapBannerPages(View banner) {
        // Clicks only the pages the pager holds as children right now, so it must run before the
        // banner turns. A set is used because the order and repeats of the started intents do not
        // matter.
        ViewPager pager = (ViewPager) banner.findViewById(R.id.cb_loop_vp);
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        Set<String> started = new HashSet<>();
        for (Intent i; (i = nextStarted()) != null; ) started.add(describe(i));
        return started;
    }

    static String describe(Intent i) {
        // A null intent maps to the text nothing, so an assertion reports that nothing started
        // instead of throwing.
        if (i == null) return "nothing";
        String name = i.getComponent().getShortClassName();
        // Keeps only the simple class name, whatever package prefix getShortClassName leaves.
        name = name.substring(name.lastIndexOf('.') + 1);
        // Only the first extra found among url, project_id and video_url is added, in that order.
        // A video also gets its position, -1 when no int position was put.
        if (i.hasExtra("url")) return name + " " + i.getStringExtra("url");
        if (i.hasExtra("project_id")) return name + " " + i.getStringExtra("project_id");
        if (i.hasExtra("video_url")) return name + " " + i.getStringExtra("video_url") + " @" + i.getIntExtra("video_position", -1);
        return name;
    }

    static String tap(View v) {
        // Settles before reading, so a start posted after the click is still caught; only one
        // intent is read back.
        v.performClick();
        settle();
        return describe(nextStarted());
    }

    static ShadowWebView web(WebActivity a) {
        // The shadow reports the last URL and extra headers the page's WebView was asked to load.
        return shadowOf((WebView) a.findViewById(R.id.web_content_wv));
    }

    @Test
    public void discoveryTabShowsBannerTilesAndActivities() {
        MainActivity main = discoveryTab();
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) main.findViewById(R.id.discover_fragment_rv);

        // banner: the seed's three banners, legacy and new actions, each tap runs its action
        assertEquals(new HashSet<>(java.util.Arrays.asList(
                "WebActivity https://app.example/wap/activity/3.html",
                "ProjectDetailActivity 1002",
                "WebActivity https://app.example/wap/news/5.html")), tapBannerPages(main.findViewById(R.id.disc_home_banner_vp)));

        // tiles
        assertEquals("StoreConditionListActivity", tap(main.findViewById(R.id.disc_home_helper_ll)));
        assertEquals("VideoListActivity", tap(main.findViewById(R.id.disc_home_video_ll)));
        assertEquals("ArticleListActivity", tap(main.findViewById(R.id.disc_home_business_ll)));
        assertEquals("WebActivity http://www.pointsmall.example/mobile", tap(main.findViewById(R.id.disc_home_integral_ll)));

        // activities: the first page, a tap opens the activity's page
        assertEquals(1 + 6, rows(list));
        // Position 1 is the first activity, since position 0 is the header.
        View first = row(list, 1);
        assertNotNull(findText(first, "开店季千元红包免费领"));
        first.performClick();
        settle();
        // follow yields the activity the click started, typed by the assignment.
        WebActivity page = follow();
        assertEquals("https://app.example/wap/activity/1.html", web(page).getLastLoadedUrl());
    }

    @Test
    public void articlesFromTheTile() {
        MainActivity main = discoveryTab();
        // The article list is reached through the tile, so the intent the tile starts is the one
        // followed.
        click(main, R.id.disc_home_business_ll);
        ArticleListActivity articles = follow();
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) articles.findViewById(R.id.article_rv);

        // header banner: the hot news, a tap opens one
        Set<String> banner = tapBannerPages(articles.findViewById(R.id.article_head_banner_vp));
        // Only containment is checked, since the banner may hold more pages than this one.
        assertTrue(banner.toString(), banner.contains("WebActivity https://app.example/wap/news/1.html"));
        // the list, latest first, ten a page; a row opens the article
        assertEquals(1 + 10, rows(list));
        View first = row(list, 1);
        assertNotNull(findText(first, "奶茶店怎么开？从选址到开业全流程"));
        // The first row opens the same article URL as the banner page checked above.
        assertEquals("WebActivity https://app.example/wap/news/1.html", tap(first));
    }

    @Test
    public void videosPlayAndOpenFullScreen() {
        MainActivity main = discoveryTab();
        click(main, R.id.disc_home_video_ll);
        VideoListActivity videos = follow();
        PullToRefreshRecycleView list = (PullToRefreshRecycleView) videos.findViewById(R.id.disc_home_lv);
        // Row 0 is already a video, as this list has no header row.
        assertNotNull(findText(row(list, 0), "创业大课堂：开店选址"));

        // the other kind
        click(videos, R.id.disc_video_nice_project_tv);
        // The list is looked up again after switching kind rather than reusing the earlier
        // reference.
        list = (PullToRefreshRecycleView) videos.findViewById(R.id.disc_home_lv);
        View first = row(list, 0);
        assertNotNull(findText(first, "巴蜀风火锅 品牌宣传片"));

        // play inline, then go on full screen from where it was
        first.findViewById(R.id.disc_item_video_play_iv).performClick();
        settle();
        // The inline VideoView is found inside the row, so each row holds its own player.
        ShadowVideoView inline = shadowOf((VideoView) first.findViewById(R.id.video_view));
        assertEquals("https://img.app.example/static/video/project_1001.mp4", inline.getVideoPath());
        assertEquals(ShadowVideoView.START, inline.getCurrentVideoState());
        ((VideoView) first.findViewById(R.id.video_view)).seekTo(42000);
        first.findViewById(R.id.player_full_screen).performClick();
        settle();
        VideoActivity player = follow();
        VideoView fullView = (VideoView) player.findViewById(R.id.disc_video_full_view);
        ShadowVideoView full = shadowOf(fullView);
        assertEquals("https://img.app.example/static/video/project_1001.mp4", full.getVideoPath());
        // The prepared callback is fired by hand; the start state and the 42000 position are
        // checked only after it and a settle.
        full.getOnPreparedListener().onPrepared(null);
        settle();
        assertEquals(ShadowVideoView.START, full.getCurrentVideoState());
        assertEquals(42000, fullView.getCurrentPosition());
    }

    @Test
    public void webPagesLoadWithTheAppsHeadersOnItsOwnHostsAndRunAppLinks() {
        // Signs in first, so a user id is known for the cookie check below.
        signIn();
        MainActivity main = discoveryTab();
        click(main, R.id.disc_home_integral_ll);
        WebActivity page = follow();
        WebView view = (WebView) page.findViewById(R.id.web_content_wv);
        assertEquals("http://www.pointsmall.example/mobile", web(page).getLastLoadedUrl());
        // The external address loads without extra headers.
        assertNull(web(page).getLastAdditionalHttpHeaders());

        // a link to the app's own pages loads with the app's headers, the signed-in user among them
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "https://app.portal.example/wap/news/2.html"));
        assertEquals("https://app.portal.example/wap/news/2.html", web(page).getLastLoadedUrl());
        // The Cookie header must carry uid=10001; with its separator, so a longer id does not
        // match.
        assertTrue(web(page).getLastAdditionalHttpHeaders().get("Cookie").contains("uid=10001;"));

        // a link of the app runs its action and is not loaded
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view,
                "shangji28://{\"target\":\"project\",\"action\":\"startProjectDetail\",\"data\":{\"project_id\":\"1002\"}}"));
        // The override returns true and the action starts the project detail for 1002.
        assertEquals("ProjectDetailActivity 1002", describe(nextStarted()));
        // The last loaded URL is unchanged, so the action link was not passed to loadUrl.
        assertEquals("https://app.portal.example/wap/news/2.html", web(page).getLastLoadedUrl());
    }

    @Test
    public void cityPickerSetsTheHomeTabCity() {
        // Built through a controller rather than start, so the test can pause and resume Main
        // before reading the title.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        while (nextStarted() != null) { }
        MainActivity main = home.get();
        // The title initially shows the default label.
        TextView title = findText(main, "全国");
        title.performClick();
        settle();
        Intent i = nextStarted();
        assertEquals(Location.class.getName(), i.getComponent().getClassName());
        Location picker = start(Location.class, i);
        ListView cities = (ListView) picker.findViewById(R.id.location_main_lv);
        int at = 4;   // 北京 成都 广州 杭州 ..., after the header
        // Position 0 is the header, so the fourth city in the list sits at position 4.
        assertEquals("杭州市", cities.getItemAtPosition(at).toString());
        // performItemClick needs a row view; a fresh one is built from the adapter since that row
        // may not be on screen, and the position doubles as the id.
        cities.performItemClick(cities.getAdapter().getView(at, null, cities), at, at);
        settle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen city comes back as JSON in the city extra; only its id field is checked.
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("city").contains("\"id\":\"330100\""));
        // The picker's result is fed to Main by hand, paired with the intent that started the
        // picker.
        shadowOf(main).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The title is read only after Main is paused, resumed and settled.
        home.pause().resume();
        settle();
        assertEquals("杭州市", title.getText().toString());
    }
}
