/*
 * An ImageView that shows remote images through the shared ImageLoader. Each constructor calls
 * initCache, which sets the default options (memory and disk caching, EXIF orientation,
 * power-of-two sampling) and a listener that fades an image in only the first time its URI is
 * displayed. A subclass changes the defaults by overriding initCache or by calling setOptions
 * before load.
 */
package cn.mivatra.shangji.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 通过图片加载器（内存和磁盘缓存）显示网络图片的ImageView，子类可在initCache中设置自己的显示参数
 */
public class CacheImageView extends ImageView {

	protected DisplayImageOptions.Builder builder;
	protected DisplayImageOptions options;
	protected AnimateFirstDisplayListener firstListener;

	public CacheImageView(Context context) {
		super(context);
		// An initCache override runs here, before the subclass's own field initializers have run.
		initCache();
	}

	public CacheImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCache();
	}

	public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCache();
	}

	/**
	 * 初始化图片的显示参数
	 */
	protected void initCache() {
		builder = new DisplayImageOptions.Builder();
		options = builder.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(false)
				.displayer(new SimpleBitmapDisplayer()).build();
		firstListener = new AnimateFirstDisplayListener();
	}

	/**
	 * 设置图片的显示参数
	 */
	public void setOptions(DisplayImageOptions options) {
		// This affects later load(url) calls only; the builder field is left unchanged.
		this.options = options;
	}

	/**
	 * 显示网络图片，第一次显示时淡入
	 */
	public void load(String url) {
		ImageLoader.getInstance().displayImage(url, this, options, firstListener);
	}

	/**
	 * 按指定的参数显示网络图片
	 */
	public void load(String url, DisplayImageOptions options, ImageLoadingListener listener) {
		// This uses the options and listener passed in, not the fields, so there is no fade-in
		// unless the listener provides it.
		ImageLoader.getInstance().displayImage(url, this, options, listener);
	}

	/**
	 * 图片第一次显示时淡入
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static and shared by every instance, so each URI fades in only once per
		 * process, whichever view shows it. It is synchronized so that completion callbacks can
		 * read and add to it safely.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// SimpleBitmapDisplayer has already set the bitmap; this only animates it over
					// 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
