/*
 * Shows the project search screen: a search box, a back button and a history list with a hot-words
 * header and a clear-history footer. onCreate binds the views and attaches a
 * ProjectSearchPresenterImpl. It then builds the list and only afterwards passes the saved state
 * to the presenter, so the adapters exist before any callback arrives. User actions go to that one
 * presenter: the search tap, the footer tap, and taps inside the history adapter and the hot-words
 * view. The presenter reports back through setHistory and setHotSearchWords.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.adapter.SearchHistoryAdapter;
import cn.mivatra.shangji.module.project.entity.KeywordBean;
import cn.mivatra.shangji.module.project.entity.SearchHistoryBean;
import cn.mivatra.shangji.module.project.presenter.AProjectSearchPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectSearchPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectSearchView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.device.ScreenUtil;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.ResizeRelativeLayout;

import java.util.List;

/**
 * 项目模块-搜索
 */
public class ProjectSearchActivity extends App28BaseActivity implements IProjectSearchView {

    /**
     * Created and attached in onCreate, then handed to the history adapter and the hot-search view
     * so their taps reach the same presenter as this activity's.
     */
    private AProjectSearchPresenter mProjectSearchPresenter;

    @Bind(R.id.project_search_main_rrl)
    ResizeRelativeLayout mainRrl;

    @Bind(R.id.project_search_top_search_et)
    EditText mSearchEt;
    @Bind(R.id.project_search_top_search_tv)
    TextView mSearchTv;
    @Bind(R.id.project_search_history_rv)
    RecyclerView mHistoryRv;

    @Bind(R.id.project_search_lianxiang_rv)
    RecyclerView mLianxiangRv;

    /**
     * Wraps mSearchHistoryAdapter so that the hot-search view sits above the history rows and
     * mFooterTv below them.
     */
    private SmartRecyclerAdapter mHeaderViewRecyclerAdapter;

    @Bind(R.id.project_search_top_left_iv)
    ImageView backIv;

    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Footer whose text setHistory switches between the clear prompt and the no-history notice; a
     * tap clears history only when rows exist.
     */
    private TextView mFooterTv;
    private ProjectHotSearchView mProjectHotSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_search);
        // Must run before initViews, which reads bound fields such as backIv, mHistoryRv and
        // mSearchTv.
        ButterKnife.bind(this);

        // The presenter is created and attached before initViews because initViews passes it to
        // the history adapter and the hot-search view.
        mProjectSearchPresenter = new ProjectSearchPresenterImpl();
        mProjectSearchPresenter.attach(this);

        initViews();
        // Runs last so that any data the presenter pushes at once finds mSearchHistoryAdapter and
        // mProjectHotSearchView already built.
        mProjectSearchPresenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        initListView();
    }

    private void initListView() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFooterTv = new TextView(this);
        mFooterTv.setText("清空搜索历史记录");
        mFooterTv.setTextSize(15);
        final int padding = ScreenUtil.dip2px(this, 10f);
        mFooterTv.setPadding(padding, padding, padding, padding);
        mFooterTv.setGravity(Gravity.CENTER);
        mFooterTv.setTextColor(getResources().getColorStateList(R.color.gray_4));
        // RecyclerView.LayoutParams are needed because the footer is placed as an item inside
        // mHistoryRv; it fills the width and wraps its height.
        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mFooterTv.setLayoutParams(lp);
        mFooterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItemCount is asked of the inner adapter, so it counts history rows only, not
                // the header or footer. With 0 rows the tap does nothing, and clearHistory is
                // never called on an empty list.
                if (mSearchHistoryAdapter != null && mSearchHistoryAdapter.getItemCount() > 0) {
                    mProjectSearchPresenter.clearHistory();
                }
            }
        });
        mHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        mHistoryRv.setItemAnimator(new DefaultItemAnimator());
        mHistoryRv.setHasFixedSize(true);
        mHistoryRv.addItemDecoration(new DefaultItemDecoration(this,
                1, R.color.default_divider));
        mSearchHistoryAdapter = new SearchHistoryAdapter();
        // The history adapter holds the presenter directly so that its own row taps can call into
        // it.
        mSearchHistoryAdapter.setProjectSearchPresenter(mProjectSearchPresenter);
        mHeaderViewRecyclerAdapter = new SmartRecyclerAdapter(mSearchHistoryAdapter);
        mProjectHotSearchView = new ProjectHotSearchView(getActivity());
        mProjectHotSearchView.setProjectSearchPresenter(mProjectSearchPresenter);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mProjectHotSearchView.setLayoutParams(layoutParams);
        mHistoryRv.setAdapter(mHeaderViewRecyclerAdapter);
        // The hot-search view becomes the list header and the footer text the list footer; the
        // wrapper holds both, not the inner adapter.
        mHeaderViewRecyclerAdapter.setHeaderView(mProjectHotSearchView);
        mHeaderViewRecyclerAdapter.setFooterView(mFooterTv);
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the box text as typed, empty or not, with no trimming in this class.
                mProjectSearchPresenter.doSearch(mSearchEt.getText().toString());
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setHistory(List<SearchHistoryBean> data) {
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.setData(data);
            if (mFooterTv != null) {
                if (mSearchHistoryAdapter.getItemCount() <= 0) {
                    mFooterTv.setText("暂无历史搜索记录");
                } else {
                    mFooterTv.setText("清空搜索历史记录");
                }
            }
        }
    }

    @Override
    public void setHotSearchWords(List<KeywordBean> data) {
        // Forwards the hot words to the header view, and ignores them if the header has not been
        // built yet.
        if (mProjectHotSearchView != null) {
            mProjectHotSearchView.setHotSearchWords(data);
        }
    }
}
