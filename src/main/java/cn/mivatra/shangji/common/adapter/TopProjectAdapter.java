/*
 * Binds a list of TopEntity records to list rows, filling title, category, view count, price and
 * sub-category text and loading a thumbnail. Rows are recycled through a ViewHolder kept in the
 * view's tag, so each field is reset or overwritten on every bind. Thumbnails are looked up in
 * DataCacheManager by a disk key made from the image URL. On a cache miss, a new thread stores the
 * file and then signals a Handler, which reads the cache again on the thread that built it.
 * Tapping a row opens ProjectDetailActivity with the entity's id, name, picture and sub-category.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.TopEntity;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import java.util.List;

public class TopProjectAdapter extends BaseAdapter {

	private Activity activity;
	private List<TopEntity> projectBeans;
	/**
	 * Share of the screen width given to the thumbnail.
	 */
	private float proportion = 0.27f;
	private int iconWidth, iconHeight;
	
	public TopProjectAdapter(Activity a, List<TopEntity> mpbs){
		this.activity = a;
		this.projectBeans = mpbs;
		// 图片大小适应满屏幕并且固定。
		DisplayMetrics dm = new DisplayMetrics(); 
		a.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Height is three quarters of the unrounded width: on a 1080-pixel-wide screen, 1080 ×
		// 0.27 = 291.6, so iconWidth is 291 and iconHeight is (int) 218.7 = 218.
		float width = dm.widthPixels * proportion;
		iconWidth = (int) width;
		iconHeight = (int) (3.0f * width / 4.0f);
	}
	
	
	/**
	 * Only swaps the list reference and triggers no redraw; notifyDataSetChanged is left to the
	 * caller.
	 */
	public void setDatas(List<TopEntity> datas){
		this.projectBeans = datas;
	}
	
	@Override
	public int getCount() {
		return projectBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return projectBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.project_item, null);
			holder.iconIv = (CacheImageView) convertView.findViewById(R.id.project_item_top_image_iv);
			holder.iconRl = (RelativeLayout) convertView.findViewById(R.id.project_item_top_image_rl);
			holder.titleTv = (TextView) convertView.findViewById(R.id.project_item_top_title_tv);
			holder.cataTv = (TextView) convertView.findViewById(R.id.project_item_top_cata_tv);
			holder.numTv = (TextView) convertView.findViewById(R.id.project_item_top_nums_tv);
			holder.cityTv = (TextView) convertView.findViewById(R.id.project_item_top_city_tv);
			holder.moneyTv = (TextView) convertView.findViewById(R.id.project_item_top_money_tv);
			holder.productTv = (TextView) convertView.findViewById(R.id.project_item_top_product_tv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset the recycled row to the placeholder and clear iconUrl first. This stops the row's
		// previous item's image from showing, and makes any download still running for that item
		// get ignored by its handler.
		holder.iconIv.setImageResource(R.drawable.sy_cst200);
		holder.iconUrl = null;
		final TopEntity mpbTemp = projectBeans.get(position);
		if(!TextUtils.isEmpty(mpbTemp.getImagename())){
			// Only names starting with "http" are loaded; any other non-empty name leaves the
			// placeholder.
			if(mpbTemp.getImagename().startsWith("http")){
				final String iconurl = mpbTemp.getImagename();
				final String key = DataFilecache.hashKeyForDisk(iconurl);
				holder.iconUrl = iconurl;
				Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
				final Handler handler = new Handler(){
					
					@Override
					public void handleMessage(Message msg){
						super.handleMessage(msg);
						// The holder may have been rebound to another item while the download ran,
						// so the result is dropped unless the row still wants this URL.
						if(!iconurl.equals(holder.iconUrl)){
							return;
						}
						//从缓存中取图
						Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
						holder.iconIv.setImageBitmap(cacheBitmap);
					}
				};
				if(cacheBitmap != null){
					holder.iconIv.setImageBitmap(cacheBitmap);
				} else {
					// Cache miss: every bind starts its own thread to download and store the file
					// under key before signalling the handler, so rebinding the same uncached URL
					// starts another thread.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							//单纯的请求网络下载图片
							DataCacheManager.saveImageFile(
									key, iconurl);
							handler.sendEmptyMessage(0);
						}
					}).start();
				}
			}
		}
		if(!TextUtils.isEmpty(mpbTemp.getDefault_class())){
			holder.cataTv.setVisibility(View.VISIBLE);
			holder.cataTv.setText(mpbTemp.getDefault_class());
		} else {
			holder.cataTv.setVisibility(View.GONE);
		}
		// A count of "0" is hidden like an empty one; "12" shows as "12人关注".
		if(!TextUtils.isEmpty(mpbTemp.getView()) && !"0".equals(mpbTemp.getView())){
			holder.numTv.setVisibility(View.VISIBLE);
			holder.numTv.setText(mpbTemp.getView()+"人关注");
		} else {
			holder.numTv.setVisibility(View.GONE);
		}
		// The fixed size worked out in the constructor is applied on every bind, to both the image
		// and its container.
		holder.iconIv.getLayoutParams().width = iconWidth;
		holder.iconIv.getLayoutParams().height = iconHeight;
		holder.iconRl.getLayoutParams().width = iconWidth;
		holder.iconRl.getLayoutParams().height = iconHeight;
		
		holder.titleTv.setText(mpbTemp.getName() ==null ? "":mpbTemp.getName());
		//价格不含“万元”时补上“元”
		String price=mpbTemp.getPrice();
		if(price !=null && !"".equals(price)){
			try {
				// A price such as "5万元" is shown unchanged, while "500" becomes "500元".
				if(price.indexOf("万元") != -1){
					holder.moneyTv.setText(price);
				}else{
					holder.moneyTv.setText(price+"元");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.moneyTv.setText("");
		}
		if(!TextUtils.isEmpty(mpbTemp.getDefault_sub())){
			holder.productTv.setVisibility(View.VISIBLE);
			holder.productTv.setText(mpbTemp.getDefault_sub());
		} else {
			holder.productTv.setVisibility(View.GONE);
		}
		
		// Each bind sets a new listener that captures this position's entity, replacing the
		// listener left from the row's previous item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ProjectDetailActivity.class);
				i.putExtra("id", mpbTemp.getId());
				i.putExtra("item_name", mpbTemp.getName());
				i.putExtra("imgurl", mpbTemp.getWapcontent_pic());
				i.putExtra("cata", mpbTemp.getDefault_sub());
				activity.startActivity(i);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		return convertView;
	}

	/**
	 * View references for one row, kept in its tag. iconUrl is the URL the row is waiting for, or
	 * null when it waits for none.
	 */
	class ViewHolder {
		public CacheImageView iconIv;
		public RelativeLayout iconRl;
		public TextView titleTv, cataTv, numTv, cityTv, moneyTv, productTv;
		public String iconUrl;
	}

}
