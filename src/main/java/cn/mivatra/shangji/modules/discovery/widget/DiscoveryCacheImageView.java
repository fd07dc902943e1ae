/*
 * An ImageView that fetches remote images through the shared Universal Image Loader singleton with
 * fixed display options. Each constructor keeps the context and calls initCache, which subclasses
 * can override to replace the options. load then hands the URL, this view, the options and a
 * per-view listener to the loader. The listener fades an image in only the first time its URI
 * finishes loading in that view.
 */
package cn.mivatra.shangji.modules.discovery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.mivatra.shangji.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DiscoveryCacheImageView extends ImageView {


    protected Context mcontext;
    protected ImageLoader imageLoader;
    protected DisplayImageOptions options;
    protected AnimateFirstDisplayListener firstListener;

    public DiscoveryCacheImageView(Context context) {
        super(context);
        mcontext = context;
        initCache();
    }

    public DiscoveryCacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initCache();
    }

    public DiscoveryCacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        initCache();
    }

    protected void initCache() {
        imageLoader = ImageLoader.getInstance();
        // One placeholder covers loading, empty URI and failure. Loads start after a 1000 ms
        // delay, skip memory and disk caching, decode as RGB_565 and fade in over 1000 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zixun)
                .showImageForEmptyUri(R.drawable.zixun)
                .showImageOnFail(R.drawable.zixun)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000).cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(1000))
                .handler(new Handler())
                .build();
        // A fresh listener per view, so the URIs it remembers belong to this view only, not to the
        // whole app.
        firstListener =new AnimateFirstDisplayListener();
    }
    public void load(String url){
        imageLoader.displayImage(url, this, options, firstListener);
    }
    public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Wrapped in a synchronized list so concurrent callbacks cannot corrupt it.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is ignored. A later load of an already-seen URI in this view skips the
            // extra 300 ms fade.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 300);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
