/*
 * Drives the store screens with taps, typed text and faked camera and gallery results, then checks
 * what the lists, detail pages, forms, dialogs and toasts show once the backend answers. Each test
 * reaches its screens the way a person would, through taps on a started activity, and asserts on
 * the views, toasts and started intents that follow. The helpers at the bottom find RecyclerView
 * rows by scrolling to each adapter position in turn. They find the filter menu's ListViews by
 * their order in the view tree, and they send each tap to the nearest clickable ancestor or
 * enclosing AdapterView. Media is registered before each test under the MediaStore authority and
 * maps each content Uri it hands out to a photo file, so addPhoto can write a captured picture
 * where the form asked for it.
 */
package cn.mivatra.shangji.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.mivatra.shangji.AppTest;
import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.store.MyStoreActivity;
import cn.mivatra.shangji.module.store.StoreClaimActivity;
import cn.mivatra.shangji.module.store.StoreConditionListActivity;
import cn.mivatra.shangji.module.store.StoreDetailActivity;
import cn.mivatra.shangji.module.store.StoreImgPagesActivity;
import cn.mivatra.shangji.module.store.StoreRentActivity;
import cn.mivatra.shangji.module.store.StoreSellActivity;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

/**
 * Stores to sell and to rent, from the screens the program opens, against the backend stand-in.
 * Each test works on seed stores of its own (the stand-in keeps what the tests change for the whole run).
 */
public class StoreJobsTest extends AppTest {

    // ---------------------------------------------------------------- the jobs

    /** discovery tab → 开店助手 → stores to sell, filtered by area; the rent tab lists stores to rent. */
    @Test
    public void storeListsFromTheDiscoveryTab() {
        MainActivity main = start(MainActivity.class);
        // Drains every start request the home screen queued on launch, so later nextStarted() and
        // follow() calls see only what the discovery taps open.
        while (nextStarted() != null) { }
        click(main, R.id.main_discovery_pl);
        click(main, R.id.disc_home_helper_ll);
        StoreConditionListActivity list = follow();

        List<String> sell = column(list, R.id.store_search_name);
        // The first page holds ten rows; listPaging shows that the remaining rows arrive on
        // scrolling.
        assertEquals(10, sell.size()); // one page
        assertEquals("中关村大街49号旺铺转让", sell.get(0)); // newest first
        for (String name : sell) assertTrue(name, name.endsWith("旺铺转让"));

        tab(list, "全国");
        // Menus 0, 1 and 2 are province, city and district; 上海市 is picked twice because it is both
        // the province entry and the city entry.
        pick(menu(list, 0), "上海市");
        pick(menu(list, 1), "上海市");
        pick(menu(list, 2), "浦东新区");
        // The tab label changes to the chosen district, which is how later tab() calls find a tab
        // by its current text.
        assertNotNull(findText(list.findViewById(R.id.dropDownMenu), "浦东新区")); // the tab names the area
        assertEquals(List.of("世纪大道31号旺铺转让", "世纪大道10号旺铺转让"), column(list, R.id.store_search_name));
        assertEquals(List.of("上海市世纪大道31号", "上海市世纪大道10号"), column(list, R.id.store_search_location));

        // Switching to the 出租 tab reloads the same RecyclerView with stores to rent.
        tap(list, "出租");
        List<String> rent = column(list, R.id.store_search_name);
        assertEquals("建国路49号商铺出租", rent.get(0));
        for (String name : rent) assertTrue(name, name.endsWith("商铺出租"));
    }

    /** a store's detail, its claim photos, collect and un-collect, call and share. */
    @Test
    public void storeDetail() {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        tap(row(list, "建国路46号旺铺转让"));
        StoreDetailActivity detail = follow();
        assertText(detail, R.id.store_detail_name, "建国路46号旺铺转让");
        assertText(detail, R.id.store_detail_money, "45000");
        assertText(detail, R.id.store_detail_contact_tel, "电话：13910000013");
        assertText(detail, R.id.store_detail_contact_iddenty, "身份:业主");
        // pages() counts the banner's page dots, so three dots means three gallery photos.
        assertEquals(3, pages(detail, R.id.store_detail_viewpager)); // the gallery
        // A store that already has an owner hides its claim button; claimAStore shows the same
        // view hidden once a claim succeeds.
        assertFalse(detail.findViewById(R.id.store_detail_claim).isShown()); // already claimed
        assertTrue(detail.findViewById(R.id.store_detail_other_list).isShown()); // 其他人还关注了

        tap(detail, "认领审核资料");
        StoreImgPagesActivity photos = follow();
        // The claim photos open in their own screen, and the four pages match the four photos
        // claimWith adds.
        assertEquals(4, pages(photos, R.id.store_img_pages));

        View collect = detail.findViewById(R.id.store_detail_collect);
        tap(collect);
        assertTrue(collect.isSelected());
        // A second detail started from the same intent reloads the store, so a still-selected
        // collect button proves the backend recorded the collection, not just the view's selected
        // state.
        StoreDetailActivity again = start(StoreDetailActivity.class, detail.getIntent());
        View collect2 = again.findViewById(R.id.store_detail_collect);
        assertTrue("the stand-in keeps the collection", collect2.isSelected());
        tap(collect2);
        assertFalse(collect2.isSelected());
        // Un-collecting is checked the same way: a third fresh detail must come up unselected.
        assertFalse(start(StoreDetailActivity.class, detail.getIntent()).findViewById(R.id.store_detail_collect).isSelected());

        tap(detail, "联系TA");
        // The contact button starts an ACTION_CALL intent directly, with the contact number as a
        // tel: Uri.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13910000013", call.getDataString());

        tap(detail.findViewById(R.id.store_detail_share));
        // Sharing shows an alert dialog whose message carries both the store name and its web page
        // link.
        String shared = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shared, shared.contains("建国路46号旺铺转让"));
        assertTrue(shared, shared.contains("https://app.example/wap/store/13.html"));
    }

    /** publish a store to rent with its photos (camera and album); it waits in My stores, pending audit. */
    @Test
    public void publishAStoreToRent() throws IOException {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        click(list, R.id.store_condition_edit);
        tap(dialog(), "商铺出租");
        StoreRentActivity form = follow();
        assertText(form, R.id.vct_mid_tv, "商铺出租");
        // fill() types the name and the other required fields and adds the photos; identity, price
        // and rent period are set separately below.
        fill(form, "测试路1号商铺出租");
        tap(form, "中介");
        type(form, R.id.store_rent_money, "72000");
        tap(form, "/月");
        // The period picker is a popup window, so its entry is found through popupText rather than
        // through a dialog.
        tap(popupText("按年"));
        tap(form, "发布");
        // A successful publish finishes the form and toasts that the store awaits audit.
        assertTrue(form.isFinishing());
        assertEquals("上传成功,等待审核", ShadowToast.getTextOfLatestToast());

        MyStoreActivity my = start(MyStoreActivity.class);
        // The new store lands under the 审核中 tab, not in the published list.
        tap(my, "审核中");
        View row = row(my, "测试路1号商铺出租");
        assertEquals("[待审核]", ((TextView) row.findViewById(R.id.store_item_status)).getText().toString());
        tap(row);
        StoreDetailActivity detail = follow();
        // Worked numbers: 72000 entered with the period set to 按年 shows as 6000 on the detail,
        // that is 72000 / 12 per month.
        assertText(detail, R.id.store_detail_money, "6000"); // 72000 a year
        assertText(detail, R.id.store_detail_location, "北京市东城区测试路1号");
        assertText(detail, R.id.store_detail_contact_iddenty, "身份:中介");
        // The two gallery pages match the two photos fill() adds to the album grid, one from the
        // album and one from the camera.
        assertEquals(2, pages(detail, R.id.store_detail_viewpager)); // the album
    }

    /** Me → 我的商铺: take a store down, put it up again (to audit), delete one. */
    @Test
    public void myStores() {
        signIn();
        MainActivity main = start(MainActivity.class);
        while (nextStarted() != null) { }
        click(main, R.id.main_mine_pl);
        click(main, R.id.sotre_user_rl);
        MyStoreActivity my = follow();

        View row = row(my, "世纪大道13号商铺出租");
        assertEquals("[已发布]", ((TextView) row.findViewById(R.id.store_item_status)).getText().toString());
        // Taking a store down goes through a confirm dialog, after which the row is gone from the
        // current tab.
        tap(row.findViewById(R.id.store_item_sortout));
        tap(dialog(), "确定");
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertNull(row(my, "世纪大道13号商铺出租"));

        tap(my, "已下架");
        row = row(my, "世纪大道13号商铺出租");
        // The taken-down row is stamped with today's date, checked as the prefix 下架于: followed by
        // LocalDate.now() in yyyy-MM-dd form.
        assertTrue(text(row, R.id.store_publish_time).startsWith("下架于:" + java.time.LocalDate.now()));
        // Putting the store up again sends it to audit rather than back to the published list, so
        // it leaves 已下架 and reappears under 审核中 below.
        tap(row.findViewById(R.id.store_item_publish));
        tap(dialog(), "确定");
        assertNull(row(my, "世纪大道13号商铺出租"));
        tap(row(my, "天河路19号商铺出租").findViewById(R.id.store_item_delete));
        tap(dialog(), "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(row(my, "天河路19号商铺出租"));

        tap(my, "审核中");
        assertEquals("[待审核]", text(row(my, "世纪大道13号商铺出租"), R.id.store_item_status));
        // A freshly started My stores screen reloads from the backend, so the delete must have
        // been kept there and not only removed from the adapter.
        MyStoreActivity reopened = start(MyStoreActivity.class);
        tap(reopened, "已下架");
        assertNull("the stand-in deleted it", row(reopened, "天河路19号商铺出租"));
    }

    /** claim a store from its detail with phone and photos; the store is claimed from then on. */
    @Test
    public void claimAStore() throws IOException {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        View listed = row(list, "文三路43号旺铺转让");
        // For a store with no owner, the list row and the detail show the same claim-state text.
        assertEquals("未认领", text(listed, R.id.store_search_claim_btn));
        tap(listed);
        StoreDetailActivity detail = follow();
        assertEquals("未认领", text(detail.getWindow().getDecorView(), R.id.store_detail_claim_btn));
        tap(detail.findViewById(R.id.store_detail_claim));

        // The claim screen is started for a result; the test starts it itself from the recorded
        // intent and later hands its result back to the detail.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        StoreClaimActivity claim = start(StoreClaimActivity.class, asked.intent);
        claimWith(claim, "13912345678");
        assertTrue(claim.isFinishing());
        // Delivering the claim screen's result code and intent is what makes the detail hide its
        // claim button without reloading.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(claim).getResultCode(), shadowOf(claim).getResultIntent());
        assertFalse(detail.findViewById(R.id.store_detail_claim).isShown());

        // A new detail confirms that the backend keeps the claim and that its photos can now be
        // viewed.
        StoreDetailActivity later = start(StoreDetailActivity.class, detail.getIntent());
        assertFalse(later.findViewById(R.id.store_detail_claim).isShown());
        tap(later, "认领审核资料");
        assertEquals("the claim's four photos", 4, pages(follow(), R.id.store_img_pages));
    }

    // ---------------------------------------------------------------- the rules they rest on

    /** Rent range, ordering and claim state narrow the list together; a province's 全部 row lists the whole province. */
    @Test
    public void listFilters() {
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        tab(list, "全部金额");
        // Menu 3 is the rent range; the loop below checks the half-open range 5000 ≤ p < 10000 for
        // every price.
        pick(menu(list, 3), "5000-1万元");
        List<Double> prices = prices(list);
        assertFalse(prices.isEmpty());
        for (double p : prices) assertTrue("in range: " + p, p >= 5000 && p < 10000);

        // The ordering tab still reads its default 人气; after each pick it reads the picked
        // ordering, which is why the next call taps 价格最低.
        tab(list, "人气");
        pick(menu(list, 4), "价格最低");
        prices = prices(list);
        for (int i = 1; i < prices.size(); i++) assertTrue("cheapest first " + prices, prices.get(i - 1) <= prices.get(i));
        // Changing the ordering must keep the chosen range, so both filters apply together.
        for (double p : prices) assertTrue("range kept: " + p, p >= 5000 && p < 10000);
        tab(list, "价格最低");
        pick(menu(list, 4), "价格最高");
        prices = prices(list);
        for (int i = 1; i < prices.size(); i++) assertTrue("dearest first " + prices, prices.get(i - 1) >= prices.get(i));

        tab(list, "筛选");
        pick(menu(list, 5), "未认领");
        // The LinkedHashSet collapses the claim column to its distinct values in order, so
        // equality with a one-item list means every row shows 未认领.
        assertEquals(List.of("未认领"), new ArrayList<>(new java.util.LinkedHashSet<>(column(list, R.id.store_search_claim_btn))));
        tab(list, "未认领");
        pick(menu(list, 5), "已认领");
        assertEquals(List.of("已认领"), new ArrayList<>(new java.util.LinkedHashSet<>(column(list, R.id.store_search_claim_btn))));

        tab(list, "已认领");
        // The filters are reset one by one, claim state and then range, so the area check below
        // sees all of Beijing's stores.
        pick(menu(list, 5), "所有商铺");
        tab(list, "5000-1万元");
        pick(menu(list, 3), "全部");
        tab(list, "全国");
        pick(menu(list, 0), "北京市");
        // Picking 全部 in the city list right after the province lists the whole province: four
        // rows, all starting with 北京市.
        pick(menu(list, 1), "全部");
        assertNotNull(findText(list.findViewById(R.id.dropDownMenu), "北京市"));
        List<String> places = column(list, R.id.store_search_location);
        assertEquals(4, places.size());
        for (String at : places) assertTrue(at, at.startsWith("北京市"));
    }

    /** Scrolling to the end of a list loads the next page and says when there is no more. */
    @Test
    public void listPaging() {
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        RecyclerView rv = recycler(list);
        assertEquals(10, rv.getAdapter().getItemCount());
        // Scrolling to the last of the ten rows triggers the next page, and settle() lets the load
        // finish.
        rv.smoothScrollToPosition(9);
        settle();
        List<String> names = column(list, R.id.store_search_name);
        // Worked numbers: ten first-page rows plus three more make 13, the last being the oldest.
        // A HashSet of the same size proves no row came twice, and the footer says nothing more
        // remains.
        assertEquals(13, names.size());
        assertEquals("世纪大道10号旺铺转让", names.get(12)); // the oldest
        assertEquals(13, new java.util.HashSet<>(names).size());
        assertNotNull(findText(list, "没有更多数据了"));
    }

    /** A store taken down leaves the public list and shows under 已下架. */
    @Test
    public void takenDownStoreLeavesThePublicList() {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        tap(list, "出租");
        // Before the change, the Haidian rent list has two stores, newest first.
        assertEquals(List.of("中关村大街31号商铺出租", "中关村大街10号商铺出租"), haidian(list));

        MyStoreActivity my = start(MyStoreActivity.class);
        // My stores takes one of them down; the list is then started again so that it reloads.
        tap(row(my, "中关村大街10号商铺出租").findViewById(R.id.store_item_sortout));
        tap(dialog(), "确定");
        tap(my, "已下架");
        assertNotNull(row(my, "中关村大街10号商铺出租"));

        list = start(StoreConditionListActivity.class);
        tap(list, "出租");
        assertEquals(List.of("中关村大街31号商铺出租"), haidian(list));
    }

    /** When the stand-in refuses a change (the store is already gone), the row stays and the reason shows. */
    @Test
    public void refusedDeleteKeepsTheRow() {
        signIn();
        // Two My stores screens are open at once: stale keeps a row for a store that other deletes
        // first.
        MyStoreActivity stale = start(MyStoreActivity.class);
        tap(stale, "已下架");
        View row = row(stale, "世纪大道55号旺铺转让");
        MyStoreActivity other = start(MyStoreActivity.class);
        tap(other, "已下架");
        tap(row(other, "世纪大道55号旺铺转让").findViewById(R.id.store_item_delete));
        tap(dialog(), "确定");

        // The delete from the stale row reaches the backend after the store is gone. The refusal
        // is toasted with the backend's reason and the row is left in place.
        tap(row.findViewById(R.id.store_item_delete));
        tap(dialog(), "确定");
        assertEquals("商铺不存在", ShadowToast.getTextOfLatestToast());
        assertNotNull(row(stale, "世纪大道55号旺铺转让"));
    }

    /** Edit opens the form of the store's kind (sell or rent) filled in; publishing the edit sends it to audit again. */
    @Test
    public void editOpensTheRightForm() throws IOException {
        signIn();
        MyStoreActivity my = start(MyStoreActivity.class);
        // A sell store's edit button opens the sell form with its saved fields filled in.
        tap(row(my, "漕溪北路13号旺铺转让").findViewById(R.id.store_item_edit));
        StoreSellActivity sell = follow();
        assertText(sell, R.id.vct_mid_tv, "商铺转让");
        assertText(sell, R.id.store_rent_store_name, "漕溪北路13号旺铺转让");
        assertText(sell, R.id.store_rent_address, "上海市漕溪北路13号");
        assertText(sell, R.id.store_rent_area, "42");
        assertText(sell, R.id.store_rent_type, "写字楼配套");
        assertText(sell, R.id.store_rent_contact_name, "李女士");
        assertText(sell, R.id.store_rent_contact_tel, "13910000002");

        tap(my, "审核中");
        View failed = row(my, "文三路52号商铺出租");
        // The fail marker shows on a row whose audit was refused, and its edit button still opens
        // the rent form.
        assertTrue(failed.findViewById(R.id.store_item_fail).isShown());
        tap(failed.findViewById(R.id.store_item_edit));
        StoreRentActivity rent = follow();
        assertText(rent, R.id.vct_mid_tv, "商铺出租");
        assertText(rent, R.id.store_rent_store_name, "文三路52号商铺出租");
        assertText(rent, R.id.store_rent_type, "社区底商");
        type(rent, R.id.store_rent_store_name, "文三路52号便利店出租");
        // Passing null to fill keeps the name typed just before and fills the rest, including new
        // photos.
        fill(rent, null);
        type(rent, R.id.store_rent_money, "5200");
        tap(rent, "发布");
        assertTrue(rent.isFinishing());

        MyStoreActivity after = start(MyStoreActivity.class);
        tap(after, "审核中");
        // After publishing, the old name is gone and the row under the new name waits for audit,
        // so the edit replaced the store rather than adding one.
        assertNull(row(after, "文三路52号商铺出租"));
        assertEquals("[待审核]", text(row(after, "文三路52号便利店出租"), R.id.store_item_status));
    }

    /** The form's own check refuses a store without photos or without a name (a refused upload would say 上传失败). */
    @Test
    public void publishRefusesMissingFields() throws IOException {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        click(list, R.id.store_condition_edit);
        tap(dialog(), "商铺转让");
        StoreSellActivity form = follow();
        type(form, R.id.store_rent_store_name, "测试路2号旺铺转让");
        type(form, R.id.store_rent_money, "3000");
        // The first publish has a name and a price but no photos, area or contact; the form
        // refuses with a toast and stays open.
        tap(form, "发布");
        assertEquals("请填写商铺信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The second attempt fills everything but types an empty name, and the same toast shows.
        fill(form, "");
        tap(form, "发布");
        assertEquals("请填写商铺信息", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** A cancelled camera adds no photo, and the next photo leaves the file of the one before as it was. */
    @Test
    public void cameraKeepsEachPhoto() throws IOException {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        click(list, R.id.store_condition_edit);
        tap(dialog(), "商铺出租");
        StoreRentActivity form = follow();
        GridView album = (GridView) form.findViewById(R.id.store_rent_album_gv);
        addPhoto(form, R.id.store_rent_album_gv, true);
        File first = new File((String) album.getAdapter().getItem(0));
        byte[] taken = Files.readAllBytes(first.toPath());
        int count = album.getCount();

        // The grid's last child is its add button, and tapping its pics view opens the choice
        // popup.
        tap(album.getChildAt(album.getChildCount() - 1).findViewById(R.id.pics));
        tap(popupText("拍照"));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The camera is cancelled with RESULT_CANCELED and no data, which must leave the grid
        // count unchanged.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(count, album.getCount());

        addPhoto(form, R.id.store_rent_album_gv, true);
        assertEquals(count + 1, album.getCount());
        // The first file keeps the same bytes after the second camera photo, so the new capture
        // went to another file instead of overwriting the first.
        assertArrayEquals(taken, Files.readAllBytes(first.toPath()));
    }

    /** Claiming needs all four photos and a valid phone; a store once claimed shows so and can't be claimed again. */
    @Test
    public void claimRules() throws IOException {
        signIn();
        StoreConditionListActivity list = start(StoreConditionListActivity.class);
        tap(row(list, "科技园南路40号旺铺转让").findViewById(R.id.store_search_claim_btn));
        Intent asked = nextStarted();
        StoreClaimActivity claim = start(StoreClaimActivity.class, asked);
        type(claim, R.id.store_phone_et, "13912345678");
        tap(claim, "提交认领");
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        claimWith(claim, "1391234");
        assertEquals("a wrong phone", "请完善信息", ShadowToast.getTextOfLatestToast());
        type(claim, R.id.store_phone_et, "13912345678");
        tap(claim, "提交认领");
        assertTrue(claim.isFinishing());

        list = start(StoreConditionListActivity.class);
        View claimed = row(list, "科技园南路40号旺铺转让").findViewById(R.id.store_search_claim_btn);
        assertEquals("已认领", ((TextView) claimed).getText().toString());
        tap(claimed);
        assertNull("a claimed store's button does nothing", nextStarted());

        StoreClaimActivity second = start(StoreClaimActivity.class, asked);
        claimWith(second, "13912345678");
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    // ---------------------------------------------------------------- what a person does, and what shows

    @Before
    public void media() {
        // Registers Media under the MediaStore authority before each test, so the app's calls on
        // that authority reach Media in place of a device media store.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    /** The device's media store as far as the camera needs it: scan_file names a content Uri for the app's photo file. */
    public static class Media extends ContentProvider {
        /**
         * Maps each content Uri string handed out by call() to the file path it was given. Being
         * static, it is shared by every instance and test, and addPhoto reads it to find where a
         * camera picture must be written.
         */
        static final Map<String, File> files = new HashMap<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is called, the next Uri is numbered one past the map's size: the
            // first call yields .../media/1 and the second .../media/2, as long as entries are
            // never removed.
            Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
            // arg is taken as the file path, and the Uri is returned in the bundle under
            // EXTRA_STREAM.
            files.put(uri.toString(), new File(arg));
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, uri);
            return b;
        }

        /**
         * getType answers image/png for any Uri, while query, insert, delete and update return
         * null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Adds a photo to a photo grid: tap its add button, then 拍照 (the camera writes the file) or 从相册选择 (a picture is picked). */
    static void addPhoto(Activity a, int grid, boolean camera) throws IOException {
        GridView g = (GridView) a.findViewById(grid);
        // The last child of the grid is the add cell, whose pics view opens the popup offering
        // camera or album.
        tap(g.getChildAt(g.getChildCount() - 1).findViewById(R.id.pics));
        tap(popupText(camera ? "拍照" : "从相册选择"));
        // The chosen popup entry starts an activity for a result, which this helper answers itself
        // below.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
            // The capture intent's EXTRA_OUTPUT must be a Uri that Media.call handed out. Its
            // mapped file receives a 64×48 PNG, and RESULT_OK with no data then tells the form
            // that the file is written.
            Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream file = new FileOutputStream(Media.files.get(out.toString()))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, file);
            }
            shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
            // Worked numbers: with 3 files recorded and a grid of 2 items, the picked Uri ends in
            // 905. Adding both counts to 900 gives each pick its own Uri, well above the small
            // numbers call() hands out.
            Uri picked = Uri.parse("content://media/external/images/media/" + (900 + Media.files.size() + g.getCount()));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            // The content resolver shadow serves the PNG bytes when the app opens the picked Uri,
            // and the Uri goes back as the result's data.
            shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        }
        // settle() runs the screen's handling of the result; anything it starts is then drained so
        // it does not leak into the caller's nextStarted().
        settle();
        while (nextStarted() != null) { }
    }

    /** Fills a publish form: name (unless null), area (the picker's first district), address, size, type, photos, text, contact. */
    static void fill(Activity form, String name) throws IOException {
        // null skips the name so that an already typed one is kept; publishRefusesMissingFields
        // passes an empty string instead to leave it blank.
        if (name != null) type(form, R.id.store_rent_store_name, name);
        tap(form.findViewById(R.id.store_rent_address_rl));
        // The address picker dialog is confirmed without choosing anything, so it takes its
        // preselected district.
        tap(dialog(), "确定");
        type(form, R.id.store_rent_address, "北京市东城区测试路1号");
        type(form, R.id.store_rent_area, "55");
        tap(form.findViewById(R.id.store_type_select_rl));
        tap(dialog(), "社区底商");
        // The four photos go to three grids: aptGv from the camera, show_gv from the album, and
        // the album grid once from each.
        addPhoto(form, R.id.store_rent_aptGv, true);
        addPhoto(form, R.id.store_rent_show_gv, false);
        addPhoto(form, R.id.store_rent_album_gv, false);
        addPhoto(form, R.id.store_rent_album_gv, true);
        type(form, R.id.store_rent_introduce_et, "临街旺铺，适合餐饮");
        type(form, R.id.store_rent_contact_name, "赵先生");
        type(form, R.id.store_rent_contact_tel, "13911112222");
    }

    /** Fills the claim screen (four photos and the phone) and submits it. */
    static void claimWith(StoreClaimActivity claim, String phone) throws IOException {
        // Each of the four grids receives one photo, alternating camera and album, so both result
        // paths of the claim screen are exercised.
        addPhoto(claim, R.id.store_home_pic_Gv, true);
        addPhoto(claim, R.id.store_land_pic_Gv, false);
        addPhoto(claim, R.id.store_promise_pic_Gv, false);
        addPhoto(claim, R.id.store_identify_pic_Gv, true);
        // The phone is typed last, just before submitting, so a call with a bad number differs
        // from a good one only in that field.
        type(claim, R.id.store_phone_et, phone);
        tap(claim, "提交认领");
    }

    /** A person's tap: the innermost clickable view holding v (a list row included) takes it, and only when enabled. */
    static void tap(View v) {
        // A view that is null or not shown fails the test, since a person could not tap it.
        assertNotNull(v);
        assertTrue("not on screen", v.isShown());
        // Climbs from v through its parents. At the first level whose parent is an AdapterView,
        // that parent gets an item click at the row's position; otherwise the first clickable view
        // gets performClick.
        for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            ViewParent p = t.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(t);
                list.performItemClick(t, pos, list.getItemIdAtPosition(pos));
                break;
            }
            // A disabled clickable view still ends the climb, so the tap is swallowed instead of
            // passing to an outer view.
            if (t.isClickable()) {
                if (t.isEnabled()) t.performClick();
                break;
            }
        }
        // settle() after every tap lets the app's posted work and backend replies run before the
        // test looks.
        settle();
    }

    static void tap(Activity a, String text) {
        // Searches the activity's own window for the text; dialogs and popups live in other
        // windows and need dialog() or popupText.
        tap(a.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        TextView t = findText(root, text);
        assertNotNull("nothing shows " + text, t);
        tap(t);
    }

    /** Opens (or closes) a tab of the filter menu. */
    static void tab(Activity a, String text) {
        tap(a.findViewById(R.id.dropDownMenu), text);
    }

    static View dialog() {
        // The most recent dialog must still be showing, and its decor view becomes the root for
        // tap(View, String).
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    static View popupText(String text) {
        // Popup windows are tracked by the application's shadow, and the latest one's content view
        // is searched for the text.
        return findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Picks an entry of an opened drop-down list. */
    static void pick(ListView list, String text) {
        // Only the list's current children are searched, so the entry must be laid out without
        // scrolling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                tap(list.getChildAt(i));
                return;
            }
        }
        fail("the list shows no " + text);
    }

    /** The lists of the filter menu: 0-2 province, city, district; 3 rent range; 4 ordering; 5 claim state. */
    static ListView menu(Activity a, int index) {
        List<ListView> lists = new ArrayList<>();
        // Collects the menu's ListViews depth first in layout order, and the index passed to
        // menu() depends on that order.
        collect(a.findViewById(R.id.dropDownMenu), lists);
        return lists.get(index);
    }

    private static void collect(View v, List<ListView> into) {
        if (v instanceof ListView) into.add((ListView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
    }

    static RecyclerView recycler(Activity a) {
        // The search list and My stores use different ids; whichever exists is taken, and both
        // wrap a RecyclerView.
        View rv = a.findViewById(R.id.store_condition_rv);
        if (rv == null) rv = a.findViewById(R.id.store_status_rv);
        return ((PullToRefreshRecycleView) rv).getRefreshableView();
    }

    /** The row of the shown list that holds this text (scrolling to it), or null. */
    static View row(Activity a, String text) {
        RecyclerView rv = recycler(a);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each position is scrolled to and the looper
            // idled before its holder is asked for; a null holder is skipped.
            rv.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && findText(h.itemView, text) != null) return h.itemView;
        }
        return null;
    }

    /** The text of one view in every row of the shown list, top to bottom. */
    static List<String> column(Activity a, int id) {
        RecyclerView rv = recycler(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            idle();
            // The holder is taken here without a null check, relying on the scroll to bind
            // position i.
            out.add(text(rv.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return out;
    }

    static List<Double> prices(Activity a) {
        List<Double> out = new ArrayList<>();
        // Every money text must parse as a number; a non-numeric price fails the test with
        // NumberFormatException.
        for (String p : column(a, R.id.store_search_money)) out.add(Double.parseDouble(p));
        return out;
    }

    /** The stores of 北京市 海淀区 in the list shown. */
    static List<String> haidian(Activity list) {
        tab(list, "全国");
        pick(menu(list, 0), "北京市");
        // Beijing is both the province entry and the city entry, so it is picked twice.
        pick(menu(list, 1), "北京市");
        pick(menu(list, 2), "海淀区");
        return column(list, R.id.store_search_name);
    }

    /** How many pages a photo banner has (its page dots). */
    static int pages(Activity a, int banner) {
        View b = a.findViewById(banner);
        assertTrue(b.isShown());
        // The banner must be shown, and its indicator layout holds one dot per page.
        return ((ViewGroup) b.findViewById(R.id.cb_page_indicator_ll)).getChildCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void assertText(Activity a, int id, String expected) {
        assertEquals(expected, text(a.getWindow().getDecorView(), id));
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms, running whatever falls due, so scrolls and
        // binds complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
