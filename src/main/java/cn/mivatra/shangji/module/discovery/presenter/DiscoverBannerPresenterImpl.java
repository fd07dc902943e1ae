/*
 * Loads the discovery banner list away from the caller and shows it on the main thread. loadData
 * sets isLoading and hands a Runnable to AsyncManager. The Runnable asks the model for banners,
 * appends them to list and posts a result code to mHandler. The handler clears isLoading and, for
 * code 1 only, passes list to the view.
 */
package cn.mivatra.shangji.module.discovery.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.mivatra.shangji.module.discovery.entity.DiscoverBanner;
import cn.mivatra.shangji.module.discovery.model.DiscoverBannerModelImpl;
import cn.mivatra.shangji.module.discovery.model.IDiscoverBannerModel;
import cn.mivatra.shangji.module.discovery.view.IDiscBannerView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.ArrayList;
import java.util.List;

public class DiscoverBannerPresenterImpl extends DiscoverBannerPresenter {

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

	// 消息码：1 成功，2 失败，3 没有数据
	private Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared here, on the main looper, so a new loadData is accepted only after the
			// previous result has been delivered. Codes 2 and 3 end the load without touching the
			// view.
			isLoading = false;
			switch (msg.what) {
			case 1:
				mView.showBanner(list);
				break;
			default:
				break;
			}
		}

	};

	boolean isLoading = false;
	private IDiscoverBannerModel mModel = new DiscoverBannerModelImpl();
	// 返回的集合数据
	private List<DiscoverBanner> list = new ArrayList<DiscoverBanner>();

	@Override
	public void loadData() {

		// Calls made while a load is in flight are dropped rather than queued.
		if (!isLoading) {
			isLoading = true;
			AsyncManager.execute(new Runnable() {

				@Override
				public void run() {
					try {
						List<DiscoverBanner> banner = mModel.getBanner();
						list.addAll(banner);
						if (banner.size() > 0) {
							mHandler.sendEmptyMessage(1);
						} else {
							mHandler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mHandler.sendEmptyMessage(2);
					}
				}
			});

		}

	}

}
