/*
 * Decides where the welcome screen goes after a short delay: the guide on first launch, the
 * advertisement screen when the device is on Wi-Fi and an advert qualifies, and the main screen
 * otherwise. Work starts on an AsyncManager thread, and each activity change is posted back
 * through mMainHandler so it runs on the main thread. Shared preferences hold the first-start flag
 * and the last advert picture and time, which limit how often the same advert is shown again.
 */
package cn.mivatra.shangji.module.main.presenter;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.main.AdvertisementActivity;
import cn.mivatra.shangji.module.main.GuideActivity;
import cn.mivatra.shangji.module.main.MainActivity;
import cn.mivatra.shangji.module.main.model.AdvertisementModelImpl;
import cn.mivatra.shangji.module.main.model.IAdvertisementModel;
import cn.mivatra.shangji.module.main.view.IWelcomeView;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.wireless.common.async.AsyncManager;
import cn.mivatra.wireless.common.network.NetworkUtil;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

public class WelcomePresenterImpl extends AWelcomePresenter {
	public static final String FIRST_START = "first_start";
	public static final String LAST_AD_PIC = "last_ad_pic";
	public static final String LAST_AD_TIME = "last_ad_time";
	/**
	 * One hour in milliseconds (3,600,000); the same picture is shown again only after this much
	 * time has passed.
	 */
	public static final long REPLAY_AD_DURATION = 60 * 60 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AsyncManager.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Holds the welcome screen for half a second before a route is chosen.
					Thread.sleep(500);
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The null check skips routing when no view is attached.
							if (mView != null) {
								// FIRST_START defaults to true, so a fresh install takes the guide
								// route, and goGuide then sets it to false.
								if (CommonSharePreference.get(FIRST_START, true)) {
									goGuide();
								} else {
									if (NetworkUtil.isNetworkConnected(mView.getActivity())) {
										NetworkInfo activeNetInfo = NetworkUtil.getConnectedType(mView.getActivity());
										if (activeNetInfo != null) {
											int subType = activeNetInfo.getSubtype();
											NetworkUtil.getNetworkClass(subType);
											//暂时只允许wifi情况下显示广告
											if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
												// Only a Wi-Fi connection leads to the advert;
												// mobile data or no connection falls through to
												// goMain.
												goAdvertisement();
												return;
											}
										}
									}
									goMain();
								}
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void goGuide() {
		CommonSharePreference.set(FIRST_START, false);
		// MainActivity is started before GuideActivity, so the guide sits on top and closing it
		// returns to the main screen.
		mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
		mView.getActivity().startActivity(new Intent(mView.getActivity(), GuideActivity.class));
		mView.getActivity().finish();
		mView.getActivity().overridePendingTransition(R.anim.momentary, R.anim.momentary);
	}

	private void goAdvertisement() {
		AsyncManager.execute(new Runnable() {
			// Assigned on the worker thread and read later by the posted Runnable, which the
			// handler runs only after the assignment has been made.
			ImageTextActionBean imageTextActionBean = null;

			@Override
			public void run() {
				try {
					IAdvertisementModel advertisementModel = new AdvertisementModelImpl();
					imageTextActionBean = advertisementModel.getAdvertisement();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Posted from finally, so routing happens even when loading fails; in that
					// case imageTextActionBean stays null and goMain runs.
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							String lastAdPicPath = CommonSharePreference.get(LAST_AD_PIC, "");
							long lastAdTime = CommonSharePreference.get(LAST_AD_TIME, 0l);
							// Example: the stored picture equals the new pic and was shown 30
							// minutes ago, so neither condition holds and goMain runs; a different
							// pic, or more than an hour passed, shows the advert.
							if (imageTextActionBean != null && mView != null && (!lastAdPicPath.equals(imageTextActionBean.pic) || System.currentTimeMillis() - lastAdTime > REPLAY_AD_DURATION)) {
								CommonSharePreference.set(LAST_AD_PIC, imageTextActionBean.pic);
								CommonSharePreference.set(LAST_AD_TIME, System.currentTimeMillis());
								Intent intent = new Intent(mView.getActivity(), AdvertisementActivity.class);
								// The bean goes in under the key "data", which
								// AdvertisementPresenterImpl reads back with getSerializableExtra.
								intent.putExtra("data", imageTextActionBean);
								mView.getActivity().startActivity(intent);
								mView.getActivity().finish();
								mView.getActivity().overridePendingTransition(R.anim.momentary, R.anim.momentary);
								return;
							} else {
								goMain();
								return;
							}
						}
					});
				}
			}
		});
	}

	private void goMain() {
		if (mView != null) {
			mView.getActivity().startActivity(new Intent(mView.getActivity(), MainActivity.class));
			mView.getActivity().finish();
		}
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		detach();
	}

	@Override
	public boolean checkAndInitIntent(Intent intent) {
		return false;
	}

}
