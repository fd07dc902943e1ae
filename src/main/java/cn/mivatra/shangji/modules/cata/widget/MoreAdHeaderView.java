/*
 * Builds a banner header with a swipeable pager of CataBannerImageView pages and a row of
 * indicator dots. On construction, init inflates the layout, sizes the pager from screen height
 * and shows one placeholder page. startBannerVp then replaces the pages with one per entity, adds
 * one dot per page and hooks a page-change listener. The listener moves the highlighted dot and
 * loads the selected page's image. Pages and dots share the index of bannerProjectBeans, so only
 * the page on screen is fetched. An empty or null list hides the whole header.
 */
package cn.mivatra.shangji.modules.cata.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.adapter.DefaultPageAdapter;
import cn.mivatra.shangji.common.util.ScreenUtil;
import cn.mivatra.shangji.common.widget.SlideableViewPager;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;

import java.util.ArrayList;
import java.util.List;

public class MoreAdHeaderView extends RelativeLayout {

    private View mBaseView;
    private SlideableViewPager bannerVp;
    private RelativeLayout mainVpRl;
    private LinearLayout mainVpLl;
    /**
     * Index of the selected page, written by the page listener.
     */
    int vpIndex = 0;
    /**
     * Dot currently highlighted, kept so the next selection can reset it to normal.
     */
    private ImageView selectPointIv;

    private List<HomeBannerEntity> bannerProjectBeans = new ArrayList<HomeBannerEntity>();
    /**
     * Holds one page per entry of bannerProjectBeans, at the same index.
     */
    private List<View> bannerInternetImageViewList = new ArrayList<View>();// 网络图片

    public MoreAdHeaderView(Context context) {
        super(context);
        init();
    }

    public MoreAdHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreAdHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        findView();
        initTopBanner();
    }

    protected void findView() {
        mBaseView = LayoutInflater.from(getContext()).inflate(R.layout.view_more_adheader, this);
        bannerVp = (SlideableViewPager) mBaseView.findViewById(R.id.more_adheader_topbanner_vp);
        mainVpRl = (RelativeLayout) mBaseView.findViewById(R.id.more_adheader_viewpager_rl);
        mainVpLl = (LinearLayout) mBaseView.findViewById(R.id.more_adheader_toppoints_ll);
    }

    protected void initTopBanner() {
        // Multiplying before dividing keeps integer precision. For a 1920 px screen height,
        // 1920*225/2208 gives 195 px.
        int height = ScreenUtil.getScreenHeight(getContext()) * 225 / 2208;
        bannerVp.getLayoutParams().height = height;
        mainVpRl.getLayoutParams().height = height;
        ImageView tempIv;
        // A single placeholder page fills the pager until startBannerVp supplies data.
        bannerInternetImageViewList = new ArrayList<View>();
        tempIv = new CataBannerImageView(getContext());// 网络图片
        bannerInternetImageViewList.add(tempIv);
        DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
        bannerVp.setAdapter(pageAdapter);
    }

    @SuppressWarnings("deprecation")
    public void startBannerVp(List<HomeBannerEntity> input) {
        bannerProjectBeans = input;
        if (null != bannerProjectBeans && bannerProjectBeans.size() > 0) {
            setVisibility(View.VISIBLE);
            ImageView tempIv;
            bannerInternetImageViewList = new ArrayList<View>();
            // Pages are created empty; each gets its entity only when first selected, or at once
            // for page 0.
            for (HomeBannerEntity b : bannerProjectBeans) {
                tempIv = new CataBannerImageView(getContext());
                bannerInternetImageViewList.add(tempIv);
            }
            DefaultPageAdapter pageAdapter = new DefaultPageAdapter(bannerInternetImageViewList);
            bannerVp.setAdapter(pageAdapter);
            // The set call replaces any listener from an earlier startBannerVp call.
            bannerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    vpIndex = position;
                    if (selectPointIv != null) {
                        selectPointIv.setBackgroundResource(R.drawable.point_normal);
                    }
                    // Dot children are added in page order, so the position indexes both lists.
                    ImageView currentBt = (ImageView) (mainVpLl.getChildAt(position));
                    currentBt.setBackgroundResource(R.drawable.point_read);
                    selectPointIv = currentBt;
                    ((CataBannerImageView) bannerInternetImageViewList.get(position)).setInternetData(bannerProjectBeans
                            .get(position));
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });
            mainVpLl.removeAllViews();
            // The bitmap is decoded only to size each dot to the drawable's width and height.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point_normal);
            // A single banner needs no indicator, so the dot row is hidden.
            if (bannerInternetImageViewList.size() == 1) {
                mainVpLl.setVisibility(View.GONE);
            } else {
                mainVpLl.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < bannerInternetImageViewList.size(); i++) {
                ImageView pointIv = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                // 3 px on each side gives 6 px between adjacent dots.
                lp.leftMargin = 3;
                lp.rightMargin = 3;
                pointIv.setLayoutParams(lp);
                pointIv.setBackgroundResource(R.drawable.point_normal);
                mainVpLl.addView(pointIv);
            }
            // The first page is highlighted and loaded here directly rather than through the
            // listener. The list is known to be non-empty at this point.
            ImageView currentBt = (ImageView) (mainVpLl.getChildAt(0));
            currentBt.setBackgroundResource(R.drawable.point_read);
            selectPointIv = currentBt;
            ((CataBannerImageView) bannerInternetImageViewList.get(0)).setInternetData(bannerProjectBeans.get(0));
        } else {
            setVisibility(View.GONE);
        }
    }

}
