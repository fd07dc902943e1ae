/*
 * Shows one banner picture from a HomeBannerEntity, with a placeholder drawable until the image
 * loads. The image is clipped to rounded corners. A tap opens ProjectDetailActivity for the
 * entity's project id and logs an analytics event. setInternetData stores the entity and loads the
 * thumbnail. initCache sets the image loader options and the click handler that reads the stored
 * entity.
 */
package cn.mivatra.shangji.modules.cata.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.home.pojo.HomeBannerEntity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

public class CataBannerImageView extends CacheImageView {

    private HomeBannerEntity bannerProjectBean = null;

    public CataBannerImageView(Context context) {
        super(context);
        init();
    }

    public CataBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CataBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Shows the placeholder as soon as the view exists, before any data arrives.
        setImageResource(R.drawable.more_banner);
    }

    protected void initCache() {
        super.initCache();
        // The same placeholder covers loading, empty and failed URLs. Loading is delayed by 1000
        // ms. RGB_565 uses 2 bytes per pixel instead of 4, with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.more_banner) // resource or drawable
                .showImageForEmptyUri(R.drawable.more_banner) // resource or drawable
                .showImageOnFail(R.drawable.more_banner) // resource or drawable
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .cacheInMemory(true).build();
        // FIT_XY stretches the picture to fill the banner, ignoring its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until an entity with a non-empty project id is set, taps do nothing.
                if (bannerProjectBean != null && !TextUtils.isEmpty(bannerProjectBean.getProject_id())) {
                    // The view's context must be an Activity, because it is cast to one to start
                    // the screen and set the slide animation.
                    Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                    i.putExtra("id", bannerProjectBean.getProject_id());
                    ((Activity) getContext()).startActivity(i);
                    ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    MobclickAgent.onEvent(getContext(), "fl_banner_click");
                    UmsAgent.onEvent(getContext(), "fl_banner_click");
                }
            }
        });
    }

    public void setInternetData(HomeBannerEntity bannerBean) {
        bannerProjectBean = bannerBean;
        // bannerBean must be non-null. With an empty thumbnail URL, the current image, usually the
        // placeholder, stays.
        if (!TextUtils.isEmpty(bannerProjectBean.getThumb_pic())) {
            String iconurl = bannerProjectBean.getThumb_pic();
            load(iconurl);
        }
    }

    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // Corner radius is 10 pixels on both axes. Clipping before super.onDraw keeps the bitmap
        // inside the rounded shape.
        clipPath.addRoundRect(new RectF(0, 0, w, h), 10, 10, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
