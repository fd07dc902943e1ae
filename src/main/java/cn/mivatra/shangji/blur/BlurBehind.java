/*
 * Captures the current window, shrinks and blurs it, and holds the result for the next screen to
 * use as its window background. Only one capture runs at a time through the shared instance. The
 * task takes a snapshot of the decor view on the main thread, blurs it in the background, stores
 * the bitmap in a static one-entry cache and then calls the listener. setBackground uses that
 * bitmap once, applying the alpha and filter color that were set through the chained with*
 * methods.
 */
package cn.mivatra.shangji.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.view.View;

import cn.mivatra.shangji.common.util.BitmapUtil;

/**
 * 毛玻璃背景：execute 截取当前页面并模糊后缓存，下一个页面在 onCreate 中用 setBackground 设为窗口背景
 */
public class BlurBehind {

	private static final String KEY_CACHE_BLURRED_BACKGROUND_IMAGE = "KEY_CACHE_BLURRED_BACKGROUND_IMAGE";
	/* 先缩小再模糊 */
	private static final int CONSTANT_SCALE = 4;
	private static final int CONSTANT_BLUR_RADIUS = 12;
	private static final int CONSTANT_DEFAULT_ALPHA = 100;

	/**
	 * With a max size of 1 and the default size of one per entry, the cache holds at most one
	 * bitmap, so a size other than 0 means a blur result is waiting.
	 */
	private static final LruCache<String, Bitmap> mImageCache = new LruCache<String, Bitmap>(1);
	private static BlurBehind mInstance;

	private CacheBlurBehindAndExecuteTask cacheBlurBehindAndExecuteTask;
	private int mAlpha = CONSTANT_DEFAULT_ALPHA;
	/**
	 * A value of -1 tells setBackground to skip the color filter.
	 */
	private int mFilterColor = -1;

	private enum State {
		READY, EXECUTING
	}

	private State mState = State.READY;

	public static BlurBehind getInstance() {
		if (mInstance == null) {
			mInstance = new BlurBehind();
		}
		return mInstance;
	}

	/**
	 * 截取页面并模糊，完成后回调（在主线程）
	 */
	public void execute(Activity activity, OnBlurCompleteListener onBlurCompleteListener) {
		// A call made while a task is running is ignored, and its listener is never called; the
		// state goes back to READY only in onPostExecute.
		if (mState.equals(State.READY)) {
			mState = State.EXECUTING;
			cacheBlurBehindAndExecuteTask = new CacheBlurBehindAndExecuteTask(activity, onBlurCompleteListener);
			cacheBlurBehindAndExecuteTask.execute();
		}
	}

	/**
	 * 背景的透明度（0-255）
	 */
	public BlurBehind withAlpha(int alpha) {
		this.mAlpha = alpha;
		return this;
	}

	/**
	 * 叠加在背景上的颜色
	 */
	public BlurBehind withFilterColor(int filterColor) {
		this.mFilterColor = filterColor;
		return this;
	}

	/**
	 * 把缓存的模糊图片设为窗口背景，没有缓存时不做处理
	 */
	@SuppressWarnings("deprecation")
	public void setBackground(Activity activity) {
		if (mImageCache.size() != 0) {
			BitmapDrawable bd = new BitmapDrawable(activity.getResources(),
					mImageCache.get(KEY_CACHE_BLURRED_BACKGROUND_IMAGE));
			bd.setAlpha(mAlpha);
			if (mFilterColor != -1) {
				bd.setColorFilter(mFilterColor, PorterDuff.Mode.DST_ATOP);
			}
			activity.getWindow().setBackgroundDrawable(bd);
			// The entry is removed after use, so a second setBackground call leaves the window
			// unchanged until execute runs again.
			mImageCache.remove(KEY_CACHE_BLURRED_BACKGROUND_IMAGE);
			cacheBlurBehindAndExecuteTask = null;
		}
	}

	private class CacheBlurBehindAndExecuteTask extends AsyncTask<Void, Void, Void> {
		private Activity activity;
		private OnBlurCompleteListener onBlurCompleteListener;

		private View decorView;
		private Bitmap image;

		public CacheBlurBehindAndExecuteTask(Activity activity, OnBlurCompleteListener onBlurCompleteListener) {
			this.activity = activity;
			this.onBlurCompleteListener = onBlurCompleteListener;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// This runs on the main thread because it reads the view hierarchy. Each side is
			// divided by 4 and kept at least 1 px, so a 1080x1920 capture becomes 270x480.
			decorView = activity.getWindow().getDecorView();
			decorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
			decorView.setDrawingCacheEnabled(true);
			decorView.buildDrawingCache();
			Bitmap cache = decorView.getDrawingCache();
			if (cache != null) {
				image = Bitmap.createScaledBitmap(cache, Math.max(1, cache.getWidth() / CONSTANT_SCALE),
						Math.max(1, cache.getHeight() / CONSTANT_SCALE), true);
				// doBlur writes its result with setPixels, which needs a mutable bitmap, so an
				// immutable scaled bitmap is copied as mutable ARGB_8888.
				if (!image.isMutable()) {
					image = image.copy(Bitmap.Config.ARGB_8888, true);
				}
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (image != null) {
				Bitmap blurredBitmap = BitmapUtil.doBlur(image, CONSTANT_BLUR_RADIUS);
				mImageCache.put(KEY_CACHE_BLURRED_BACKGROUND_IMAGE, blurredBitmap);
			}
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// The drawing cache is released only after the blur has finished with the image scaled
			// from it.
			decorView.destroyDrawingCache();
			decorView.setDrawingCacheEnabled(false);

			activity = null;

			onBlurCompleteListener.onBlurComplete();

			// READY is set after the listener has run, so an execute call made inside
			// onBlurComplete is ignored.
			mState = State.READY;
		}
	}
}
