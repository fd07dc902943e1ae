/*
 * Shows a discovery banner image that starts with a local placeholder, swaps to a remote
 * thumbnail, and opens a project detail screen when tapped. Each constructor sets the placeholder.
 * setInternetData stores the banner entity and passes its thumbnail URL to the inherited load
 * method. The click listener reads that same stored entity, so taps do nothing until
 * setInternetData has run. The image options replace the ones built by the parent's initCache and
 * keep the banner drawable for the loading, empty and failed states.
 */
package cn.mivatra.shangji.modules.discovery.widget;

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

public class DisBannerImageView extends CacheImageView {

    /**
     * Set by setInternetData and read on click; null means no banner has been bound yet.
     */
    private HomeBannerEntity bannerProjectBean = null;

    public DisBannerImageView(Context context) {
        super(context);
        init();
    }

    public DisBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        setImageResource(R.drawable.home_banner);
    }

    @Override
    protected void initCache() {
        super.initCache();
        // Runs after super.initCache(), so these banner-specific options replace whatever the
        // parent built. Images are neither memory- nor disk-cached, wait 1000 ms before loading
        // and fade in over 1000 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_banner)
                .showImageForEmptyUri(R.drawable.home_banner)
                .showImageOnFail(R.drawable.home_banner)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000).cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .handler(new Handler())
                .build();
        setOptions(options);
        // FIT_XY stretches the image to the view bounds regardless of aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener( new OnClickListener() {

            @Override
                public void onClick(View v) {
                    if (bannerProjectBean != null) {
                    // Navigation needs a non-empty project id, but the analytics events below
                    // still fire for a bound banner without one.
                    if (!TextUtils.isEmpty(bannerProjectBean.getProject_id())) {
                        // The context is cast to Activity to start the detail screen and set the
                        // slide transition, so this view must live in an Activity context.
                        Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                        i.putExtra("id", bannerProjectBean.getProject_id());
                        ((Activity) getContext()).startActivity(i);
                        ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                    }
                    MobclickAgent.onEvent(getContext(), "fx_banner_click");
                    UmsAgent.onEvent(getContext(), "fx_banner_click");
                }
            }
        });

    }

    public void setInternetData(HomeBannerEntity bannerProjectBean) {

        this.bannerProjectBean = bannerProjectBean;
        // An empty or null thumbnail leaves the current image in place. The entity itself must be
        // non-null because its getter is called straight away.
        if (!TextUtils.isEmpty(this.bannerProjectBean.getThumb_pic())) {
            String iconurl=this.bannerProjectBean.getThumb_pic();
            load(iconurl);
        }

    }


}
