/*
 * Sets up a screen with a pull-to-refresh vertical list for collected articles. After binding the
 * layout, it takes the inner RecyclerView, gives it a linear layout and a divider decoration, and
 * installs an ArticleListAdapter wrapped in SmartRecyclerAdapter. Unlike ArticleListActivity, it
 * sets no header, presenter or refresh listener, and the adapter starts with no rows.
 */
package cn.mivatra.shangji.module.article;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.article.adapter.ArticleListAdapter;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

public class MyCollectArticleActivity extends AppCompatActivity {

    @Bind(R.id.article_collection_rv)
    PullToRefreshRecycleView mArticleCollectionRv;

    private RecyclerView mRecyclerView;
    private ArticleListAdapter mAdapter;
    private SmartRecyclerAdapter mSmartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_article);
        // Binding must come before the next line, since mArticleCollectionRv stays null until bind
        // runs.
        ButterKnife.bind(this);

        mRecyclerView = mArticleCollectionRv.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(this, 1, android.R.color.holo_blue_bright));
        mAdapter = new ArticleListAdapter(this);
        mSmartAdapter = new SmartRecyclerAdapter(mAdapter);
        mRecyclerView.setAdapter(mSmartAdapter);


    }
}
