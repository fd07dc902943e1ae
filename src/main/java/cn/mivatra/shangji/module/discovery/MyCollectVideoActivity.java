/*
 * Shows the user's collected videos in a vertical pull-to-refresh list. onCreate inflates the
 * layout, binds the view, then sets up the inner RecyclerView with a layout manager, a divider
 * decoration and an adapter chain in which a SmartRecyclerAdapter wraps the DiscVideoAdapter.
 */
package cn.mivatra.shangji.module.discovery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.discovery.adapter.DiscVideoAdapter;
import cn.mivatra.wireless.common.adapter.SmartRecyclerAdapter;
import cn.mivatra.wireless.common.widget.DefaultItemDecoration;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

/**
 * 功能描述:我的视频收藏
 *
 */
public class MyCollectVideoActivity extends AppCompatActivity {

	@Bind(R.id.disc_video_collection_rv)
	PullToRefreshRecycleView mDiscVideoCollectionRv;

	private RecyclerView mRecyclerView;
	private DiscVideoAdapter mAdapter;
	private SmartRecyclerAdapter mSmartAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect_video);

		// Binding must follow setContentView, because the bound view is looked up in the inflated
		// layout; mDiscVideoCollectionRv is null before this call.
		ButterKnife.bind(this);
		mRecyclerView = mDiscVideoCollectionRv.getRefreshableView();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.addItemDecoration(new DefaultItemDecoration(this,LinearLayoutManager.VERTICAL,android.R.color.holo_red_dark));
		mAdapter = new DiscVideoAdapter(this);
		mSmartAdapter = new SmartRecyclerAdapter(mAdapter);
		// The list gets the wrapper rather than mAdapter, and mAdapter is kept as a field so the
		// inner adapter stays reachable.
		mRecyclerView.setAdapter(mSmartAdapter);
	}
}
