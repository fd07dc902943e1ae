/*
 * Shows a banner image for an ad entry and opens the project detail screen when it is tapped.
 * setInternetData stores the entry, then shows a cached bitmap for its picture URL at once. On a
 * cache miss it fetches and saves the picture on a worker thread and redraws through a Handler on
 * the caller's looper. The click listener installed in initCache reads the same stored entry, so a
 * tap before any data is set does nothing.
 */
package cn.mivatra.shangji.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.AdsEntity;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

/**
 * 通过网络url显示图片项ImageView
 */
public class BannerInternetImageView extends CacheImageView {

    /**
     * Ad entry last passed to setInternetData, shared by the loader and the click listener; it is
     * null until data is set.
     */
    private AdsEntity bannerProjectBean = null;

    public BannerInternetImageView(Context context) {
        super(context);
        init();
    }

    public BannerInternetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerInternetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Placeholder shown until a bitmap is set; it stays if the entry has no picture URL.
        setImageResource(R.drawable.sy_cst750);
    }

    /**
     * Overrides the superclass hook and fills the inherited builder, options and firstListener
     * fields, then wires up click handling.
     */
    @Override
    protected void initCache() {

        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        builder = new DisplayImageOptions.Builder();
        // Loader options: memory and disk caching, EXIF orientation honoured, a 1000 ms delay
        // before loading starts, decoding downsampled by powers of two, and the current image kept
        // while a new one loads.
        options = builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).delayBeforeLoading(1000)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer()).build();
        firstListener = new AnimateFirstDisplayListener();
        // FIT_XY stretches the bitmap to the view bounds without keeping its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Navigation needs a non-empty id; an entry with an empty id makes the tap a
                    // no-op, and no analytics event is sent.
                    if (bannerProjectBean != null && !TextUtils.isEmpty(bannerProjectBean.getId())) {
                        // The host context must be an Activity, because it is cast to start the
                        // screen and to set the slide-in transition.
                        Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                        intent.putExtra("id", bannerProjectBean.getId());
                        intent.putExtra("item_name", bannerProjectBean.getName());
                        intent.putExtra("imgurl", bannerProjectBean.getWapcontent_pic());
                        intent.putExtra("cata", bannerProjectBean.getDefault_sub());
                        ((Activity) getContext()).startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);  
                        // The event is logged only after the detail screen has been started.
                        MobclickAgent.onEvent(getContext(), "ads_click");
                    }
            }
        });
    }

    public void setInternetData(AdsEntity bpb) {
        this.bannerProjectBean = bpb;
        // bpb must not be null, as it is dereferenced here; the entry is stored before this check,
        // so clicks still work when it has no picture.
        if (!TextUtils.isEmpty(bannerProjectBean.getWapcontent_pic())) {
            final String iconurl = bannerProjectBean.getWapcontent_pic();
            // The URL is hashed into a cache key, so the same URL always maps to the same cached
            // file for the lookup, the save and the re-read.
            final String key = DataFilecache.hashKeyForDisk(iconurl);
            Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);// 测试是否可以从获取缓存（网络或其他耗时操作最好不要再主线程
            // 中）
            final Handler handler = new Handler() { // 必须用此handler发送bitmap信息时才能在图层中显示
                // A Handler built with no arguments is tied to the looper of the thread that ran
                // setInternetData, so this runs there; it re-reads the cache by key because the
                // worker thread only saves the file and sends no bitmap.
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);// 从缓存中读取Bitmap
                    setImageBitmap(cacheBitmap);
                }
            };
            if (cacheBitmap != null) {
                setImageBitmap(cacheBitmap);// 缓存读取取则直接显示
            } else { // 么有缓存就建立新的线程去网络读取（网络读取是一个耗时操作）
                // Each call with an uncached URL starts its own thread; saveImageFile returns
                // before the message is sent, so the handler reads after the save.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataCacheManager.saveImageFile(key, iconurl);// 从网络读取图片并保存在缓存中
                        handler.sendEmptyMessage(0);
                    }
                }).start();
            }
        }
    }
}
