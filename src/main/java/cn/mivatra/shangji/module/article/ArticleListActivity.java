/*
 * Shows a pull-to-refresh list of articles below a header view, under a title bar whose left icon
 * closes the screen. onCreate builds the RecyclerView, wraps ArticleListAdapter in
 * SmartRecyclerAdapter with ArticleHeadView as its header, registers itself as the refresh
 * listener and asks the presenter for page 1. The presenter answers through the IArticleView
 * callbacks, which replace or append the adapter's rows and end the refresh indicators. The pull
 * handlers share the page field: pulling down resets it to 1 and pulling up advances it. The
 * activity forwards its pause, resume and destroy calls to the header view.
 */
package cn.mivatra.shangji.module.article;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CommonTitleView;
import cn.mivatra.shangji.module.article.adapter.ArticleListAdapter;
import cn.mivatra.shangji.module.article.entity.Article;
import cn.mivatra.shangji.module.article.presenter.ArticlePresenter;
import cn.mivatra.shangji.module.article.presenter.ArticlePresenterImpl;
import cn.mivatra.shangji.module.article.view.IArticleView;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.store.customview.RecycleViewDivider;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.List;

public class ArticleListActivity extends App28BaseActivity implements IArticleView, PullToRefreshBase.OnRefreshListener<RecyclerView> {


    @Bind(R.id.article_rv)
    PullToRefreshRecycleView mArticleRv;
    @Bind(R.id.article_title_view)
    CommonTitleView mArticleTitleView;

    private ArticleHeadView mHeadView;

    /**
     * Page number of the latest request. It starts at 1, is reset to 1 by pull-down and is
     * incremented by pull-up before each request.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private ArticleListAdapter mAdapter;
    private SmartRecyclerAdapter mSmartAdapter;
    private ArticlePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        mArticleRv.doPullRefreshing(true, 500);
        mArticleTitleView.midTv.setText("创业资讯");
        mArticleTitleView.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-up and scroll loading are switched on, but hasMoreData starts false. Only a
        // non-empty result in onRereshFinished sets it true.
        mArticleRv.setPullLoadEnabled(true);
        mArticleRv.setHasMoreData(false);
        mArticleRv.setScrollLoadEnabled(true);

        mRecyclerView = mArticleRv.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecycleViewDivider decoration = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, Color.WHITE);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new ArticleListAdapter(this);
        mSmartAdapter = new SmartRecyclerAdapter(mAdapter);
        mHeadView = new ArticleHeadView(this);
        // RecyclerView.LayoutParams are used because the header becomes a row of the recycler. It
        // fills the width and takes its height from its content.
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mHeadView.callLoadData();
        mSmartAdapter.setHeaderView(mHeadView);
        mRecyclerView.setAdapter(mSmartAdapter);

        mArticleRv.setOnRefreshListener(this);

        mPresenter = new ArticlePresenterImpl(this);
        // The presenter is attached before the first loadData call, which requests page 1 with the
        // append flag false.
        mPresenter.attach(this);
        mPresenter.loadData(page, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and destroying the header pair with the attach and callLoadData
        // done in onCreate.
        mPresenter.detach();
        mHeadView.callOnDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHeadView.callOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHeadView.callOnResume();

    }

    /**
     * isAdd is ignored: rows are always replaced, because addAll is called with false. An empty
     * list shows the placeholder and turns off more-data and scroll loading. Both indicators are
     * completed either way, since this may answer either kind of pull.
     */
    @Override
    public void initInfo(List<Article> list, boolean isAdd) {
        Log.i("list", list.toString() + "");
        if (list.size() > 0) {
            mAdapter.addAll(list, false);
            Log.i("info", list.toString() + "");
        } else {
            mArticleRv.showPlaceholder(null, "没有更多数据了");
            mArticleRv.setHasMoreData(false);
            mArticleRv.setScrollLoadEnabled(false);
        }
        mArticleRv.setCurLastUpdatedLabel();
        mArticleRv.onPullDownRefreshComplete();
        mArticleRv.onPullUpRefreshComplete();
    }

    @Override
    public void onRereshFinished(List<Article> list) {
        Log.i("list", list.toString() + "");
        if (list.size() > 0) {
            mAdapter.addAll(list, false);
            mArticleRv.setHasMoreData(true);
            mArticleRv.setScrollLoadEnabled(true);
        } else {
            mArticleRv.showPlaceholder(null, "没有更多数据了");
            mArticleRv.setHasMoreData(false);
            mArticleRv.setScrollLoadEnabled(false);
        }
        mArticleRv.setCurLastUpdatedLabel();
        mArticleRv.onPullDownRefreshComplete();
        mArticleRv.onPullUpRefreshComplete();
    }

    @Override
    public void onLoadFinished(List<Article> list) {

        if (list.size() > 0) {
            mAdapter.addAll(list, true);
        } else {
            mArticleRv.setHasMoreData(false);
            mArticleRv.setScrollLoadEnabled(false);
            Toast.makeText(this, "没有更多文章了", Toast.LENGTH_SHORT).show();
        }
        mArticleRv.setCurLastUpdatedLabel();
        mArticleRv.onPullUpRefreshComplete();
        mArticleRv.onPullDownRefreshComplete();
    }

    @Override
    public void onError() {
        mArticleRv.onPullUpRefreshComplete();
        mArticleRv.onPullDownRefreshComplete();
        mArticleRv.setHasMoreData(false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-down always restarts from page 1 and asks for replacement, not appending.
        page = 1;
        mPresenter.loadData(page, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // page is incremented before the request, so it asks for the next page. For example, after
        // the first load, the first pull-up requests page 2 with the append flag true.
        page++;
        mPresenter.loadData(page, true);

    }


}
