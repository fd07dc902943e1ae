/*
 * Screen that lists projects and lets the user narrow them with a drop-down filter of three
 * panels: area, category and money. Two presenters drive it. The list presenter loads pages of
 * ProjectItemBean into the pull-to-refresh recycler view. The condition presenter, built around
 * the list presenter, receives the taps from the filter lists. The activity builds views and
 * forwards events, and the presenters call back through the view interface methods to push list
 * data, tab text and refresh requests. initMenus must fill popupViews before initDropMenu hands
 * them to the menu.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.adapter.DropDownMenuAdapter;
import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.adapter.DefaultProjectAdapter;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.entity.MoneyBean;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.entity.SubCategoryBean;
import cn.mivatra.shangji.module.project.presenter.AProjectConditionSearchPresenter;
import cn.mivatra.shangji.module.project.presenter.AProjectListPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectConditionSearchPresenterImpl;
import cn.mivatra.shangji.module.project.presenter.ProjectListPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectConditionSearchView;
import cn.mivatra.shangji.module.project.view.IProjectListView;
import cn.mivatra.shangji.module.store.customview.DropDownMenu;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 项目条件搜素界面
 */
public class ProjectConditionSearchActivity extends App28BaseActivity implements IProjectConditionSearchView, IProjectListView {

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.project_condition_content_rv)
    PullToRefreshRecycleView mContentPtrrv;
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private DefaultProjectAdapter mDefaultProjectAdapter;//默认项目布局样式adapter

    private RecyclerView mRecyclerView;
    /**
     * Popup panels for the drop-down menu, added once by initMenus in the order area, category,
     * money, and passed to the menu by initDropMenu.
     */
    private List<View> popupViews = new ArrayList<>();
    /**
     * One adapter per filter list. Each stays null until initMenus runs, which is why the setters
     * below check for null.
     */
    private DropDownMenuAdapter<SsxFirstBean> mProvinceAdapter;
    private DropDownMenuAdapter<SsxSecondBean> mCityAdapter;
    private DropDownMenuAdapter<SsxThirdBean> mDistrictAdapter;
    private DropDownMenuAdapter<FirstCategoryBean> mFirstCateAdapter;
    private DropDownMenuAdapter<MoneyBean> mMoneyAdapter;
    private DropDownMenuAdapter<SubCategoryBean> mSubCateAdapter;

    private AProjectConditionSearchPresenter mProjectConditionSearchPresenter;
    private AProjectListPresenter mProjectListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_condition_search);

        ButterKnife.bind(this);

        // The list presenter is created first because the condition presenter's constructor takes
        // it.
        mProjectListPresenter = new ProjectListPresenterImpl();
        mProjectConditionSearchPresenter = new ProjectConditionSearchPresenterImpl(mProjectListPresenter);

        // Both presenters get this activity as their view before the intent check and before every
        // later presenter call.
        mProjectListPresenter.attach(this);
        mProjectConditionSearchPresenter.attach(this);

        // If the presenter rejects the launching intent, the screen closes and returns before any
        // view is set up, so no adapter or listener exists.
        if (!mProjectConditionSearchPresenter.checkAndInitIntent(getIntent())) {
            finish();
            return;
        }

        // Views and adapters are built before the presenters' onCreate and initCondition; setters
        // called before this point would silently skip their null adapters.
        initViews();

        mProjectListPresenter.onCreate(savedInstanceState);
        mProjectConditionSearchPresenter.onCreate(savedInstanceState);

        mProjectConditionSearchPresenter.initCondition();

    }

    /**
     * 初始化UI
     */
    private void initViews() {

        // The title comes from the intent's "title" extra. A null intent, or a missing or empty
        // extra, falls back to the default text.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            mTitleCtv.midTv.setText(getIntent().getStringExtra("title"));
        } else {
            mTitleCtv.midTv.setText("项目查询");
        }

        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleCtv.rightIv.setImageResource(R.mipmap.ic_home_search);
        mTitleCtv.rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon replaces this screen with ProjectSearchActivity rather than
                // stacking on top of it.
                ProjectConditionSearchActivity.this.startActivity(new Intent(ProjectConditionSearchActivity.this, ProjectSearchActivity.class));
                ProjectConditionSearchActivity.this.finish();
            }
        });

        // Loading more starts off; setLoadMore later turns scroll loading on when the presenter
        // allows it.
        mContentPtrrv.setPullLoadEnabled(false);
        mContentPtrrv.setHasMoreData(false);
        mContentPtrrv.setScrollLoadEnabled(false);

        mRecyclerView = mContentPtrrv.getRefreshableView();
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.default_divider));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //项目列表adapter
        mDefaultProjectAdapter = new DefaultProjectAdapter();
        // The RecyclerView holds the SmartRecyclerAdapter wrapper, but setData updates and
        // notifies the inner mDefaultProjectAdapter.
        SmartRecyclerAdapter sAdapter = new SmartRecyclerAdapter(mDefaultProjectAdapter);
        mRecyclerView.setAdapter(sAdapter);

        //下拉刷新、上拉加载监听
        mContentPtrrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down calls loadData with false and pull-up calls it with true.
                mProjectListPresenter.loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mProjectListPresenter.loadData(true);
            }
        });

        initMenus();//初始化filter菜单
    }

    /**
     * 初始化filter菜单
     */
    private void initMenus() {

        // A single LayoutParams object is shared by all six lists, and only its width changes.
        // Each row is filled before the width changes. LinearLayout.addView turns plain
        // ViewGroup.LayoutParams into its own copy, so the area lists keep the one-third width.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

        // Area columns are a third of the screen width each; for example, 1080 px gives 360 px per
        // list. Integer division drops any remainder, so 1081 px also gives 360.
        int width = dm.widthPixels / 3;
        params.width = width;
        mProvinceAdapter = new DropDownMenuAdapter<>();
        // Each list forwards the tapped item and its position to the condition presenter; the
        // other five lists follow the same pattern.
        mProvinceAdapter.setOnDropDownMenuItemClickListener(new DropDownMenuAdapter.OnDropDownMenuItemClickListener<SsxFirstBean>() {
            @Override
            public void onItemClick(SsxFirstBean item, int position) {
                mProjectConditionSearchPresenter.onProvinceClick(item, position);
            }
        });
        RecyclerView provinceRv = new RecyclerView(ProjectConditionSearchActivity.this);
        provinceRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        provinceRv.setAdapter(mProvinceAdapter);
        provinceRv.setLayoutParams(params);

        mCityAdapter = new DropDownMenuAdapter<>();
        mCityAdapter.setOnDropDownMenuItemClickListener(new DropDownMenuAdapter.OnDropDownMenuItemClickListener<SsxSecondBean>() {
            @Override
            public void onItemClick(SsxSecondBean item, int position) {
                mProjectConditionSearchPresenter.onCityClick(item, position);
            }
        });
        RecyclerView cityRv = new RecyclerView(ProjectConditionSearchActivity.this);
        cityRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        cityRv.setAdapter(mCityAdapter);
        cityRv.setLayoutParams(params);

        mDistrictAdapter = new DropDownMenuAdapter<>();
        mDistrictAdapter.setOnDropDownMenuItemClickListener(new DropDownMenuAdapter.OnDropDownMenuItemClickListener<SsxThirdBean>() {
            @Override
            public void onItemClick(SsxThirdBean item, int position) {
                mProjectConditionSearchPresenter.onDistrictClick(item, position);
            }
        });
        RecyclerView districtRv = new RecyclerView(ProjectConditionSearchActivity.this);
        districtRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        districtRv.setAdapter(mDistrictAdapter);
        districtRv.setLayoutParams(params);

        // Province, city and district sit side by side in one horizontal row, which becomes the
        // first popup.
        LinearLayout areaLl = new LinearLayout(getActivity());
        areaLl.setOrientation(LinearLayout.HORIZONTAL);
        areaLl.addView(provinceRv);
        areaLl.addView(cityRv);
        areaLl.addView(districtRv);

        // Category and money lists are half the screen width, e.g. 540 px of 1080.
        width = dm.widthPixels / 2;
        params.width = width;
        mFirstCateAdapter = new DropDownMenuAdapter<>();
        mFirstCateAdapter.setOnDropDownMenuItemClickListener(new DropDownMenuAdapter.OnDropDownMenuItemClickListener<FirstCategoryBean>() {
            @Override
            public void onItemClick(FirstCategoryBean item, int position) {
                mProjectConditionSearchPresenter.onFirstCateClick(item, position);
            }
        });
        RecyclerView firstCateRv = new RecyclerView(ProjectConditionSearchActivity.this);
        firstCateRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstCateRv.setAdapter(mFirstCateAdapter);
        firstCateRv.setLayoutParams(params);

        mSubCateAdapter = new DropDownMenuAdapter<>();
        mSubCateAdapter.setOnDropDownMenuItemClickListener(new DropDownMenuAdapter.OnDropDownMenuItemClickListener<SubCategoryBean>() {
            @Override
            public void onItemClick(SubCategoryBean item, int position) {
                mProjectConditionSearchPresenter.onSubCateClick(item, position);
            }
        });
        RecyclerView subCateRv = new RecyclerView(ProjectConditionSearchActivity.this);
        subCateRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        subCateRv.setAdapter(mSubCateAdapter);
        subCateRv.setLayoutParams(params);

        // First category and sub category form the two-column row of the second popup.
        LinearLayout cateLl = new LinearLayout(getActivity());
        cateLl.setOrientation(LinearLayout.HORIZONTAL);
        cateLl.addView(firstCateRv);
        cateLl.addView(subCateRv);

        mMoneyAdapter = new DropDownMenuAdapter<>();
        mMoneyAdapter.setOnDropDownMenuItemClickListener(new DropDownMenuAdapter.OnDropDownMenuItemClickListener<MoneyBean>() {
            @Override
            public void onItemClick(MoneyBean item, int position) {
                mProjectConditionSearchPresenter.onMoneyClick(item, position);
            }
        });
        RecyclerView moneyRv = new RecyclerView(ProjectConditionSearchActivity.this);
        moneyRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        moneyRv.setAdapter(mMoneyAdapter);
        // moneyRv is not placed in a row here, so it keeps the shared params object itself, with
        // the half width.
        moneyRv.setLayoutParams(params);

        // This list order is the order in which setDropDownMenu receives the panels.
        popupViews.add(areaLl);
        popupViews.add(cateLl);
        popupViews.add(moneyRv);
    }

    /**
     * Serves as the Context for every view and layout manager built in initViews and initMenus.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Hands the whole page list to the adapter and redraws every row. Calls that arrive before
     * initViews are dropped.
     */
    @Override
    public void setData(List<ProjectItemBean> data) {
        if (mDefaultProjectAdapter != null) {
            mDefaultProjectAdapter.setData(data);
            mDefaultProjectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateLoadTime() {
        if (mContentPtrrv != null) {
            mContentPtrrv.setCurLastUpdatedLabel();
        }
    }

    @Override
    public void showPlaceholder(Drawable drawable, String message) {
        if (mContentPtrrv != null) {
            mContentPtrrv.showPlaceholder(drawable, message);
        }
    }

    @Override
    public void hidePlaceholder() {
        if (mContentPtrrv != null) {
            mContentPtrrv.hidePlaceholder();
        }
    }

    /**
     * Switches the has-more flag and scroll-triggered loading on or off together, overriding the
     * off state set in initViews.
     */
    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mContentPtrrv != null) {
            mContentPtrrv.setHasMoreData(canLoadMore);
            mContentPtrrv.setScrollLoadEnabled(canLoadMore);
        }
    }

    @Override
    public void loadFinish() {
        // Ends both pull-down and pull-up states, whichever one started the finished load.
        if (mContentPtrrv != null) {
            mContentPtrrv.onPullDownRefreshComplete();
            mContentPtrrv.onPullUpRefreshComplete();
        }
    }

    /**
     * Each filter setter here follows one pattern: give the list to its adapter, then redraw. It
     * does nothing if initMenus has not yet made that adapter.
     */
    @Override
    public void setProvince(List<SsxFirstBean> province) {
        if (mProvinceAdapter != null) {
            mProvinceAdapter.setData(province);
            mProvinceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCity(List<SsxSecondBean> city) {
        if (mCityAdapter != null) {
            mCityAdapter.setData(city);
            mCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setDistrict(List<SsxThirdBean> district) {
        if (mDistrictAdapter != null) {
            mDistrictAdapter.setData(district);
            mDistrictAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFirstCate(List<FirstCategoryBean> firstCate) {
        if (mFirstCateAdapter != null) {
            mFirstCateAdapter.setData(firstCate);
            mFirstCateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSubCate(List<SubCategoryBean> subCate) {
        if (mSubCateAdapter != null) {
            mSubCateAdapter.setData(subCate);
            mSubCateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMoney(List<MoneyBean> money) {
        if (mMoneyAdapter != null) {
            mMoneyAdapter.setData(money);
            mMoneyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties only the district list; the province and city lists keep their data.
     */
    @Override
    public void clearDistrict() {
        if (mDistrictAdapter != null) {
            mDistrictAdapter.clear();
            mDistrictAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the menu's tab text and closes the open popup. Unlike the other view methods it has no
     * null check, so it relies on the binding done in onCreate.
     */
    @Override
    public void setTab(String areaName) {
        mDropDownMenu.setTabText(areaName);
        mDropDownMenu.closeMenu();
    }

    @Override
    public void initDropMenu(String[] titles) {
        // The menu gets a hidden, empty TextView as its content view, while the project list lives
        // in mContentPtrrv.
        TextView contentView = new TextView(getActivity());
        contentView.setVisibility(View.GONE);

        // Arrays.asList wraps titles as a fixed-size list backed by the array, and popupViews must
        // already hold the three panels from initMenus.
        mDropDownMenu.setDropDownMenu(Arrays.asList(titles), popupViews, contentView);
    }

    @Override
    public void doRefresh() {
        if (mContentPtrrv != null) {
            // Lets the presenter start a pull-down refresh from code instead of waiting for the
            // user's gesture.
            mContentPtrrv.doPullRefreshing(true, 100L);
        }
    }
}
