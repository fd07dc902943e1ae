/*
 * Lays out a flat list of home-screen project entries as rows of two, binding title, province and
 * a cached cover image to each half. The constructor and setDatas pass the list through getList,
 * which pairs entries under the keys "1" and "2". getCount and getView then work on those pairs,
 * so a position indexes a row, not an entry. Images come from DataCacheManager when cached;
 * otherwise a worker thread saves the file and a Handler applies it on the binding thread. A
 * per-holder key lets a late download see that its view now shows another row.
 */
package cn.mivatra.shangji.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.home.pojo.HomeItemEntity;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 功能：项目列表适配器
 */
public class HomeProjectAdapter extends BaseAdapter {
	private Activity activity;
	private List<HashMap<String, HomeItemEntity>> projectBeans;
	private int iconWidth, iconHeight;
	/**
	 * Share of the screen width used for the icon width; the height is three quarters of that.
	 */
	private float proportion = 0.5f;

	public HomeProjectAdapter(Activity activity, List<HomeItemEntity> projectBeans) {
		this.activity = activity;
		this.projectBeans = getList(projectBeans);
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// With a 1080 px wide screen this gives 540 px wide and 540 * 3 / 4 = 405 px high, both
		// truncated to int.
		float width = metric.widthPixels * proportion;
		iconWidth = (int) width;
		iconHeight = (int) (width * 3 / 4);

	}

	/**
	 * Re-pairs the new entries the same way as the constructor; the list view only redraws after
	 * the adapter is notified.
	 */
	public void setDatas(List<HomeItemEntity> projectBeans) {
		this.projectBeans = getList(projectBeans);
	}

	// 每行两个项目，分别以 "1" 和 "2" 为键
	private List<HashMap<String, HomeItemEntity>> getList(List<HomeItemEntity> projectBeans) {
		// Steps through the entries two at a time, e.g. five entries give three rows, the last
		// holding only key "1"; a null entry is left out of its row's map rather than stored.
		List<HashMap<String, HomeItemEntity>> listMap = new ArrayList<HashMap<String, HomeItemEntity>>();
		for (int i = 0; i < projectBeans.size(); i += 2) {
			HashMap<String, HomeItemEntity> hashMap = new HashMap<>();
			if (projectBeans.get(i) != null) {
				hashMap.put("1", projectBeans.get(i));
			}
			// Covers the odd-length case, where the last row has no second entry.
			if (i + 1 < projectBeans.size()) {
				if (projectBeans.get(i + 1) != null) {
					hashMap.put("2", projectBeans.get(i + 1));
				}
			}
			listMap.add(hashMap);
		}
		return listMap;
	}

	@Override
	public int getCount() {
		// Number of rows, which is half the entry count rounded up, not the number of entries.
		return projectBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole row map, not a single entry.
		return projectBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating only for a new view and caching the child lookups in the tag keeps
		// findViewById out of later binds of a recycled view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_item, null);
			holder.homeheader_label_iv1 = (CacheImageView) convertView.findViewById(R.id.homeheader_iv1);
			holder.homeheader_label_iv2 = (CacheImageView) convertView.findViewById(R.id.homeheader_iv2);
			holder.name_1 = (TextView) convertView.findViewById(R.id.name_1);
			holder.name_2 = (TextView) convertView.findViewById(R.id.name_2);
			holder.area_1 = (TextView) convertView.findViewById(R.id.area_1);
			holder.area_2 = (TextView) convertView.findViewById(R.id.area_2);
			holder.homeheader_layout1 = (LinearLayout) convertView.findViewById(R.id.homeheader_label_ll1);
			holder.homeheader_layout2 = (LinearLayout) convertView.findViewById(R.id.homeheader_label_ll2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset the image and pending key first: a recycled view still shows the previous row's
		// picture and key, and a download started for that row must not land here.
		holder.homeheader_label_iv1.setImageResource(R.drawable.sy_cst375_210);
		holder.iconKey1 = null;
		// Left entry of the row, taken from an even index of the original list.
		final HomeItemEntity mpbTemp = projectBeans.get(position).get("1");
		// 缓存图片
		if (!TextUtils.isEmpty(mpbTemp.getPic()) && mpbTemp.getPic().startsWith("http")) {
			final String iconurl = mpbTemp.getPic();
			final ViewHolder holder1 = holder;
			// Disk cache key derived from the URL; it names the file DataCacheManager reads and
			// writes.
			final String key = DataFilecache.hashKeyForDisk(iconurl);
			holder.iconKey1 = key;
			// Created with no Looper, so messages are handled on the thread running getView, which
			// lets the bitmap be set there instead of on the worker thread.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// If the holder was rebound to another row, or to an entry without an http
					// image, while the download ran, its key differs and the result is dropped.
					if (!key.equals(holder1.iconKey1)) {
						return;
					}
					Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
					holder1.homeheader_label_iv1.setImageBitmap(cacheBitmap);
					// When the cache still holds no bitmap after the download, the placeholder is
					// restored.
					if (cacheBitmap == null) {
						holder1.homeheader_label_iv1.setImageResource(R.drawable.sy_cst375_210);
					}
				};
			};
			// Cache hit: the bitmap is shown at once and no thread is started.
			Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
			if (cacheBitmap != null) {
				holder.homeheader_label_iv1.setImageBitmap(cacheBitmap);
			} else {

				// Cache miss: one thread per bind saves the file from the URL, then signals the
				// handler to read it back from the cache.
				new Thread(new Runnable() {

					@Override
					public void run() {
						DataCacheManager.saveImageFile(key, iconurl);
						handler.sendEmptyMessage(0);
					}
				}).start();
			}

		}

		// An empty title hides the view instead of leaving blank space; the "" + concatenation
		// turns the value into a String for setText.
		if (!TextUtils.isEmpty(mpbTemp.getTitle())) {
			holder.name_1.setVisibility(View.VISIBLE);
			holder.name_1.setText("" + mpbTemp.getTitle());
		} else {
			holder.name_1.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mpbTemp.getProvince())) {
			holder.area_1.setVisibility(View.VISIBLE);
			holder.area_1.setText("" + mpbTemp.getProvince());
		} else {
			holder.area_1.setVisibility(View.GONE);
		}

		// Set on every bind so the listener captures the entry now shown, not the one the recycled
		// view was first built for.
		holder.homeheader_layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ProjectDetailActivity.class);
				i.putExtra("id", mpbTemp.getProject_id());
				i.putExtra("item_name", mpbTemp.getTitle());
				i.putExtra("imgurl", mpbTemp.getBanner_pic());
				i.putExtra("cata", mpbTemp.getDefault_sub());
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				// Analytics event counted on taps of the left entry.
				MobclickAgent.onEvent(activity, "home_item");

			}
		});

		holder.homeheader_label_iv2.setImageResource(R.drawable.sy_cst375_210);
		holder.iconKey2 = null;
		// Right entry; absent for the last row of an odd-length list.
		final HomeItemEntity mpbTemp2 = projectBeans.get(position).get("2");
		if (mpbTemp2 == null) {
			// INVISIBLE rather than GONE keeps the right cell taking up layout space; the early
			// return skips the rest of the binding, since the image and key were already reset
			// above.
			holder.homeheader_layout2.setVisibility(View.INVISIBLE);
			return convertView;
		}
		// A recycled view may have been hidden by an earlier short row, so it is shown again here.
		holder.homeheader_layout2.setVisibility(View.VISIBLE);
		// 缓存图片
		if (!TextUtils.isEmpty(mpbTemp2.getPic()) && mpbTemp2.getPic().startsWith("http")) {
			final String iconurl = mpbTemp2.getPic();
			final ViewHolder holder1 = holder;
			final String key = DataFilecache.hashKeyForDisk(iconurl);
			holder.iconKey2 = key;
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (!key.equals(holder1.iconKey2)) {
						return;
					}
					Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
					holder1.homeheader_label_iv2.setImageBitmap(cacheBitmap);
					if (cacheBitmap == null) {
						holder1.homeheader_label_iv2.setImageResource(R.drawable.sy_cst375_210);
					}
				};
			};
			Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
			if (cacheBitmap != null) {
				holder.homeheader_label_iv2.setImageBitmap(cacheBitmap);
			} else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						DataCacheManager.saveImageFile(key, iconurl);
						handler.sendEmptyMessage(0);
					}
				}).start();
			}
		}
		if (!TextUtils.isEmpty(mpbTemp2.getTitle())) {
			holder.name_2.setVisibility(View.VISIBLE);
			holder.name_2.setText("" + mpbTemp2.getTitle());
		} else {
			holder.name_2.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mpbTemp2.getProvince())) {
			holder.area_2.setVisibility(View.VISIBLE);
			holder.area_2.setText("" + mpbTemp2.getProvince());
		} else {
			holder.area_2.setVisibility(View.GONE);
		}
		holder.homeheader_layout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ProjectDetailActivity.class);
				i.putExtra("id", mpbTemp2.getProject_id());
				i.putExtra("item_name", mpbTemp2.getTitle());
				i.putExtra("imgurl", mpbTemp2.getBanner_pic());
				i.putExtra("cata", mpbTemp2.getDefault_sub());
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
		});
		return convertView;
	}

	class ViewHolder {
		public CacheImageView homeheader_label_iv1;
		public CacheImageView homeheader_label_iv2;
		public TextView name_1;
		public TextView name_2;
		public TextView area_1;
		public TextView area_2;
		public LinearLayout homeheader_layout1;
		public LinearLayout homeheader_layout2;
		/**
		 * Disk key of the image each half is waiting for, or null when none; the handlers compare
		 * against these to discard stale downloads.
		 */
		public String iconKey1;
		public String iconKey2;
	}

}
