/*
 * Loads store search results page by page into a pull-to-refresh list and supplies the filter
 * options: regions, price ranges, and the hot and select lists. loadData runs the model query
 * through AsyncManager and reports through mHandler, which on the main thread merges the page into
 * data, updates the view and clears isLoading, so only one load runs at a time. The region, hot
 * and select lists are fetched on the calling thread, while the price ranges are fetched in the
 * background and posted back.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.model.ISsxModel;
import cn.mivatra.shangji.common.model.SsxModelImpl;
import cn.mivatra.shangji.module.store.adapter.Money;
import cn.mivatra.shangji.module.store.entity.KeyValue;
import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.model.IStoreRsModelImpl;
import cn.mivatra.shangji.module.store.view.IStoreFragmentView;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.widget.pullrefreshview.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

public class StoreRsPresenterImpl extends StoreRsPresenter implements View.OnClickListener {

	/**
	 * Set by loadData and cleared only in handleMessage, so a request that arrives while another
	 * is running is dropped.
	 */
	private boolean isLoading = false;
	private boolean loadMore = false;
	private int page = 1;
	/**
	 * A returned page shorter than this is treated as the last one.
	 */
	private int size = 10;
	private int type;
	private static final int MONEYSUCCESS = 0;
	private static final int MONEYERROR = 4;

	private PullToRefreshRecycleView mRecyclerView;
	private List<Store> tempList = new ArrayList<>();
	private List<Store> data = new ArrayList<>();
	/**
	 * Message codes are 0 for price ranges, 1 for a full page, 2 for a failure and 3 for the last
	 * page; MONEYERROR and any other code skip the switch but still refresh the load time and
	 * finish loading.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mView != null) {
				mView.updateLoadTime();
				switch (msg.what) {
					case MONEYSUCCESS:
						List<Money> mm = (List<Money>) msg.obj;
						mView.setMoneyInfo(mm);
						break;
					case 1:
						if (!loadMore)
							data.clear();
						data.addAll(tempList);
						if (data.size() > 0) {
							mView.setData(data);
							mView.hidePlaceholder();
							mView.setLoadMore(true);
						} else {
							mView.showPlaceholder(null, "没有数据");
							mView.setLoadMore(false);
						}

						// Only a full page advances page; a short page leaves it unchanged.
						page++;
						break;
					case 2:
						if (msg.obj != null) {
							if (msg.obj instanceof Exception) {
								Exception obj = (Exception) msg.obj;
							}
						}
						// After a failure the current list stays on screen; the error placeholder
						// appears only when nothing has loaded.
						if (data.size() == 0) {
							mView.showPlaceholder(null, "出错了，请下拉重新加载");
							mView.setLoadMore(false);
						}
						break;
					case 3:
						if (!loadMore)
							data.clear();
						data.addAll(tempList);
						if (data.size() > 0) {
							mView.hidePlaceholder();
							mView.setData(data);
						} else {
							mView.showPlaceholder(null, "没有数据");
						}
						mView.setLoadMore(false);
						break;
				}

				mView.loadFinish();
			}
			isLoading = false;
		}
	};
	private IStoreRsModelImpl mModel;
	private ISsxModel mIssxModel;


	public StoreRsPresenterImpl() {

		mModel = new IStoreRsModelImpl();
		mIssxModel = new SsxModelImpl();
	}

	@Override
	public void getAreaInfo() {
		try {
			List<SsxFirstBean> result = mIssxModel.getSsx();
			Log.i("city", result.toString());
			mView.setProvinceInfo(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getMoneyInfo() {
		AsyncManager.execute(new Runnable() {
			@Override
			public void run() {
				List<Money> result = mModel.getMoneyInfo();
				// An empty result is reported as MONEYERROR rather than as an empty list.
				if (result.size() > 0) {
					Message message = Message.obtain();
					message.obj = result;
					message.what = MONEYSUCCESS;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(MONEYERROR);
				}

			}
		});
	}

	@Override
	public void getHotInfo() {
		List<KeyValue> mHotInfo = mModel.getHotInfo();
		mView.setHotInfo(mHotInfo);
	}

	@Override
	public void getSelectInfo() {
		List<KeyValue> mSelect = mModel.getSelectInfo();
		mView.setSelectInfo(mSelect);
	}

	@Override
	public void getInfo(final int type, final int page) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		return false;
	}

	@Override
	public void loadData(final boolean loadMore, final int type, final String city, final int money,
			final int hot, final int select) {
		super.loadData(loadMore, type, city, money, hot, select);

		// type is stored even when the request is dropped because a load is already running.
		this.type = type;

		if (!isLoading) {
			isLoading = true;
			this.loadMore = loadMore;
			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// A refresh restarts from page 1 and empties data; tempList is then
						// replaced by the model's list, which the handler appends.
						if (!loadMore) {
							page = 1;
							data.clear();
						}
						tempList.clear();
						tempList = mModel.getStoreSearchInfo(type, page, city, money, hot, select);
						// For example, 7 results against a size of 10 send code 3 and turn off
						// load-more, while exactly 10 results send code 1, so the next load-more
						// asks for the following page.
						if (tempList.size() < size)
							mHandler.sendEmptyMessage(3);
						else
							mHandler.sendEmptyMessage(1);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = e;
						mHandler.sendMessage(msg);
					}

				}
			});
		}
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void setRecyclerView(PullToRefreshRecycleView mRecyclerView) {
		super.setRecyclerView(mRecyclerView);
		this.mRecyclerView = mRecyclerView;
	}

}
