/*
 * Caches one news category row's child views, so that each inflated row looks them up only once.
 */
package cn.mivatra.shangji.modules.discovery.adaptor;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	public RelativeLayout zixun_cata_rl;
	public LinearLayout linearLayout;
	public TextView news_cata_tv;
	public ImageView zixun_cata_iv;
}
