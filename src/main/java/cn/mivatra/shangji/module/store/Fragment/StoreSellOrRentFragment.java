/*
 * Shows a pull-to-refresh list of shop listings under a four-tab drop-down filter bar, and reloads
 * the list whenever a filter changes. mPresenter loads listings through loadData.
 * mStoreRsPresenter fetches the filter options, which come back through the set...Info callbacks
 * that fill the drop-down adapters. The current filters are kept in mCityId, mMoneyId, mHotId and
 * mSelectId, and every loadData call sends all four together with mType. The address tab is a
 * three-column cascade in which position 0 of each column is a leading 全国 or 全部 row that applies
 * no narrowing at that level.
 */
package cn.mivatra.shangji.module.store.Fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.module.store.adapter.CityAdapter;
import cn.mivatra.shangji.module.store.adapter.DistrictAdapter;
import cn.mivatra.shangji.module.store.adapter.ListDropDownAdapter;
import cn.mivatra.shangji.module.store.adapter.Money;
import cn.mivatra.shangji.module.store.adapter.MoneyAdapter;
import cn.mivatra.shangji.module.store.adapter.ProvinceAdapter;
import cn.mivatra.shangji.module.store.adapter.StoreRentOrSellAdapter;
import cn.mivatra.shangji.module.store.customview.DropDownMenu;
import cn.mivatra.shangji.module.store.entity.KeyValue;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.presenter.StoreRsPresenter;
import cn.mivatra.shangji.module.store.presenter.StoreRsPresenterImpl;
import cn.mivatra.shangji.module.store.view.IStoreFragmentView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区店铺--商铺 ==  供应商铺 求租商铺
 */
public class StoreSellOrRentFragment extends Fragment implements IStoreFragmentView, PullToRefreshBase.OnRefreshListener<RecyclerView> {
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @Bind(R.id.store_condition_rv)
    PullToRefreshRecycleView mRefreshRv;
    /**
     * These are the default tab labels, indexed 0 address, 1 amount, 2 popularity, 3 filter; the
     * click handlers fall back to them by index.
     */
    private String[] title = new String[]{"全国", "全部金额", "人气", "筛选"};
    private List<View> popupViews = new ArrayList<>();
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private RecyclerView mRecyclerView;
    private StoreRentOrSellAdapter mAdapter;
    private int mType;
    /**
     * mPresenter loads the list, while mStoreRsPresenter is created in initView and fetches the
     * filter option lists.
     */
    private StoreRsPresenter mPresenter;
    private StoreRsPresenterImpl mStoreRsPresenter;
    /**
     * This is the page passed once to getInfo in initView; nothing in this class changes it.
     */
    private int mPage = 0;
    private DistrictAdapter mDistrictAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type defaults to 2 when the key is absent. getArguments() is dereferenced directly,
        // so the fragment must be created with an arguments Bundle.
        mType = getArguments().getInt("type", 2);
        mPresenter = new StoreRsPresenterImpl();
    }

    /**
     * These hold row positions, not ids, of the chosen province and city. The city and district
     * handlers index mAreaList with them, so the earlier columns must be clicked first.
     */
    private int mcurrProvinceId = 0;
    private int mcurrCityId = 0;
    private int mcurrDistrictId = 0;
    private List<SsxFirstBean> mAreaList = new ArrayList<>();
    private int mMoneyId = 0;
    /**
     * This is the region code sent to loadData. It holds a province, city or district id,
     * depending on the deepest level picked, and the 全国 choice restores this starting value.
     */
    private String mCityId = "000000";
    private MoneyAdapter mmoneyAdapter;
    private int mSelectId = 0;
    private ListDropDownAdapter mSelectAdapter;
    private int mHotId = 0;
    private ListDropDownAdapter mHotAdapter;
    private String mCityName;
    private String mProviceName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initView, which uses the bound mRefreshRv and
        // mDropDownMenu.
        View view = inflater.inflate(R.layout.fragment_store_sellor_rent, null);
        ButterKnife.bind(this, view);
        initView();
        // attach runs before the first loadData. That load uses the default filters: the
        // nationwide code and 0 for amount, popularity and filter.
        mPresenter.attach(this);
        mPresenter.setRecyclerView(mRefreshRv);
        mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);

        return view;
    }

    private void initView() {
        mRefreshRv.setPullLoadEnabled(true);
        // The has-more-data flag starts false and is then set through setLoadMore.
        mRefreshRv.setHasMoreData(false);
        mRefreshRv.setScrollLoadEnabled(true);
        mRecyclerView = mRefreshRv.getRefreshableView();
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.default_divider));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new StoreRentOrSellAdapter(getActivity(), mType);
        // The RecyclerView sees only the SmartRecyclerAdapter wrapper; new items are still added
        // through mAdapter in setData.
        SmartRecyclerAdapter sAdapter = new SmartRecyclerAdapter(mAdapter);

        mRecyclerView.setAdapter(sAdapter);
        mRefreshRv.setOnRefreshListener(this);

        ListView cityFirstView = new ListView(getActivity());
        final ListView cityThecondView = new ListView(getActivity());
        final ListView cityThirdView = new ListView(getActivity());
        ListView moneyView = new ListView(getActivity());
        ListView hotView = new ListView(getActivity());
        final ListView selectView = new ListView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Each address column gets a third of the screen width, for example 360 px on a 1080 px
        // screen. All three columns share the same params object.
        int width = dm.widthPixels / 3;
        params.width = width;
        cityFirstView.setLayoutParams(params);
        cityThecondView.setLayoutParams(params);
        cityThirdView.setLayoutParams(params);
        mCityAdapter = new CityAdapter(getActivity());
        mProvinceAdapter = new ProvinceAdapter(getActivity());
        mDistrictAdapter = new DistrictAdapter(getActivity());
        mmoneyAdapter = new MoneyAdapter(getActivity());
        mHotAdapter = new ListDropDownAdapter(getActivity());
        mSelectAdapter = new ListDropDownAdapter(getActivity());
        cityFirstView.setAdapter(mProvinceAdapter);    //地址
        cityThecondView.setAdapter(mCityAdapter);
        cityThirdView.setAdapter(mDistrictAdapter);
        moneyView.setAdapter(mmoneyAdapter);    //金额
        hotView.setAdapter(mHotAdapter);    //人气
        selectView.setAdapter(mSelectAdapter);  //筛选
        // The city and district columns stay hidden until a province, and then a city, other than
        // row 0 is picked.
        cityThecondView.setVisibility(View.INVISIBLE);
        cityThirdView.setVisibility(View.INVISIBLE);

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(cityFirstView);
        ll.addView(cityThecondView);
        ll.addView(cityThirdView);
        // popupViews is a field that outlives the view, so it is cleared before views are added
        // again. Its order matches title: address, amount, popularity, filter.
        popupViews.clear();
        popupViews.add(ll);
        popupViews.add(moneyView);
        popupViews.add(hotView);
        popupViews.add(selectView);
        TextView textView = new TextView(getActivity());
        textView.setVisibility(View.GONE);
        mDropDownMenu.setDropDownMenu(Arrays.asList(title), popupViews, textView);

        // Each single-column tab follows the same steps: store the picked id, mark the row, show
        // its label on the tab, close the menu, then reload with all current filters.
        moneyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Money m = (Money) parent.getItemAtPosition(position);
                String name = m.getName();
                mMoneyId = m.getId();
                mmoneyAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == -1 ? title[1] : name);
                mDropDownMenu.closeMenu();
                mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
            }
        });
        hotView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValue m = (KeyValue) parent.getItemAtPosition(position);
                mHotAdapter.setCheckItem(position);
                mHotId = m.getKey();
                mDropDownMenu.setTabText(position == -1 ? title[2] : m.getValue());
                mDropDownMenu.closeMenu();

                mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
            }
        });
        selectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListDropDownAdapter adapter = (ListDropDownAdapter) selectView.getAdapter();
                KeyValue m = (KeyValue) adapter.getItem(position);
                mSelectId = m.getKey();
                mSelectAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == -1 ? title[3] : m.getValue());
                mDropDownMenu.closeMenu();

                mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
            }
        });
        // Row 0 is the 全国 entry that setProvinceInfo inserts, so it resets the region code and
        // reloads at once. Any other province only opens the city column and does not reload until
        // a lower column is clicked.
        cityFirstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mcurrProvinceId = position;
                mProvinceAdapter.setCheckItem(position);
                if(position != 0){
                    List<SsxSecondBean> level_1 = mAreaList.get(position).level_1;
                    // 点击省份后  如果城市列表为空或首项不是全部   则在首位添加全部选项
                    List<SsxThirdBean> list = new ArrayList<>();
                    // level_1 is the list held inside mAreaList, so the inserted 全部 row persists.
                    // This check keeps a second one from being added when the same province is
                    // picked again.
                    boolean flag = !level_1.isEmpty() && level_1.get(0).name.equals("全部");
                    if(!flag){
                        SsxSecondBean bean = new SsxSecondBean();

                        bean.id ="2222";
                        bean.name ="全部";
                        bean.level_2=list;
                        level_1.add(0,bean);
                    }

                    // The province id stays the region code until a city is picked. That is why
                    // choosing 全部 in the second column can reload with mCityId unchanged.
                    mCityId = mAreaList.get(position).id;
                    mCityAdapter.addAll(level_1);
                    cityThecondView.setVisibility(View.VISIBLE);
                    if(cityThirdView.getVisibility() == View.VISIBLE){
                        cityThirdView.setVisibility(View.INVISIBLE);
                    }
                    // The check mark moves back to the city column's 全部 row for the newly shown
                    // province.
                    mCityAdapter.setCheckItem(0);
                }else{
                    mCityId = "000000";
                    mDropDownMenu.setTabText("全国");
                    mDropDownMenu.closeMenu();
                    mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
                }

                // 记录省份名
                mProviceName = mAreaList.get(mcurrProvinceId).name;

            }
        });
        cityThecondView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mcurrCityId = position;
                mCityAdapter.setCheckItem(position);
                if(position !=0){
                    // level_1 already had its 全部 row at index 0 when it was handed to
                    // mCityAdapter, so click positions line up with its indexes.
                    List<SsxThirdBean> level_2 = mAreaList.get(mcurrProvinceId).level_1.get(position).level_2;


                    // 点击城市后  如果区县列表为空或首项不是全部   则在首位添加全部选项
                    if(level_2.isEmpty() || !level_2.get(0).name.equals("全部")){
                        SsxThirdBean bean = new SsxThirdBean();
                        bean.id ="3333";
                        bean.name ="全部";
                        level_2.add(0,bean);
                    }

                    mDistrictAdapter.addAll(level_2);
                    cityThirdView.setVisibility(View.VISIBLE);
                    mCityId= mAreaList.get(mcurrProvinceId).level_1.get(position).id;
                }else{
                    // Row 0 is 全部. The province set by the first column remains the region code,
                    // the tab shows the province name, and the lower columns are hidden before the
                    // reload.
                    mDropDownMenu.setTabText(mProviceName);
                    cityThecondView.setVisibility(View.INVISIBLE);      //隐藏第二列以及第三列
                    if(cityThirdView.getVisibility() == View.VISIBLE){
                        cityThirdView.setVisibility(View.INVISIBLE);
                    }
                    mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
                    mDropDownMenu.closeMenu();
                }

                // 记录市名
                mCityName = mAreaList.get(mcurrProvinceId).level_1.get(position).name;
            }
        });
        // This column is only visible after a non-zero city click, so mcurrProvinceId and
        // mcurrCityId already point at that city.
        cityThirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String mdiscId;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-zero row picks a district: its id becomes the region code and both lower
                // columns are hidden.
                if(position !=0){
                    String name = mAreaList.get(mcurrProvinceId).level_1.get(mcurrCityId).level_2.get(position).name;
                    mdiscId = mAreaList.get(mcurrProvinceId).level_1.get(mcurrCityId).level_2.get(position).id;
                    mCityId = mdiscId;
                    mDropDownMenu.setTabText(position == -1 ? title[0] : name);
                    cityThecondView.setVisibility(View.INVISIBLE);
                    cityThirdView.setVisibility(View.INVISIBLE);
                }else{
                    // Row 0 (全部) narrows the search to the whole city, using the name and id of
                    // the city stored by the second column.
                    mDropDownMenu.setTabText(mCityName);
                    mCityId = mAreaList.get(mcurrProvinceId).level_1.get(mcurrCityId).id;
                }
                mDropDownMenu.closeMenu();
                // After any district-column pick, the check marks in all three columns go back to
                // their first rows.
                mProvinceAdapter.setCheckItem(0);
                mCityAdapter.setCheckItem(0);
                mDistrictAdapter.setCheckItem(0);

                mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
            }
        });
        // The setters below fill adapters created earlier in this method, so these requests are
        // issued only after those adapters exist.
        mStoreRsPresenter = new StoreRsPresenterImpl();
        mStoreRsPresenter.attach(this);
        mStoreRsPresenter.getMoneyInfo();
        mStoreRsPresenter.getSelectInfo();
        mStoreRsPresenter.getHotInfo();
        mStoreRsPresenter.getAreaInfo();
        mStoreRsPresenter.getInfo(mType, mPage);
    }
    /**
     * The national entry is inserted at index 0, so position 0 in the province column reaches the
     * 全国 branch of its click handler. The list passed in is changed in place and kept as
     * mAreaList, which then has the same indexes as the rows.
     */
    @Override
    public void setProvinceInfo(List<SsxFirstBean> list) {
        mAreaList = list;

        SsxFirstBean bean = new SsxFirstBean();
        List<SsxSecondBean> temp  = new ArrayList<>();
        bean.id = "111111";
        bean.level_1 = temp;
        bean.name = "全国";
        mAreaList.add(0, bean);

        mProvinceAdapter.addAll(mAreaList);
    }

    @Override
    public void setCityInfo() {

    }

    @Override
    public void setDistrictInfo() {

    }

    /**
     * The inserted 全部 entry has id 0, the same as the default mMoneyId, so picking it sends the
     * same amount filter as before any pick. The caller's list is changed in place.
     */
    @Override
    public void setMoneyInfo(List<Money> list) {
        // 为金额列表 添加 全部 选项

        Money money = new Money();
        money.setId(0);
        money.setName("全部");
        list.add(0, money);
        mmoneyAdapter.addAll(list);
    }

    @Override
    public void setHotInfo(List<KeyValue> list) {
        mHotAdapter.addAll(list);
    }

    @Override
    public void setSelectInfo(List<KeyValue> list) {
        mSelectAdapter.addAll(list);
    }

    /**
     * Items go in through addAll, and both pull indicators are stopped, whichever direction
     * started the load.
     */
    @Override
    public void setData(final List<Store> data) {
        if (mAdapter != null) {
            mAdapter.addAll(data);
        }

        mRefreshRv.onPullUpRefreshComplete();
        mRefreshRv.onPullDownRefreshComplete();
    }

    /**
     * The null checks in these callbacks cover calls that arrive after ButterKnife.unbind has set
     * mRefreshRv to null in onDestroyView.
     */
    @Override
    public void updateLoadTime() {
        if (mRefreshRv != null) {
            mRefreshRv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable drawable, String message) {
        if (mRefreshRv != null) {
            mRefreshRv.showPlaceholder(drawable, message);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mRefreshRv != null) {
            mRefreshRv.hidePlaceholder();
        }
    }

    /**
     * Scroll-triggered loading is turned on or off together with the has-more-data flag.
     */
    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mRefreshRv != null) {
            mRefreshRv.setHasMoreData(canLoadMore);
            mRefreshRv.setScrollLoadEnabled(canLoadMore);
        }
    }

    @Override
    public void loadFinish() {
        if (mRefreshRv != null) {
            mRefreshRv.onPullDownRefreshComplete();
            mRefreshRv.onPullUpRefreshComplete();
        }
    }

    /**
     * The views are unbound before the presenters are detached; both presenters were attached to
     * this fragment and are released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        mStoreRsPresenter.detach();
        mPresenter.detach();
    }

    /**
     * A pull-down reloads with the first flag false, the same as every filter change.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (mPresenter != null) {
            mPresenter.loadData(false, mType,mCityId,mMoneyId,mHotId,mSelectId);
        }
    }

    /**
     * This is the only loadData call that passes true.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.loadData(true, mType,mCityId,mMoneyId,mHotId,mSelectId);
    }

}
