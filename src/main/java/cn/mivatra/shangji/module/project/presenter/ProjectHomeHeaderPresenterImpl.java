/*
 * Loads the project home header. loadData runs six model fetches one after another on a single
 * AsyncManager worker, and each successful one posts its data to the matching view method through
 * mMainHandler. Each fetch has its own try/catch, so one failing section does not stop the others.
 * isLoading blocks overlapping loads and is cleared by a final post queued after the section
 * posts. goRecommend opens the generic project list set up for recommended projects.
 */
package cn.mivatra.shangji.module.project.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.mivatra.shangji.module.project.ProjectListActivity;
import cn.mivatra.shangji.module.project.entity.CategoryBean;
import cn.mivatra.shangji.module.project.entity.HomeRecommendProjectBean;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.shangji.module.project.entity.StartupInfoBean;
import cn.mivatra.shangji.module.project.model.IProjectHomeModel;
import cn.mivatra.shangji.module.project.model.ProjectHomeModelImpl;
import cn.mivatra.shangji.module.project.view.IProjectHomeHeaderView;
import cn.mivatra.wireless.common.async.AsyncManager;

import java.util.List;

public class ProjectHomeHeaderPresenterImpl extends AProjectHomeHeaderPresenter {
    /**
     * Created in onCreate. loadData calls it, so onCreate must run first.
     */
    private IProjectHomeModel mProjectHomeModel;
    /**
     * Set when a load starts and cleared on the main thread after every section has queued its
     * result.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mProjectHomeModel = new ProjectHomeModelImpl();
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
        // Always returns false, since this presenter reads nothing from the intent.
        return false;
    }

    @Override
    public void loadData() {
        if (!isLoading) {
            isLoading = true;
            AsyncManager.execute(new Runnable() {
                @Override
                public void run() {
                    // This order sets the order of the view updates, because each section posts as
                    // soon as its own fetch returns.
                    updateBanner();
                    updateSpecialAd();
                    updateCategory();
                    updateStartUpInfo();
                    updateRecommend();
                    updateActivities();
                    // Queued after every section's post, so on the main looper it runs after all
                    // of them.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void goRecommend() {
        Intent intent = new Intent(mView.getActivity(), ProjectListActivity.class);
        // Tells the list screen which server method to call, with an empty JSON object as params
        // and the title to show.
        intent.putExtra("method", "/Project/RecommendProject");
        intent.putExtra("params", "{}");
        intent.putExtra("title", "推荐项目");
        mView.getActivity().startActivity(intent);
    }

    private void updateBanner() {
        try {
            final List<ImageTextActionBean> data = mProjectHomeModel.getProjectHomeTopBanner();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike the other sections, the banner is passed on even when the model
                    // returns null.
                    mView.showBanner(data);
                }
            });
        } catch (Exception e) {
            // A failed fetch is only printed, and the view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    private void updateSpecialAd() {
        try {
            final ImageTextActionBean data = mProjectHomeModel.getSpecialAd();
            if (data != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showSpecialAd(data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCategory() {
        try {
            final List<CategoryBean> data = mProjectHomeModel.getCategory();
            if (data != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showCategory(data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStartUpInfo() {
        try {
            final List<StartupInfoBean> data = mProjectHomeModel.getStartupInfo();
            // Startup info is shown only when there are at least two entries; one entry or an
            // empty list leaves the view unchanged.
            if (data != null && data.size() >= 2) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showStartupInfo(data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRecommend() {
        try {
            final List<HomeRecommendProjectBean> data = mProjectHomeModel.getRecommend();
            if (data != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showHomeRecommendProject(data);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateActivities() {
        try {
            final List<ImageTextActionBean> data = mProjectHomeModel.getActivities();
            // Needs three or more activities, so with two or fewer nothing is posted.
            if (data != null && data.size() >= 3) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showActivities(data);
                    }
                });
            }
        } catch (Exception e) {
            // Same handling as the other sections: the error is printed and the load continues.
            e.printStackTrace();
        }

    }
}
