/*
 * Binds a list of NewsCataEntity items to rows built from layout_newscata_item, caching each row's
 * child views in the package's ViewHolder, which is stored as the row's tag. Each row shows the
 * entry's typename in white. It uses a red tag drawable for id "9999" and a plain one otherwise.
 * Tapping the row's RelativeLayout starts one of three activities, chosen by id. The Context must
 * be an Activity, because both the click handler and the text colouring cast it to one.
 */
package cn.mivatra.shangji.modules.discovery.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.modules.discovery.entity.NewsCataEntity;
import cn.mivatra.shangji.modules.discovery.ui.HotNewsActivity;
import cn.mivatra.shangji.modules.discovery.ui.LatestNewsActivity;
import cn.mivatra.shangji.modules.discovery.ui.NewsActivity;

import java.util.List;

public class SvgImagesAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Holds the caller's list by reference. getCount and getView read it on every call, so a
	 * caller that changes the list must call notifyDataSetChanged.
	 */
	private List<NewsCataEntity> newsCataEntitys;

	public SvgImagesAdapter(Context context, List<NewsCataEntity> newsCataEntitys) {
		mContext = context;
		this.newsCataEntitys = newsCataEntitys;
	}

	@Override
	public int getCount() {
		return newsCataEntitys.size();
	}

	@Override
	public Object getItem(int position) {
		return newsCataEntitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an id follows a slot in the list, not a particular
		// entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available. A new row is inflated and its
		// child views are looked up once and cached in the tag; a recycled row reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_newscata_item, null);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.hot_zixun_ll);
			holder.news_cata_tv = (TextView) convertView
					.findViewById(R.id.news_cata_tv);
			holder.zixun_cata_rl = (RelativeLayout) convertView
					.findViewById(R.id.zixun_cata_rl);
			holder.zixun_cata_iv = (ImageView) convertView
					.findViewById(R.id.zixun_cata_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NewsCataEntity newsCataEntity = newsCataEntitys.get(position);
		// A null entry skips all binding, and the row is returned as it is.
		if (newsCataEntity != null) {
			final String id = newsCataEntity.getID();
			final String name = newsCataEntity.getTypename();
			// Only id "9999" gets the red tag; any other id, including null or empty, gets the
			// plain one.
			if (!TextUtils.isEmpty(id) && "9999".equals(id)) {
				holder.zixun_cata_iv.setBackgroundResource(R.drawable.news_tag_red);
			} else {
				holder.zixun_cata_iv.setBackgroundResource(R.drawable.news_tag);
			}
			// The listener is replaced on every bind, so a recycled row opens the activity for its
			// current entry, through the captured final id and name.
			holder.zixun_cata_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent();
					// Example: id "10000" opens LatestNewsActivity with no extras, while id "42"
					// opens NewsActivity with extras id="42" and the entry's name.
					if ("9999".equals(id)) {
						i.setClass(mContext, HotNewsActivity.class);
					} else if ("10000".equals(id)) {
						i.setClass(mContext, LatestNewsActivity.class);
					} else {
						i.setClass(mContext, NewsActivity.class);
						i.putExtra("id", id);
						i.putExtra("name", name);
					}
					((Activity) mContext).startActivity(i);
					((Activity) mContext).overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
				}
			});

			holder.news_cata_tv.setText(name);
			holder.news_cata_tv.setTextColor(((Activity) mContext).getResources()
					.getColor(R.color.white));
		}
		return convertView;
	}

}
