/*
 * Shows a home-page banner image that opens a project detail screen when it is tapped.
 * setInternetData stores a HomeBannerEntity and loads its thumbnail. The click listener set up in
 * initCache reads the stored entity at tap time. initCache also builds this view's own display
 * options before installing the listener.
 */
package cn.mivatra.shangji.modules.home.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

/**
 * 首页Banner的自定义图片控件
 */
public class HomeBannerImageView extends CacheImageView {

    private HomeBannerEntity bannerProjectBean = null;

    public HomeBannerImageView(Context context) {
        super(context);
        init();
    }

    public HomeBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Shows the bundled banner drawable straight away. The display options use the same
        // drawable while loading, for an empty uri and on failure.
        setImageResource(R.drawable.home_banner);
    }

    @Override
    protected void initCache() {
        super.initCache();

        // Loading waits 1000 ms and then fades in over 1000 ms. Nothing is kept in the memory or
        // disk cache, and RGB_565 uses 2 bytes per pixel instead of 4. The Handler is bound to the
        // thread that runs initCache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_banner)
                .showImageForEmptyUri(R.drawable.home_banner)
                .showImageOnFail(R.drawable.home_banner)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .handler(new Handler())
                .build();
        setOptions(options);
        setScaleType(ImageView.ScaleType.FIT_XY);
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps before any entity is bound do nothing and are not counted. Once an entity
                // is bound, the events are sent after any navigation, even when project_id is
                // empty and nothing opens.
                if (bannerProjectBean != null) {
                    if (!TextUtils.isEmpty(bannerProjectBean.getProject_id())) {
                        Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                        i.putExtra("id", bannerProjectBean.getProject_id());
                        ((Activity) getContext()).startActivity(i);
                        ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                    MobclickAgent.onEvent(getContext(), "h_banner_click");
                    UmsAgent.onEvent(getContext(), "h_banner_click");
                }
            }
        });
    }

    public void setInternetData(HomeBannerEntity mbannerProjectBean) {
        this.bannerProjectBean = mbannerProjectBean;

        // An empty thumbnail loads nothing and leaves the current image as it is.
        if (!TextUtils.isEmpty(bannerProjectBean.getThumb_pic())) {
            String iconurl = bannerProjectBean.getThumb_pic();
            load(iconurl);
        }
    }

}
