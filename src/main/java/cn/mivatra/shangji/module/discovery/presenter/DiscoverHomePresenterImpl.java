/*
 * Pages activity items into a list for the home view. loadData fetches one page from the model
 * through AsyncManager, fills tempList and posts a code to mHandler. The main-looper handler
 * merges tempList into data, updates placeholder and load-more state, then clears isLoading. The
 * loadMore field carries the caller's flag to the handler, and page advances only after a full
 * page, so the next append asks for the following page.
 */
package cn.mivatra.shangji.module.discovery.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mivatra.shangji.module.discovery.entity.Activity;
import cn.mivatra.shangji.module.discovery.model.DiscoverHomeModelImpl;
import cn.mivatra.shangji.module.discovery.model.IDiscoverHomeModel;
import cn.mivatra.shangji.module.discovery.view.IDiscoverHomeView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHomePresenterImpl extends DiscoverHomePresenter {

	private Context mContext;
	private IDiscoverHomeModel mModel;

	private boolean isLoading = false;
	private boolean loadMore = false;
	/** 每次发起的请求的下标 */
	private int page = 1;
	/**
	 * Page size: a reply with fewer than this many items is treated as the end of the list, e.g. 4
	 * items gives code 3 and turns load-more off.
	 */
	private int size = 6;

	private List<Activity> tempList = new ArrayList<Activity>();
	private List<Activity> data = new ArrayList<Activity>();

	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mView != null) {

				mView.updateLoadTime();

				switch (msg.what) {
				case 1:
					// 成功
					if (!loadMore) {
						data.clear();
					}
					data.addAll(tempList);

					if (data.size() > 0) {

						mView.setData(data);
						mView.hidePlaceholder();
						mView.setLoadMore(true);
					} else {

						mView.showPlaceholder(null, "没有数据");
						mView.setLoadMore(false);
					}

					// Only a full page moves the cursor; after 6 items on page 1 the next append
					// requests page 2.
					page++;
					break;

				case 2:
					// 失败
					if (msg.obj != null && msg.obj instanceof Exception) {
						Exception obj = (Exception) msg.obj;
					}

					// A failed append keeps the items already shown and leaves load-more as it
					// was.
					if (data.size() == 0) {
						// 没数据时显示占位图
						mView.showPlaceholder(null, "出错了，请下拉重新加载");
						mView.setLoadMore(false);
					}
					break;

				case 3:
					// 没有数据
					if (!loadMore) {
						data.clear();
					}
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

			// Reset outside the mView check so loading can resume even if the view was gone when
			// the result arrived.
			isLoading = false;
		}
	};

	public DiscoverHomePresenterImpl(Context ctx) {
		this.mContext = ctx;
		mModel = new DiscoverHomeModelImpl();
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
	public void loadData(final boolean loadMore) {

		if (!isLoading) {
			isLoading = true;
			this.loadMore = loadMore;
			AsyncManager.execute(new Runnable() {
				@Override
				public void run() {
					try {
						List<Activity> infoList;
						// A refresh restarts from page 1 and empties data before the request, so
						// the handler merges into an empty list.
						if (!loadMore) {
							page = 1;
							data.clear();
						}

						infoList = mModel.getActivityInfo(page);

						tempList.clear();
						tempList.addAll(infoList);

						// 返回数据不足一页时按没有更多数据处理
						if (infoList.size() < size) {
							mHandler.sendEmptyMessage(3);
						} else {
							mHandler.sendEmptyMessage(1);
						}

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

}
