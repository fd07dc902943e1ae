/*
 * Shows the details of one project on a screen run by a presenter. onCreate binds the views,
 * creates ProjectDetailPresenterImpl and attaches this activity as its view, and closes the screen
 * if the presenter rejects the launching Intent. The presenter then calls back through the
 * IProjectDetailView methods. showLoading or showError put the placeholder in place of the scroll
 * view and bottom bar, showProjectDetail stores the bean and fills each section, and
 * hidePlaceholder reveals the content. Taps on collect, share, call, recall, leave message,
 * online, video and the hb section go to the presenter, and lifecycle callbacks are passed on to
 * it as well.
 */
package cn.mivatra.shangji.module.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.base.App28BaseActivity;
import cn.mivatra.shangji.module.project.entity.ProjectDetailBean;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.shangji.module.project.presenter.AProjectDetailPresenter;
import cn.mivatra.shangji.module.project.presenter.ProjectDetailPresenterImpl;
import cn.mivatra.shangji.module.project.view.IProjectDetailView;
import cn.mivatra.wireless.common.device.ScreenUtil;
import cn.mivatra.wireless.common.widget.convenientbanner.ConvenientBanner;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.mivatra.wireless.common.widget.convenientbanner.holder.Holder;
import cn.mivatra.wireless.common.widget.convenientbanner.listener.OnItemClickListener;
import cn.mivatra.wireless.common.widget.pullrefreshview.PlaceholderView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectDetailActivity extends App28BaseActivity implements IProjectDetailView {

    /**
     * Placeholder shown in place of mMainSv and mBottomLl; showLoading, showError and
     * hidePlaceholder always switch these three views together.
     */
    @Bind(R.id.project_detail_loading_pv)
    PlaceholderView mLoadingPv;
    @Bind(R.id.project_detail_main_sv)
    ScrollView mMainSv;

    /**
     * Back arrow; initViews makes it finish the activity.
     */
    @Bind(R.id.vct_left_iv)
    ImageView mLeftIv;
    @Bind(R.id.vct_mid_tv)
    TextView mMidTv;
    /**
     * initViews hides the collect and share icons, and setTop shows them again, so they can only
     * be tapped once project data exists.
     */
    @Bind(R.id.vct_collect_iv)
    ImageView mCollectIv;
    @Bind(R.id.vct_share_iv)
    ImageView mShareIv;

    /*--------------------------------顶部区域-------------------------------*/
    @Bind(R.id.project_detail_top_rl)
    RelativeLayout mTopRl;
    /**
     * Banner at the top; setTopCb decides whether it is visible and what pages it holds, and
     * onResume starts its turning only when it is visible.
     */
    @Bind(R.id.project_detail_top_cb)
    ConvenientBanner mTopCb;

    /*--------------------------------名字+地址+标签+红包区域------------------------------*/
    @Bind(R.id.project_detail_project_name_tv)
    TextView mNameTv;
    @Bind(R.id.project_detail_project_location_tv)
    TextView mLocationTv;
    @Bind(R.id.project_detail_verify_tv)
    TextView mVerifyTv;
    /**
     * Rebuilt with exactly five star images on each setStars call.
     */
    @Bind(R.id.project_detail_stars_ll)
    LinearLayout mStarsLl;
    @Bind(R.id.project_detail_project_money_tv)
    TextView mMoneyTv;
    @Bind(R.id.project_detail_project_label_ll)
    LinearLayout mLabelLl;
    @Bind(R.id.project_detail_project_red_package_ll)
    LinearLayout mRedPackageLl;
    @Bind(R.id.project_detail_project_red_package_question_iv)
    ImageView mRedPackageQuestionIv;
    @Bind(R.id.project_detail_project_red_package_count_tv)
    TextView mRedPackageCountTv;
    @Bind(R.id.project_detail_project_red_package_money_tv)
    TextView mRedPackageMoneyTv;
    @Bind(R.id.project_detail_project_red_package_time_tv)
    TextView mRedPackageTimeTv;

    /*--------------------------------项目简介等区域------------------------------*/
    @Bind(R.id.project_detail_project_ppjs_ll)
    LinearLayout mPpjsLl;
    @Bind(R.id.project_detail_project_ppjs_tv)
    TextView mPpjsTv;
    @Bind(R.id.project_detail_project_hxys_ll)
    LinearLayout mHxysLl;
    @Bind(R.id.project_detail_project_hxys_tv)
    TextView mHxysTv;
    @Bind(R.id.project_detail_project_jmcl_ll)
    LinearLayout mJmclLl;
    @Bind(R.id.project_detail_project_jmcl_tv)
    TextView mJmclTv;

    /*--------------------------------公司区域------------------------------*/
    @Bind(R.id.project_detail_project_company_ll)
    LinearLayout mCompanyLl;

    /*--------------------------------其他-----------------------------------*/
    @Bind(R.id.project_detail_project_others_ll)
    LinearLayout mOthersLl;
    /**
     * Holds the rows that setOthers adds, one item view plus one divider per entry in pop.
     */
    @Bind(R.id.project_detail_project_others_container_ll)
    LinearLayout mOthersContainerLl;

    /*--------------------------------底部区域-----------------------------------*/
    @Bind(R.id.project_detail_bottom_ll)
    LinearLayout mBottomLl;
    @Bind(R.id.project_detail_bottom_call_ll)
    LinearLayout mCallLl;
    @Bind(R.id.project_detail_bottom_recall_ll)
    LinearLayout mRecallLl;
    @Bind(R.id.project_detail_bottom_leave_message_ll)
    LinearLayout mLeaveMessageLl;
    @Bind(R.id.project_detail_bottom_online_ll)
    LinearLayout mOnlineLl;

    /**
     * Created in onCreate before the Intent check, so onDestroy can still reach it after an early
     * finish; every user action is forwarded through it.
     */
    private AProjectDetailPresenter mProjectDetailPresenter;
    /**
     * Null until showProjectDetail stores it; every set* method reads it without a null check, so
     * they must run only after it is assigned.
     */
    private ProjectDetailBean mProjectDetailBean;


    /**
     * The order matters: views are bound before the presenter is attached so later callbacks find
     * them, and when checkAndInitIntent returns false the early return skips initViews and
     * presenter.onCreate. After finish in onCreate, Android goes straight to onDestroy without
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);

        ButterKnife.bind(this);

        mProjectDetailPresenter = new ProjectDetailPresenterImpl();
        mProjectDetailPresenter.attach(this);

        if (!mProjectDetailPresenter.checkAndInitIntent(getIntent())) {
            finish();
            return;
        }

        initViews();

        mProjectDetailPresenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mProjectDetailPresenter.onResume();

        // A banner hidden by setTopCb (no images and no video cover) is never started.
        if (mTopCb.getVisibility() == View.VISIBLE) {
            mTopCb.startTurning(5000L);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mProjectDetailPresenter.onPause();

        // Stopped whatever its visibility, so no turning goes on while the screen is paused.
        mTopCb.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mProjectDetailPresenter.onDestroy();
    }

    /**
     * Only a result for request code 1 that comes back with RESULT_OK is acted on. It shows a
     * dialog whose positive button sends the user to leave a message through the presenter. Other
     * codes and cancelled results fall through to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    new MaterialDialog.Builder(this)
                            .title("\u672a\u627e\u5230\u5728\u7ebf\u5ba2\u670d")
                            .content("\u8bf7\u53bb\u7ed9\u9879\u76ee\u7559\u8a00")
                            .positiveText("\u53bb\u7559\u8a00")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The callback fires later, after a user tap, so the presenter
                                    // reference is checked first.
                                    if (mProjectDetailPresenter != null) {
                                        mProjectDetailPresenter.goLeaveWords();
                                    }
                                }
                            })
                            .build().show();

                    break;
                }

                default: {
                    break;
                }
            }
        }

        // super runs after the switch for every request code and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the parts that do not depend on data: the back arrow, the hidden collect and share
     * icons, and the banner ratio of 1, which matches the square pages built in
     * LocalImageHolderView.
     */
    private void initViews() {
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCollectIv.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);

        /* 设置轮播图的宽高比 **/
        mTopCb.setRatio(1);
    }

    /**
     * Gives the presenter the Activity it needs; the hb confirmation dialog also builds from it.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        // Clears the retry listener that showError may have set, so a tap while loading does not
        // start a second load.
        mLoadingPv.setOnClickListener(null);
        mLoadingPv.setVisibility(View.VISIBLE);
        mMainSv.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);

        mLoadingPv.show(null, "\u52a0\u8f7d\u4e2d...");
    }

    @Override
    public void showError() {
        mLoadingPv.setVisibility(View.VISIBLE);
        mMainSv.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);

        mLoadingPv.show(null, "\u52a0\u8f7d\u9879\u76ee\u51fa\u9519\u4e86\u3002\n\u70b9\u51fb\u91cd\u65b0\u52a0\u8f7d");

        // Only in the error state does a tap on the placeholder ask the presenter to load the
        // project data again.
        mLoadingPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 点击重新加载项目数据 **/
                mProjectDetailPresenter.loadProjectData();
            }
        });
    }

    /**
     * Stores the bean first because every set* call below reads mProjectDetailBean. Each section
     * either fully resets itself (removeAllViews, explicit GONE/VISIBLE) or overwrites its text,
     * so a repeated call redraws the page. Showing the content is left to hidePlaceholder.
     */
    @Override
    public void showProjectDetail(ProjectDetailBean projectDetailBean) {
        mProjectDetailBean = projectDetailBean;

        setTop();
        setTopCb();
        setName();
        setLocation();
        setVerify();
        setStars();
        setMoney();
        setLabel();
        setRedPackage();
        setProjectDetailInfo();
        setCompany();
        setOthers();
        setBottom();
    }

    @Override
    public void hidePlaceholder() {
        mLoadingPv.setVisibility(View.GONE);
        mMainSv.setVisibility(View.VISIBLE);
        mBottomLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCollect(boolean isCollected) {
        // Called by the presenter after a collect or uncollect; the click listener from setTop
        // reads this selected state to pick the next action.
        mCollectIv.setSelected(isCollected);
    }

    /*--------------------------------正式绘制-----------------------------------*/
    private void setTop() {
        mMidTv.setText(mProjectDetailBean.project_name);

        mCollectIv.setVisibility(View.VISIBLE);
        // Only the exact string "1" marks the project as collected; null or any other value leaves
        // the icon unselected.
        if ("1".equals(mProjectDetailBean.is_collected)) {
            mCollectIv.setSelected(true);
        } else {
            mCollectIv.setSelected(false);
        }
        mCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is the only record of collect status, so unselected
                // means collect and selected means uncollect.
                if (!mCollectIv.isSelected()) {
                    mProjectDetailPresenter.doCollect();
                } else {
                    mProjectDetailPresenter.doUnCollect();
                }
            }
        });

        mShareIv.setVisibility(View.VISIBLE);
        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectDetailPresenter.doShare();
            }
        });
    }

    /**
     * The banner is shown when top_detail exists and has either at least one image URL or a
     * non-empty video cover. The page list puts the cover first, then the images. Example: cover
     * "v" and img [a, b] give [v, a, b], and tapping position 0 plays the video. With no cover,
     * img [a, b] give [a, b], and tapping position 0 does nothing.
     */
    private void setTopCb() {
        if (mProjectDetailBean.top_detail != null
                && ((mProjectDetailBean.top_detail.img != null && mProjectDetailBean.top_detail.img.size() >= 1)
                || (mProjectDetailBean.top_detail.video != null && !TextUtils.isEmpty(mProjectDetailBean.top_detail.video.img)))) {
            /* 两个要加在一起的List **/
            List<String> data = new ArrayList<>();
            // The cover goes in first so that index 0 lines up with the click check below and with
            // the play overlay in UpdateUI.
            if (mProjectDetailBean.top_detail.video != null && !TextUtils.isEmpty(mProjectDetailBean.top_detail.video.img)) {
                data.add(mProjectDetailBean.top_detail.video.img);
            }

            if (mProjectDetailBean.top_detail.img != null && mProjectDetailBean.top_detail.img.size() > 0) {
                data.addAll(mProjectDetailBean.top_detail.img);
            }

            mTopCb.setVisibility(View.VISIBLE);
            mTopCb.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
            mTopCb.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    // Each page holder gets the bean so it can decide on the play overlay for
                    // position 0.
                    return new LocalImageHolderView(mProjectDetailBean);
                }
            }, data).setOnItemClickListener(new OnItemClickListener() {
                /* 有视频封面时第一个是视频，被点击就开始播放视频 **/
                @Override
                public void onItemClick(int position) {
                    // Repeats the same cover test used when building the list, so position 0 only
                    // counts as the video when the cover was actually inserted.
                    if (position == 0 && mProjectDetailBean.top_detail.video != null && !TextUtils.isEmpty(mProjectDetailBean.top_detail.video.img)) {
                        mProjectDetailPresenter.playVideo();
                    }
                }
            });
        } else {
            mTopCb.setVisibility(View.GONE);
        }
    }

    /**
     * Page holder for the banner. createView builds and keeps the page view in a field, then
     * UpdateUI fills that same view with a URL, so createView must run before UpdateUI on each
     * instance.
     */
    private static class LocalImageHolderView implements Holder<String> {
        private ProjectHeaderImageView mProjectHeaderImageView;
        private ProjectDetailBean mProjectDetailBean;

        public LocalImageHolderView(ProjectDetailBean projectDetailBean) {
            mProjectDetailBean = projectDetailBean;
        }

        @Override
        public View createView(Context context) {
            mProjectHeaderImageView = new ProjectHeaderImageView(context);
            // Square pages, matching the banner ratio set in initViews.
            mProjectHeaderImageView.mContentSdv.setAspectRatio(1);
            GenericDraweeHierarchyBuilder mHierarchyBuilder = new GenericDraweeHierarchyBuilder(mProjectHeaderImageView.mContentSdv.getResources());
            // The placeholder drawable is centered unscaled, while the loaded image is stretched
            // with FIT_XY to fill the square.
            GenericDraweeHierarchy mHierarchy = mHierarchyBuilder
                    .setPlaceholderImage(mProjectHeaderImageView.mContentSdv.getResources().getDrawable(R.mipmap.ic_28_3))
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            mProjectHeaderImageView.mContentSdv.setHierarchy(mHierarchy);

            // The play overlay starts hidden; UpdateUI decides per position whether to show it.
            mProjectHeaderImageView.mPlayLl.setVisibility(View.GONE);

            return mProjectHeaderImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // A null or empty URL leaves the current image as it is, which for a new view means
            // the placeholder stays.
            if (data != null && !TextUtils.isEmpty(data)) {
                mProjectHeaderImageView.mContentSdv.setImageURI(Uri.parse(data));
            }

            // The overlay appears only at position 0 and only when video.video is non-empty; the
            // else branch hides it explicitly, so each UpdateUI call sets the overlay fully.
            if (position == 0 && mProjectDetailBean != null && mProjectDetailBean.top_detail != null
                    && mProjectDetailBean.top_detail.video != null && !TextUtils.isEmpty(mProjectDetailBean.top_detail.video.video)) {
                /* 有视频时第一个传进来的是视频封面img **/
                mProjectHeaderImageView.mPlayLl.setVisibility(View.VISIBLE);
            } else {
                mProjectHeaderImageView.mPlayLl.setVisibility(View.GONE);
            }
        }
    }

    private void setName() {
        mNameTv.setText(mProjectDetailBean.project_name);
    }

    /**
     * The location line is hidden when city_name is null or empty.
     */
    private void setLocation() {
        if (!TextUtils.isEmpty(mProjectDetailBean.city_name)) {
            mLocationTv.setVisibility(View.VISIBLE);
            mLocationTv.setText(mProjectDetailBean.city_name);
        } else {
            mLocationTv.setVisibility(View.GONE);
        }
    }

    private void setVerify() {
        // The verify badge shows only for the exact value "1".
        if (!TextUtils.isEmpty(mProjectDetailBean.verify) && "1".equals(mProjectDetailBean.verify)) {
            mVerifyTv.setVisibility(View.VISIBLE);
        } else {
            mVerifyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the old stars, then parses xingji_type. A parse failure (null or non-numeric) leaves
     * the count at 0, so all five stars are empty. Example: "3" gives three ic_star_s images
     * followed by two ic_star_n. Values above 5 fill all five stars, and negative values fill
     * none.
     */
    private void setStars() {
        mStarsLl.removeAllViews();
        int starsNum = 0;
        try {
            starsNum = Integer.valueOf(mProjectDetailBean.xingji_type);
        } catch (Exception e) {
        }

        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(this);
            if (i < starsNum) {
                iv.setImageResource(R.mipmap.ic_star_s);
            } else {
                iv.setImageResource(R.mipmap.ic_star_n);
            }
            mStarsLl.addView(iv);

            // The margin is set after addView because a child added without params gets its
            // LinearLayout.LayoutParams from the parent; before that getLayoutParams returns null.
            // Skipping index 0 puts 3dp gaps only between stars.
            if (i != 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
                lp.leftMargin = ScreenUtil.dip2px(this, 3);
            }
        }
    }

    /**
     * The money text is shown exactly as the bean gives it, with no formatting.
     */
    private void setMoney() {
        mMoneyTv.setText(mProjectDetailBean.money);
    }

    /**
     * Hidden for a null or empty management_items list; otherwise rebuilt with one label per
     * entry, and the counter i keeps the first label free of the 5dp left gap.
     */
    private void setLabel() {
        if (mProjectDetailBean.management_items == null || mProjectDetailBean.management_items.size() < 1) {
            mLabelLl.setVisibility(View.GONE);
        } else {
            mLabelLl.setVisibility(View.VISIBLE);
            mLabelLl.removeAllViews();

            int i = 0;
            for (String label : mProjectDetailBean.management_items) {
                TextView tv = generateLabel(label);
                mLabelLl.addView(tv);

                if (i != 0) {
                    LinearLayout.LayoutParams tvLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    tvLp.leftMargin = ScreenUtil.dip2px(this, 5);
                }

                i++;
            }
        }
    }

    /**
     * The section is shown only when hb is non-null and hb.id is non-empty; the question icon
     * opens RedPackageRuleActivity.
     */
    private void setRedPackage() {
        if (mProjectDetailBean.hb == null || TextUtils.isEmpty(mProjectDetailBean.hb.id)) {
            mRedPackageLl.setVisibility(View.GONE);
        } else {
            mRedPackageLl.setVisibility(View.VISIBLE);

            mRedPackageQuestionIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProjectDetailActivity.this, RedPackageRuleActivity.class));
                }
            });

            // The count line is hidden when hb.count is empty; otherwise the count is placed
            // inside fixed text.
            if (!TextUtils.isEmpty(mProjectDetailBean.hb.count)) {
                mRedPackageCountTv.setVisibility(View.VISIBLE);
                mRedPackageCountTv.setText("\u5df2\u6709" + mProjectDetailBean.hb.count + "\u4eba\u9886\u53d6");
            } else {
                mRedPackageCountTv.setVisibility(View.GONE);
            }

            // Drops everything from the first '.' on and prefixes "¥": "12.50" becomes "¥12" and
            // "8" becomes "¥8". A string starting with '.' has index 0, fails index > 0, and is
            // kept whole. When amount is empty, the text view keeps its old text.
            if (!TextUtils.isEmpty(mProjectDetailBean.hb.amount)) {
                String money = mProjectDetailBean.hb.amount;
                int index = money.indexOf(".");
                if (index > 0) {
                    money = money.substring(0, index);
                }

                mRedPackageMoneyTv.setText("¥" + money);
            }
            // A tap on the amount asks for confirmation, and only the positive button calls
            // doGetRedPackage.
            mRedPackageMoneyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(getActivity())
                            .title("\u9886\u53d6\u7ea2\u5305")
                            .content("\u662f\u5426\u9886\u53d6\u8be5\u9879\u76ee\u7ea2\u5305?")
                            .positiveText("\u9886\u53d6")
                            .negativeText("\u53d6\u6d88")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    mProjectDetailPresenter.doGetRedPackage();
                                }
                            })
                            .show();
                }
            });

            // start_time and end_time are each formatted as MM/dd in the default locale and time
            // zone, then joined by '-'; for example, two times on March 1 and March 31 give
            // "03/01-03/31". Any exception is printed and the old text is left unchanged.
            try {
                DateFormat format = new SimpleDateFormat("MM/dd");
                mRedPackageTimeTv.setText(format.format(new Date(mProjectDetailBean.hb.start_time)) + "-" + format.format(new Date(mProjectDetailBean.hb.end_time)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each of the three blocks (ppjs, hxys, jmcl) is hidden separately when its text is null or
     * empty.
     */
    private void setProjectDetailInfo() {
        if (!TextUtils.isEmpty(mProjectDetailBean.description)) {
            mPpjsLl.setVisibility(View.VISIBLE);
            mPpjsTv.setText(mProjectDetailBean.description);
        } else {
            mPpjsLl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mProjectDetailBean.advantage)) {
            mHxysLl.setVisibility(View.VISIBLE);
            mHxysTv.setText(mProjectDetailBean.advantage);
        } else {
            mHxysLl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mProjectDetailBean.join_strategy)) {
            mJmclLl.setVisibility(View.VISIBLE);
            mJmclTv.setText(mProjectDetailBean.join_strategy);
        } else {
            mJmclLl.setVisibility(View.GONE);
        }
    }

    /**
     * The company block is always hidden, whatever the bean contains.
     */
    private void setCompany() {
        mCompanyLl.setVisibility(View.GONE);
    }

    /**
     * Hidden for a null or empty pop list. Otherwise the container is cleared and each entry adds
     * a ProjectItemView followed by a divider, so the last item also has a divider under it.
     */
    private void setOthers() {
        if (mProjectDetailBean.pop == null || mProjectDetailBean.pop.size() < 1) {
            mOthersLl.setVisibility(View.GONE);
        } else {
            mOthersLl.setVisibility(View.VISIBLE);
            mOthersContainerLl.removeAllViews();

            for (int i = 0; i < mProjectDetailBean.pop.size(); i++) {
                ProjectItemBean projectItemBean = mProjectDetailBean.pop.get(i);
                ProjectItemView projectItemView = new ProjectItemView(this);
                projectItemView.setData(projectItemBean);

                View dividerView = new View(this);
                // A height of 1 in LayoutParams is in pixels, so the divider stays one physical
                // pixel on every screen density.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                dividerView.setLayoutParams(ll);
                dividerView.setBackgroundResource(R.color.default_divider);

                mOthersContainerLl.addView(projectItemView);
                mOthersContainerLl.addView(dividerView);
            }
        }
    }

    /**
     * Built on the first setBottom call that needs them and reused afterwards, so the call dialog
     * keeps the tel text it captured when it was built.
     */
    MaterialDialog mCallDialog;
    MaterialDialog mRecallDialog;

    /**
     * The call row is shown only when tel is non-empty, and its tap opens the call dialog, whose
     * positive button calls doCall. Leave message and online never change visibility here and are
     * wired on every call.
     */
    private void setBottom() {
        if (TextUtils.isEmpty(mProjectDetailBean.tel)) {
            mCallLl.setVisibility(View.GONE);
        } else {
            if (mCallDialog == null) {
                mCallDialog = new MaterialDialog.Builder(this)
                        .title("400\u7535\u8bdd\u6536\u53d6\u5e02\u8d39\uff0c\u662f\u5426\u547c\u53eb")
                        .content("\u7535\u8bdd\u53f7\u7801\uff1a" + mProjectDetailBean.tel)
                        .positiveText("\u547c\u53eb")
                        .negativeText("\u53d6\u6d88")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                mProjectDetailPresenter.doCall();
                            }
                        })
                        .build();
            }

            mCallLl.setVisibility(View.VISIBLE);
            mCallLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallDialog.show();
                }
            });
        }

        // The recall row is shown only when support_recall is exactly "1".
        if ("1".equals(mProjectDetailBean.support_recall)) {
            if (mRecallDialog == null) {
                // A numeric input dialog. The third input argument, false, means the submit button
                // stays disabled while the field is empty, so doRecall gets the typed text and
                // never an empty string.
                mRecallDialog = new MaterialDialog.Builder(this)
                        .title("\u514d\u8d39\u7535\u8bdd\u56de\u547c")
                        .content("\u9879\u76ee\u65b9\u4f1a\u7b2c\u4e00\u65f6\u95f4\u8054\u7cfb\u60a8\uff0c\u8bf7\u60a8\u8010\u5fc3\u7b49\u5019")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .positiveText("\u63d0\u4ea4")
                        .input("\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                mProjectDetailPresenter.doRecall(input.toString());
                            }
                        })
                        .build();
            }

            mRecallLl.setVisibility(View.VISIBLE);
            mRecallLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* 显示dialog调用doRecall(text) 提交 **/
                    mRecallDialog.show();
                }
            });
        } else {
            mRecallLl.setVisibility(View.GONE);
        }

        // Leave message goes through the same presenter call as the dialog in onActivityResult.
        mLeaveMessageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectDetailPresenter.goLeaveWords();
            }
        });

        mOnlineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProjectDetailPresenter.doOnline();
            }
        });
    }


    /**
     * Builds a single-line label cut with an ellipsis at the end, 11sp text, with gray_3 colors
     * and the label shape as background. The caller adds it to the layout and sets its spacing.
     */
    private TextView generateLabel(String inputLabel) {
        TextView tv = new TextView(this);
        tv.setText(inputLabel);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(11);
        tv.setTextColor(getResources().getColorStateList(R.color.gray_3));
        tv.setBackgroundResource(R.drawable.shape_project_item_label);

        return tv;
    }
}
