/*
 * Shows the project home screen: a title bar with location, category and search actions, then a
 * pull-to-refresh list with a header view above a list of projects. onCreateView attaches two
 * presenters, one for the home screen and one for the list, and points the list presenter at a
 * request before building the views. It then starts the first loads. The presenters call back
 * through the view interfaces to fill the list, set the location, toggle load-more and end the
 * refresh. The lifecycle callbacks forward resume, pause and destroy to both presenters and to the
 * header view.
 */
package cn.mivatra.shangji.module.project;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.base.App28BaseFragment;
import cn.mivatra.shangji.module.project.adapter.ProjectHomeAdapter;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.presenter.AProjectHomePresenter;
import cn.mivatra.shangji.module.project.presenter.AProjectListPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectHomePresenterImpl;
import cn.mivatra.shangji.module.project.presenter.ProjectListPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectHomeView;
import cn.mivatra.shangji.module.project.view.IProjectListView;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.device.ScreenUtil;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

/**
 * 项目首页
 */
public class ProjectHomeFragment extends App28BaseFragment implements IProjectHomeView, IProjectListView {

    @Bind(R.id.title_ctv)
    CommonTitleView mTitleCtv;
    @Bind(R.id.project_home_content_ptrrv)
    PullToRefreshRecycleView mContentPtrrv;

    /**
     * Created in initViews and placed as the list header; it loads its own data through
     * callLoadData.
     */
    private ProjectHomeHeaderView mProjectHomeHeaderView;
    private ProjectHomeAdapter mProjectHomeAdapter;
    private View mBaseView;
    private RecyclerView mMainRv;
    /**
     * Wraps mProjectHomeAdapter so a header view can sit above the project rows in one
     * RecyclerView.
     */
    private SmartRecyclerAdapter mHeaderViewRecyclerAdapter;
    private AProjectHomePresenter mProjectHomePresenter;
    private AProjectListPresenter mProjectListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The steps run in a fixed order: attach the presenters, give the list presenter its request,
     * build the views, and only then load. callLoadData needs mProjectHomeHeaderView, which
     * initViews creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_project_home, container, false);
        ButterKnife.bind(this, mBaseView);
        mProjectHomePresenter = new ProjectHomePresenterImpl();
        mProjectListPresenter = new ProjectListPresenterImpl();
        mProjectHomePresenter.attach(this);
        mProjectListPresenter.attach(this);
        // This intent is never started; it only carries the request method and an empty JSON
        // params object for the list presenter to read.
        Intent intent = new Intent();
        intent.putExtra("method", "/Home/UserLike");
        intent.putExtra("params", "{}");
        mProjectListPresenter.checkAndInitIntent(intent);
        initViews();
        mProjectHomePresenter.onCreate(savedInstanceState);
        mProjectListPresenter.onCreate(savedInstanceState);
        mProjectHomeHeaderView.callLoadData();
        // false asks for the first page, the same as a pull-down refresh, while true (used on
        // pull-up) asks for the next page.
        mProjectListPresenter.loadData(false);
        return mBaseView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null checks allow for callbacks that run before onCreateView has created the
        // presenters and header.
        if (mProjectHomePresenter != null) {
            mProjectHomePresenter.onResume();
        }
        if (mProjectListPresenter != null) {
            mProjectListPresenter.onResume();
        }
        if (mProjectHomeHeaderView != null) {
            mProjectHomeHeaderView.callOnResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mProjectHomePresenter != null) {
            mProjectHomePresenter.onPause();
        }
        if (mProjectListPresenter != null) {
            mProjectListPresenter.onPause();
        }
        if (mProjectHomeHeaderView != null) {
            mProjectHomeHeaderView.callOnPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenters are destroyed with the view, not the fragment, and onCreateView creates
        // and attaches new ones when the view comes back.
        super.onDestroyView();
        if (mProjectHomePresenter != null) {
            mProjectHomePresenter.onDestroy();
        }
        if (mProjectListPresenter != null) {
            mProjectListPresenter.onDestroy();
        }
        if (mProjectHomeHeaderView != null) {
            mProjectHomeHeaderView.callOnDestroy();
        }
    }

    /**
     * Uses the fields bound in onCreateView, so it must run after ButterKnife.bind.
     */
    private void initViews() {
        // Puts a down arrow to the right of the location text, 5 dp from it, to show that the text
        // opens a location picker.
        mTitleCtv.midTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_red_arrow_down, 0);
        mTitleCtv.midTv.setCompoundDrawablePadding(ScreenUtil.dip2px(getActivity(), 5));
        mTitleCtv.midTv.setText("全国");
        mTitleCtv.midTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectHomePresenter.goLocation();
            }
        });
        mTitleCtv.leftIv.setImageResource(R.mipmap.ic_home_cate);
        mTitleCtv.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CategoryAllActivity.class));
            }
        });
        mTitleCtv.rightIv.setImageResource(R.mipmap.ic_home_search);
        mTitleCtv.rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent projectSearchActivity = new Intent(getActivity(), ProjectSearchActivity.class);
                startActivity(projectSearchActivity);
            }
        });
        // Loading more on pull-up or scroll starts off, until the presenter calls setLoadMore
        // after it knows whether more pages exist.
        mContentPtrrv.setPullLoadEnabled(false);
        mContentPtrrv.setHasMoreData(false);
        mContentPtrrv.setScrollLoadEnabled(false);
        mMainRv = mContentPtrrv.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mMainRv.setLayoutManager(mLayoutManager);
        mMainRv.setItemAnimator(new DefaultItemAnimator());
        mMainRv.setHasFixedSize(true);
        mMainRv.addItemDecoration(new DefaultItemDecoration(getActivity(),
                1, R.color.default_divider));
        // A pull-down reloads both the header and the first page of the list; a pull-up loads only
        // the next page of the list.
        mContentPtrrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mProjectHomeHeaderView.callLoadData();
                mProjectListPresenter.loadData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mProjectListPresenter.loadData(true);
            }
        });
        mProjectHomeAdapter = new ProjectHomeAdapter();
        mHeaderViewRecyclerAdapter = new SmartRecyclerAdapter(mProjectHomeAdapter);
        // The header needs RecyclerView.LayoutParams because it is laid out as a RecyclerView
        // child; full width and wrapped height make it span the list.
        mProjectHomeHeaderView = new ProjectHomeHeaderView(getActivity());
        mProjectHomeHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMainRv.setAdapter(mHeaderViewRecyclerAdapter);
        // The header is set on the wrapping adapter after setAdapter, so it shows ahead of the
        // project rows.
        mHeaderViewRecyclerAdapter.setHeaderView(mProjectHomeHeaderView);
    }

    /**
     * Replaces the list rows and shows the header's guess-favorite section only when at least one
     * item came back; for example, zero items sets it to GONE.
     */
    @Override
    public void setData(List<ProjectItemBean> data) {
        if (mProjectHomeAdapter != null) {
            mProjectHomeAdapter.setData(data);
            mProjectHomeAdapter.notifyDataSetChanged();
            if (mProjectHomeAdapter.getDataSize() > 0) {
                mProjectHomeHeaderView.setGuessFavoriteLlVisibility(View.VISIBLE);
            } else {
                mProjectHomeHeaderView.setGuessFavoriteLlVisibility(View.GONE);
            }

        }
    }

    @Override
    public void updateLoadTime() {
        if (mContentPtrrv != null) {
            mContentPtrrv.setCurLastUpdatedLabel();
        }
    }

    /**
     * The placeholder is shown through the list adapter, so the header stays visible above it.
     */
    @Override
    public void showPlaceholder(Drawable drawable, String msg) {
        if (mProjectHomeAdapter != null) {
            mProjectHomeAdapter.showPlaceholder(drawable, msg);
            mProjectHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hidePlaceholder() {
    }

    /**
     * Enables or disables both the "has more" state and scroll-to-load together, so the list stops
     * asking for more pages once the presenter reports the end.
     */
    @Override
    public void setLoadMore(boolean canLoadMore) {
        if (mContentPtrrv != null) {
            mContentPtrrv.setHasMoreData(canLoadMore);
            mContentPtrrv.setScrollLoadEnabled(canLoadMore);
        }
    }

    /**
     * Ends both directions of refresh at once, since the callback does not say whether a pull-down
     * or a pull-up started the load.
     */
    @Override
    public void loadFinish() {
        if (mContentPtrrv != null) {
            mContentPtrrv.onPullDownRefreshComplete();
            mContentPtrrv.onPullUpRefreshComplete();
        }
    }

    /**
     * A null location is ignored, so the title keeps its previous text, which at first is the
     * default set in initViews.
     */
    @Override
    public void setTitleLocation(String location) {
        if (mTitleCtv != null && mTitleCtv.midTv != null && location != null) {
            mTitleCtv.midTv.setText(location);
        }
    }


}
