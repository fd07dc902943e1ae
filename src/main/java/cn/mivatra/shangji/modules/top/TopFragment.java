/*
 * Shows a sorted list of items fetched from a remote endpoint in a pull-to-refresh list, with a
 * placeholder adapter for the loading, empty and error states. A pull-down refresh, which starts
 * on its own when the view is created, calls loadData. loadData fetches JSON on a worker thread,
 * falls back to a disk cache when the request fails, sorts the parsed items into tempList and
 * posts code 1, 2 or 3 to dataLoadHandler. The handler swaps the list between the real and
 * placeholder adapters, sets whether more data can load, ends the refresh and clears isLoading.
 * The worker and the handler share isAdd, page, isLoading, datas and tempList.
 */
package cn.mivatra.shangji.modules.top;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.TopEntity;
import cn.mivatra.shangji.common.adapter.PlaceholderAdapter;
import cn.mivatra.shangji.common.adapter.TopProjectAdapter;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.widget.pullrefreshview.DispatchChildListView;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshBase;
import cn.mivatra.shangji.common.widget.pullrefreshview.PullToRefreshListView;
import cn.mivatra.shangji.modules.base.ZwBaseFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fennolio.bal.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TopFragment extends ZwBaseFragment {

	private View mBaseView;
	private PullToRefreshListView bodyPtrlv;
	private TopProjectAdapter adapter;
	/**
	 * Backing list handed to TopProjectAdapter; the handler clears and refills it in place rather
	 * than replacing it.
	 */
	private List<TopEntity> datas = new ArrayList<TopEntity>();
	/**
	 * Replaced as a whole by each worker run, then copied into datas by the handler.
	 */
	private List<TopEntity> tempList = new ArrayList<TopEntity>();
	// 是否正在加载
	protected boolean isLoading = false;
	private PlaceholderAdapter placeholderAdapter;
	private DispatchChildListView contentLv;
	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * builds the fragment, which lets the worker thread hand results to the UI.
	 */
	protected android.os.Handler dataLoadHandler = new android.os.Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// The last-updated label is stamped for every outcome, failures included.
			bodyPtrlv.setCurLastUpdatedLabel();

			switch (msg.what) {
			case 1: // 数据加载完成
			{
				// A fresh load (isAdd false, which both refresh listeners set) drops old rows and
				// puts the real adapter back in place of the placeholder.
				if (!isAdd) {
					datas.clear();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

				datas.addAll(tempList);
				if (datas.size() > 0) {
					adapter.setDatas(datas);
					adapter.notifyDataSetChanged();

					// Code 1 is only sent when at least size (10) items arrived, so scroll loading
					// is turned on here.
					bodyPtrlv.setHasMoreData(true);
					bodyPtrlv.setScrollLoadEnabled(true);
				} else {
					// An empty result shows the placeholder with its click listener removed, so
					// tapping it does not start another load.
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
					placeholderAdapter.setPlaceholderText("没有数据");
					placeholderAdapter.setOnPlaceholderClickListener(null);// 不允许在加载成功中再去加载数据
					placeholderAdapter.notifyDataSetChanged();

					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);
				}

				// page advances only after a completed load; loadData resets it to 0 whenever
				// isAdd is false.
				page++;
			}
				break;
			case 2: // 数据加载失败
				// A message containing the no-network text gets a network toast; an exception with
				// a null message shows no toast at all.
				if (msg.obj != null && msg.obj instanceof Exception) {
					Exception e = (Exception) msg.obj;
					if (e.getMessage() != null) {
						if (e.getMessage().contains("net is not Active")) {
							Toast.makeText(getActivity(), "网络连接失败，请检查您的网络", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getActivity(), "加载失败，出错啦", Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_LONG).show();
				}

				// Rows already on screen are kept after a failure; the retry placeholder appears
				// only when nothing is shown.
				if (datas.size() == 0) {
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
					placeholderAdapter.setPlaceholderText("出错啦，点我重试");
					placeholderAdapter.notifyDataSetChanged();

					bodyPtrlv.setHasMoreData(false);
					bodyPtrlv.setScrollLoadEnabled(false);

				}
				break;
			// Code 3 means fewer than size items, for example 7, so the rows are shown but loading
			// more is disabled either way.
			case 3:  // 数据加载完成 但数据太少 不能支持上拉加载更多 数据会清除
			{
				if (!isAdd) {
					datas.clear();
					contentLv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

				datas.addAll(tempList);
				if (datas.size() > 0) {
					adapter.setDatas(datas);
					adapter.notifyDataSetChanged();

				} else {
					contentLv.setAdapter(placeholderAdapter);
					placeholderAdapter.setPlaceholderRes(R.drawable.xiaoshang_zm);
					placeholderAdapter.setPlaceholderText("没有数据");
					placeholderAdapter.setOnPlaceholderClickListener(null);// 不允许在加载成功中再去加载数据
					placeholderAdapter.notifyDataSetChanged();

				}
				bodyPtrlv.setHasMoreData(false);
				bodyPtrlv.setScrollLoadEnabled(false);
			}
				break;

			default:
				break;
			}

			// Both completions are called because either gesture may have started the load;
			// isLoading is cleared last so the next refresh can proceed.
			bodyPtrlv.onPullDownRefreshComplete();
			bodyPtrlv.onPullUpRefreshComplete();

			isLoading = false;
		}

	};

	/**
	 * isAdd chooses append versus replace, page counts completed loads, and size is the item count
	 * at or above which code 1 is sent instead of code 3.
	 */
	boolean isAdd = false;
	int page = 0;
	int size = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mBaseView = inflater.inflate(R.layout.fragment_home, container, false);

		findView();
		initListView();
		onShow();
		PushAgent.getInstance(getActivity()).onAppStart();
		return mBaseView;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same name, so the two names must
		// match.
		MobclickAgent.onPageStart("TopFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TopFragment");
	}

	@Override
	 public void onShow() {
		super.onShow();
	}

	private void findView() {
		bodyPtrlv = (PullToRefreshListView) mBaseView
				.findViewById(R.id.home_content_ptrlv);

	}

	private void initListView() {

		// Pull-up and scroll loading start off and are only enabled by a code 1 result.
		bodyPtrlv.setPullLoadEnabled(false);
		bodyPtrlv.setHasMoreData(false);
		bodyPtrlv.setScrollLoadEnabled(false);

		contentLv = (DispatchChildListView) bodyPtrlv
				.getRefreshableView();



		contentLv.setDivider(null);

		// 等待加载页面
		placeholderAdapter = new PlaceholderAdapter(getActivity(),
				R.drawable.xiaoshang_zm, "加载中...",
				new PlaceholderAdapter.OnPlaceholderClickListener() {

					@Override
					public void onClick(View v) {
						// 点这里重新加载 正在加载的 点这里无效
						if (!isLoading) {
							// Starts a pull-down refresh from code, which ends in
							// onPullDownToRefresh and loadData; ignored while a load is running.
							bodyPtrlv.doPullRefreshing(true, 500);
						}
					}
				});

		// 加载数据并显示
		adapter = new TopProjectAdapter(getActivity(), datas);
		adapter.notifyDataSetChanged();

		// 刷新监听器
		bodyPtrlv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isAdd = false;
						loadData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up also reloads from scratch, since isAdd is false here too.
						isAdd = false;
						loadData();
					}
				});

		// 开始等待加载
		contentLv.setAdapter(placeholderAdapter);

		// First load of the screen, shown behind the loading placeholder set just above.
		bodyPtrlv.doPullRefreshing(true, 500);
	}

	/**
	 * 数据加载 只有一页数据 所以不做分页
	 */
	protected void loadData() {

		// isLoading is only set once the worker thread runs, inside run.
		if (!isLoading) {
			new Thread() {

				@Override
				public void run() {
					isLoading = true;
					try {
						if (!isAdd) {
							page = 0;
						}
						String url="http://data.example/appDataSoap/webservice_app.php?fun=get_row_item";
						String topjson;
						// The key is derived from the fixed URL, so every load reads and writes
						// the same cache entry.
						String key=DataFilecache.hashKeyForDisk(url);
						try {
							// A successful fetch overwrites the cache; on failure a non-empty
							// cached copy is used instead, otherwise the error is rethrown and
							// reported as code 2.
							topjson=HttpUtil.get(url);
							DataCacheManager.saveFile(key, topjson);
						} catch (Exception netError) {
							String cacheData=DataCacheManager.getFiles(key);
							if(cacheData!= null && !"".equals(cacheData)){
								topjson=cacheData;
							}else{
								throw netError;
							}
						}
					
						// The response is parsed as an object, its items value is turned back into
						// JSON and parsed as a TopEntity array, then ordered by TopEntity's own
						// comparison.
						List<TopEntity>  ItemsList=JSON.parseArray(JSON.toJSONString(JSON.parseObject(topjson, new TypeReference<Map<String, Object>>(){}).get("items")),TopEntity.class);
						Collections.sort(ItemsList);
						tempList=ItemsList;
						// 把页数据存起来后通知数据加载完成
							if (tempList.size() < size ) {

								dataLoadHandler
										.sendEmptyMessage(3);
							} else {

								dataLoadHandler.sendEmptyMessage(1);
							}
						

						

					} catch (Exception e) {
						// Any failure, parsing included, is posted as code 2 with the exception
						// attached, so the handler can choose the toast text.
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						dataLoadHandler.sendMessage(msg);
					}

				}
			}.start();

		}
	}



}
