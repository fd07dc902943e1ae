/*
 * Fills the all-categories screen with two chained background loads: the full category list first,
 * then the hot category. Each model call runs through AsyncManager, and its result reaches the
 * view through mMainHandler. The hot request starts from the main-thread callback of the first
 * load, so it runs only after the full list was shown.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.model.CategoryAllModelImpl;
import cn.mivatra.shangji.module.project.model.ICategoryAllModel;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.List;

public class CategoryAllPresenterImpl extends ACategoryAllPresenter {

	private ICategoryAllModel mCategoryAllModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mCategoryAllModel = new CategoryAllModelImpl();
		loadCateAllList();
	}

	private void loadCateAllList() {
		AsyncManager.execute(new Runnable() {
			@Override
			public void run() {
				final List<FirstCategoryBean> data = mCategoryAllModel.getCateAllList();
				// A null or empty list posts nothing, so the view is left unchanged and the hot
				// category is never requested.
				if (data != null && data.size() > 0) {
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mView != null) {
								mView.setData(data);
								loadHotCateList();
							}
						}
					});
				}
			}
		});
	}

	private void loadHotCateList() {
		AsyncManager.execute(new Runnable() {
			@Override
			public void run() {
				// A failure in getHotCate is only printed, and the view keeps what it already
				// showed.
				try {
					final FirstCategoryBean data = mCategoryAllModel.getHotCate();
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mView != null) {
								mView.setHotData(data);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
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
}
