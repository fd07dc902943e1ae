/*
 * Builds the project home header from a layout and fills its sections as the presenter delivers
 * data: a turning banner, a special ad, up to eight category icons, two startup-info lines, a
 * recommended-project list and three activity tiles. The constructor inflates, binds, then
 * creates, attaches and starts the presenter; the host forwards its lifecycle through the callOn
 * methods and starts loading with callLoadData. Each show method makes its section visible and
 * wires clicks, which either serialize a bean's action with Gson for ActionServerAdapter or send a
 * fixed JSON action string to ActionServer, printing any ActionServerException.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.app.App28Application;
import cn.mivatra.shangji.common.ActionServerAdapter;
import cn.mivatra.shangji.module.project.entity.CategoryBean;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.entity.HomeRecommendProjectBean;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.shangji.module.project.entity.StartupInfoBean;
import cn.mivatra.shangji.module.project.presenter.AProjectHomeHeaderPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectHomeHeaderPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectHomeHeaderView;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;
import cn.mivatra.wireless.common.storage.CommonSharePreference;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：项目页面的headerview,带banner,运营位，分类目录，商机推荐，找项目
 */
public class ProjectHomeHeaderView extends RelativeLayout implements IProjectHomeHeaderView {
    /**
     * Holds what inflate returns; because this view is passed as the root, that is this view
     * itself with the layout attached as children.
     */
    private View mBaseView;
    @Bind(R.id.vphh_ad_cb)
    ConvenientBanner mAdCb;
    @Bind(R.id.vphh_special_iv)
    SimpleDraweeView mSpecialIv;
    @Bind(R.id.vphh_special_ll)
    LinearLayout mSpecialLl;
    @Bind(R.id.vphh_cata_iv1)
    SimpleDraweeView iv1;
    @Bind(R.id.vphh_cata_iv2)
    SimpleDraweeView iv2;
    @Bind(R.id.vphh_cata_iv3)
    SimpleDraweeView iv3;
    @Bind(R.id.vphh_cata_iv4)
    SimpleDraweeView iv4;
    @Bind(R.id.vphh_cata_iv5)
    SimpleDraweeView iv5;
    @Bind(R.id.vphh_cata_iv6)
    SimpleDraweeView iv6;
    @Bind(R.id.vphh_cata_iv7)
    SimpleDraweeView iv7;
    @Bind(R.id.vphh_cata_iv8)
    SimpleDraweeView iv8;
    @Bind(R.id.vphh_category_ll)
    LinearLayout mCategoryLl;
    @Bind(R.id.vphh_startup_info_iv)
    ImageView mStartupInfoIv;
    @Bind(R.id.vphh_startup_info_type_tv1)
    TextView mStartupInfoTypeTv1;
    @Bind(R.id.vphh_startup_info_content_tv1)
    TextView mStartupInfoContentTv1;
    @Bind(R.id.vphh_startup_info_type_tv2)
    TextView mStartupInfoTypeTv2;
    @Bind(R.id.vphh_startup_info_content_tv2)
    TextView mStartupInfoContentTv2;
    @Bind(R.id.vphh_startup_info_ll)
    LinearLayout mStartupInfoLl;
    @Bind(R.id.vphh_project_recommend_container_ll)
    LinearLayout mRecommendContainerLl;
    @Bind(R.id.vphh_project_recommend_ll)
    LinearLayout mRecommendLl;
    @Bind(R.id.vphh_project_recommend_more_tv)
    TextView mRecommendMoreTv;
    @Bind(R.id.vphh_activities_name_tv1)
    TextView mActivitiesNameTv1;
    @Bind(R.id.vphh_activities_des_tv1)
    TextView mActivitiesDesTv1;
    @Bind(R.id.vphh_activities_img_iv1)
    SimpleDraweeView mActivitiesImgIv1;
    @Bind(R.id.vphh_activities_sub_ll1)
    LinearLayout mActivitiesSubLl1;
    @Bind(R.id.vphh_activities_name_tv2)
    TextView mActivitiesNameTv2;
    @Bind(R.id.vphh_activities_des_tv2)
    TextView mActivitiesDesTv2;
    @Bind(R.id.vphh_activities_img_iv2)
    SimpleDraweeView mActivitiesImgIv2;
    @Bind(R.id.vphh_activities_sub_ll2)
    LinearLayout mActivitiesSubLl2;
    @Bind(R.id.vphh_activities_name_tv3)
    TextView mActivitiesNameTv3;
    @Bind(R.id.vphh_activities_des_tv3)
    TextView mActivitiesDesTv3;
    @Bind(R.id.vphh_activities_img_iv3)
    SimpleDraweeView mActivitiesImgIv3;
    @Bind(R.id.vphh_activities_sub_ll3)
    LinearLayout mActivitiesSubLl3;
    @Bind(R.id.vphh_activities_ll)
    LinearLayout mActivitiesLl;
    @Bind(R.id.vphh_guess_favorite_ll)
    LinearLayout mGuessFavoriteLl;

    /**
     * Created and attached in initViews; it calls back into the show methods of this view and
     * handles the recommend "more" click.
     */
    private AProjectHomeHeaderPresenter mProjectHomeHeaderPresenter;
    /**
     * Fixed order iv1 to iv8; showCategory fills slots by list index, so the first category always
     * goes to iv1.
     */
    List<SimpleDraweeView> mCategoryIvs;

    /**
     * Takes an Activity rather than a plain Context so that getActivity can cast getContext() back
     * to it.
     */
    public ProjectHomeHeaderView(Activity context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Binding must follow inflation, because ButterKnife looks the ids up among the views this
        // call creates.
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_project_home_header, this);
        ButterKnife.bind(this, mBaseView);
        mProjectHomeHeaderPresenter = new ProjectHomeHeaderPresenterImpl();
        // attach comes before onCreate so the presenter already has its view when it starts;
        // onCreate receives no saved state.
        mProjectHomeHeaderPresenter.attach(this);
        mProjectHomeHeaderPresenter.onCreate(null);
        mAdCb.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        // Matches the 2.68 aspect ratio that LocalImageHolderView gives each page, so page and
        // banner share one shape.
        mAdCb.setRatio(2.68f);
        mCategoryIvs = new ArrayList<>();
        mCategoryIvs.add(iv1);
        mCategoryIvs.add(iv2);
        mCategoryIvs.add(iv3);
        mCategoryIvs.add(iv4);
        mCategoryIvs.add(iv5);
        mCategoryIvs.add(iv6);
        mCategoryIvs.add(iv7);
        mCategoryIvs.add(iv8);
    }

    @Override
    public Activity getActivity() {
        // The cast cannot fail here, since the only constructor stores an Activity as the context.
        return (Activity) getContext();
    }

    /**
     * Meant to be called from the host's onResume; restarts banner turning with a 5000 argument,
     * undone by callOnPause.
     */
    public void callOnResume() {
        if (mProjectHomeHeaderPresenter != null)
            mProjectHomeHeaderPresenter.onResume();
        mAdCb.startTurning(5000);
    }

    public void callOnPause() {
        if (mProjectHomeHeaderPresenter != null)
            mProjectHomeHeaderPresenter.onPause();
        // Stops the banner while the host is paused; turning resumes only through callOnResume.
        mAdCb.stopTurning();
    }

    public void callOnDestroy() {
        if (mProjectHomeHeaderPresenter != null)
            mProjectHomeHeaderPresenter.onDestroy();
    }

    /**
     * Loading is started only from outside; the constructor never calls loadData itself.
     */
    public void callLoadData() {
        if (mProjectHomeHeaderPresenter != null)
            mProjectHomeHeaderPresenter.loadData();
    }

    @Override
    public void showBanner(final List<ImageTextActionBean> data) {
        mAdCb.setVisibility(View.VISIBLE);
        // Pages are built from the same list the click listener reads, so a position reported by
        // the banner indexes straight into data.
        mAdCb.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, data)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ImageTextActionBean imageTextActionBean = data.get(position);
                        // A null bean or a bean without an action makes the tap do nothing;
                        // otherwise the action object is turned into a JSON string for the
                        // dispatcher.
                        if (null != imageTextActionBean && null != imageTextActionBean.action) {
                            String action = new Gson().toJson(imageTextActionBean.action);
                            try {
                                ActionServerAdapter.doAction(getContext(), action, null);
                            } catch (ActionServerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void showSpecialAd(final ImageTextActionBean data) {
        // data is used right away without a null check, so the caller must pass a bean with a pic.
        mSpecialLl.setVisibility(VISIBLE);
        mSpecialIv.setImageURI(Uri.parse(data.pic));
        mSpecialIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users, with an empty stored user id, get the login action and a
                // "please log in first" toast instead of the ad's own action.
                if (TextUtils.isEmpty(CommonSharePreference.getUserId())) {
                    try {
                        ActionServer.getInstance().doAction(getContext(),
                                "{\"target\": \"user\",\"action\": \"startLogin\",\"data\": {}}", null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(App28Application.getInstance(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    if (null != data && null != data.action) {
                        String action = new Gson().toJson(data.action);
                        try {
                            ActionServerAdapter.doAction(getContext(), action, null);
                        } catch (ActionServerException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void showCategory(List<CategoryBean> data) {
        mCategoryLl.setVisibility(VISIBLE);
        // Counts filled slots; at most eight categories are shown and any after the eighth are
        // ignored.
        int i = 0;
        for (final CategoryBean categoryBean : data) {
            // With twelve categories, indices 0 to 7 fill iv1 to iv8 and the loop stops when i
            // reaches 8; with five, only iv1 to iv5 are set.
            if (i >= 8)
                break;
            SimpleDraweeView iv = mCategoryIvs.get(i);
            iv.setImageURI(Uri.parse(categoryBean.images));
            // Each listener captures its own final categoryBean, so every icon opens the search
            // screen with its own category.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ProjectConditionSearchActivity.class);
                    // Only catid and name are copied into a new FirstCategoryBean, which travels
                    // to ProjectConditionSearchActivity under the "first_cate" extra.
                    FirstCategoryBean firstCategoryBean = new FirstCategoryBean();
                    firstCategoryBean.catid = categoryBean.catid;
                    firstCategoryBean.name = categoryBean.name;
                    intent.putExtra("first_cate", firstCategoryBean);
                    getContext().startActivity(intent);
                }
            });
            i++;
        }
    }

    @Override
    public void showStartupInfo(final List<StartupInfoBean> data) {
        mStartupInfoLl.setVisibility(VISIBLE);
        // The image opens the news list through a fixed action, whatever the data contains.
        mStartupInfoIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ActionServer.getInstance().doAction(getContext(),
                        "{\"target\":\"discover\",\"action\":\"startNewsList\",\"data\":{}}", null);
                } catch (ActionServerException e) {
                    e.printStackTrace();
                }
            }
        });
        // Reads entries 0 and 1 directly, so data must hold at least two items; any after the
        // second are not shown.
        mStartupInfoTypeTv1.setText(data.get(0).typename);
        mStartupInfoContentTv1.setText(data.get(0).title);
        mStartupInfoContentTv1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // the url is JSON-escaped so it cannot break out of the action document
                    ActionServer.getInstance().doAction(getContext(),
                            "{\"target\":\"web\",\"action\":\"startWeb\",\"data\":{\"url\":" + new Gson().toJson(data.get(0).url) + "}}", null);
                } catch (ActionServerException e) {
                    e.printStackTrace();
                }
            }
        });
        // Same wiring as the first line, but for the second entry and its own url.
        mStartupInfoTypeTv2.setText(data.get(1).typename);
        mStartupInfoContentTv2.setText(data.get(1).title);
        mStartupInfoContentTv2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ActionServer.getInstance().doAction(getContext(),
                            "{\"target\":\"web\",\"action\":\"startWeb\",\"data\":{\"url\":" + new Gson().toJson(data.get(1).url) + "}}", null);
                } catch (ActionServerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showHomeRecommendProject(List<HomeRecommendProjectBean> data) {
        mRecommendLl.setVisibility(VISIBLE);
        // Clearing first means a repeated call replaces the list instead of appending a second
        // copy.
        mRecommendContainerLl.removeAllViews();
        for (int i = 0;i<data.size();i++) {
            HomeRecommendProjectBean homeRecommendProjectBean = data.get(i);
            HomeProjectRecommendView homeProjectRecommendView = new HomeProjectRecommendView(getContext(),homeRecommendProjectBean);
            // Only the last row hides its divider line; with three items, indices 0 and 1 keep the
            // line and index 2 drops it.
            if (i==data.size()-1){
                homeProjectRecommendView.setLineVisibility(View.GONE);
            }
            mRecommendContainerLl.addView(homeProjectRecommendView);
        }
        // Delegates to the presenter, which decides where the "more" link goes.
        mRecommendMoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectHomeHeaderPresenter.goRecommend();
            }
        });

    }

    @Override
    public void showActivities(List<ImageTextActionBean> data) {
        mActivitiesLl.setVisibility(VISIBLE);
        // Reads entries 0, 1 and 2 directly, so data must hold at least three items; any beyond
        // the third are ignored.
        final ImageTextActionBean imageTextActionBean1 = data.get(0);
        mActivitiesNameTv1.setText(imageTextActionBean1.title);
        // An empty or null description hides the text view with GONE, so no empty line takes up
        // space in the tile.
        if (!TextUtils.isEmpty(imageTextActionBean1.description)) {
            mActivitiesDesTv1.setText(imageTextActionBean1.description);
        } else {
            mActivitiesDesTv1.setVisibility(GONE);
        }
        mActivitiesImgIv1.setImageURI(Uri.parse(imageTextActionBean1.pic));
        // The whole tile, not only the image, receives the tap and runs the bean's action if it
        // has one.
        mActivitiesSubLl1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != imageTextActionBean1 && null != imageTextActionBean1.action) {
                    String action = new Gson().toJson(imageTextActionBean1.action);
                    try {
                        ActionServerAdapter.doAction(getContext(), action, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Second tile, filled and wired exactly as the first.
        final ImageTextActionBean imageTextActionBean2 = data.get(1);
        mActivitiesNameTv2.setText(imageTextActionBean2.title);
        if (!TextUtils.isEmpty(imageTextActionBean2.description)) {
            mActivitiesDesTv2.setText(imageTextActionBean2.description);
        } else {
            mActivitiesDesTv2.setVisibility(GONE);
        }
        mActivitiesImgIv2.setImageURI(Uri.parse(imageTextActionBean2.pic));
        mActivitiesSubLl2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != imageTextActionBean2 && null != imageTextActionBean2.action) {

                    String action = new Gson().toJson(imageTextActionBean2.action);
                    try {
                        ActionServerAdapter.doAction(getContext(), action, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Third tile, filled and wired exactly as the first.
        final ImageTextActionBean imageTextActionBean3 = data.get(2);
        mActivitiesNameTv3.setText(imageTextActionBean3.title);
        if (!TextUtils.isEmpty(imageTextActionBean3.description)) {
            mActivitiesDesTv3.setText(imageTextActionBean3.description);
        } else {
            mActivitiesDesTv3.setVisibility(GONE);
        }
        mActivitiesImgIv3.setImageURI(Uri.parse(imageTextActionBean3.pic));
        mActivitiesSubLl3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != imageTextActionBean3 && null != imageTextActionBean3.action) {

                    String action = new Gson().toJson(imageTextActionBean3.action);
                    try {
                        ActionServerAdapter.doAction(getContext(), action, null);
                    } catch (ActionServerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Supplies one banner page; the banner calls createView once per holder and then UpdateUI for
     * each position bound to it.
     */
    private static class LocalImageHolderView implements Holder<ImageTextActionBean> {
        /**
         * Set in createView and reused by UpdateUI, so createView must run before any update.
         */
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);
            // Fresco's aspect ratio is width over height, so a page 1080 px wide is about 403 px
            // tall.
            imageView.setAspectRatio(2.68f);
            GenericDraweeHierarchyBuilder mHierarchyBuilder = new GenericDraweeHierarchyBuilder(imageView.getResources());
            // The placeholder stays centered at its own size while loading, and the loaded picture
            // is stretched with FIT_XY to fill the page.
            GenericDraweeHierarchy mHierarchy = mHierarchyBuilder
                    .setPlaceholderImage(imageView.getResources().getDrawable(R.mipmap.ic_28_3))
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            imageView.setHierarchy(mHierarchy);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ImageTextActionBean data) {
            // A null bean or an empty pic leaves whatever the view already shows, which is the
            // placeholder on first use.
            if (null != data && !TextUtils.isEmpty(data.pic))
                imageView.setImageURI(Uri.parse(data.pic));
        }
    }

    /**
     * The only way this section changes visibility; no show method touches it.
     */
    public void setGuessFavoriteLlVisibility(int visibility) {
        this.mGuessFavoriteLl.setVisibility(visibility);
    }
}
