/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the Intent under IMAGES.
 * onCreate reads the list, binds the views and installs a pager adapter. The adapter creates one
 * ImageView per page and loads it through Universal Image Loader, and a page listener keeps the
 * "n/total" counter in step. Tapping any image finishes the page with a slide-out animation.
 */
package cn.mivatra.shangji.modules.item;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 项目图片浏览：全屏左右滑动查看，点击图片返回
 */
public class ImageViewActivity extends Activity {

	/** Intent参数键：图片地址列表 */
	public static final String IMAGES = "images";

	private ViewPager imagesVp;
	private TextView indexTv;
	private ArrayList<String> images;

	/**
	 * Shows one default drawable while loading, for an empty URI and on failure. Images are cached
	 * in memory and on disk, down-sampled by powers of two and decoded as RGB_565, which uses two
	 * bytes per pixel instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.item_pic_default)
			.showImageForEmptyUri(R.drawable.item_pic_default).showImageOnFail(R.drawable.item_pic_default).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls come before setContentView, because requesting a window feature after
		// the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_image_view);
		// The IMAGES extra must be present, since the counter and the adapter call images.size()
		// on it.
		images = getIntent().getStringArrayListExtra(IMAGES);
		findView();
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ImageViewActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ImageViewActivity");
		MobclickAgent.onPause(this);
	}

	protected void findView() {
		imagesVp = (ViewPager) findViewById(R.id.image_view_vp);
		indexTv = (TextView) findViewById(R.id.image_view_index_tv);
	}

	protected void init() {
		imagesVp.setAdapter(new ImagesAdapter());
		imagesVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// The listener fires only on later page changes, so the first counter value is set here;
		// with 5 images it reads "1/5".
		showIndex(0);
	}

	/**
	 * 显示当前第几张
	 */
	private void showIndex(int position) {
		indexTv.setText((position + 1) + "/" + images.size());
	}

	private void back() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	private class ImagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is built for each page and returned as the page key.
			// isViewFromObject matches it by identity, and destroyItem removes it.
			ImageView iv = new ImageView(ImageViewActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoader.getInstance().displayImage(images.get(position), iv, options);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
