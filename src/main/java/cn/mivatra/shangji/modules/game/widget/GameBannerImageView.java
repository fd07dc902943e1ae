/*
 * Shows a banner picture from a GameBannerEntity, and tapping it opens the project detail screen
 * for that entity's project. A placeholder drawable is set in every constructor and stays in place
 * until a picture URL is loaded. The overridden initCache hook builds the display options and
 * installs the click listener. setInternetData stores the entity and starts the load. The listener
 * reads the stored entity, so a tap before setInternetData is called does nothing.
 */
package cn.mivatra.shangji.modules.game.widget;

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
import cn.mivatra.shangji.modules.game.pojo.GameBannerEntity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

public class GameBannerImageView extends CacheImageView {
    /**
     * Null until setInternetData runs; the click listener checks for null, so early taps are
     * ignored.
     */
    private GameBannerEntity bannerProjectBean = null;

    public GameBannerImageView(Context context) {
        super(context);
        init();
    }

    public GameBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Gives the view a visible image from construction, before any URL has been loaded.
     */
    private void init() {
        setImageResource(R.drawable.home_banner);
    }

    @Override
    protected void initCache() {
        super.initCache();
        // The same drawable is used while loading, for an empty URI and on failure, so the banner
        // never goes blank. Loading waits 1000 ms and the image then fades in over 1000 ms. These
        // options cache nothing in memory or on disk, and RGB_565 uses 2 bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_banner) // resource or drawable
                .showImageForEmptyUri(R.drawable.home_banner) // resource or drawable
                .showImageOnFail(R.drawable.home_banner) // resource or drawable
                .resetViewBeforeLoading(false)  // default
                .delayBeforeLoading(1000)
                .cacheInMemory(false) // default
                .cacheOnDisk(false) // default
                .considerExifParams(false) // default
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .handler(new Handler())
                .build();
        setOptions(options);

        // FIT_XY stretches the picture to fill the view's bounds, ignoring aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerProjectBean != null) {
                    // Without a project id nothing opens, but the click is still reported to both
                    // analytics agents below. The cast requires the view to live in an Activity
                    // context.
                    if (!TextUtils.isEmpty(bannerProjectBean.getProject_id())) {
                        Intent i = new Intent(getContext(), ProjectDetailActivity.class);
                        i.putExtra("id", bannerProjectBean.getProject_id());
                        ((Activity) getContext()).startActivity(i);
                        ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }

                    MobclickAgent.onEvent(getContext(), "fx_banner_click");
                    UmsAgent.onEvent(getContext(), "fx_banner_click");
                }
            }
        });
    }

    /**
     * bannerBean must be non-null, because getPic is called on it directly. With an empty pic the
     * placeholder remains, but the entity is still stored for clicks.
     */
    public void setInternetData(GameBannerEntity bannerBean) {
        bannerProjectBean = bannerBean;
        String iconurl = "";
        if (!TextUtils.isEmpty(bannerProjectBean.getPic())) {
            iconurl = bannerProjectBean.getPic();
            System.out.println(iconurl);
            load(iconurl);
        }
    }

}
