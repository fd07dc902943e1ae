/*
 * Binds visit history records to list rows: thumbnail, title, province, amount, main products and
 * two badges. Tapping a row opens the project detail screen. Thumbnail size is computed once from
 * the screen width in the constructor. Rows are recycled through a ViewHolder kept in the view's
 * tag, so every bind resets each field it touches. The list is held by reference; setDatas swaps
 * it, and the caller must then notify the adapter.
 */
package cn.mivatra.shangji.modules.history.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.db.VisitHistoryBean;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.List;

/**
 * 项目适配器
 */
public class VisitHistAdapter extends BaseAdapter {
    private Activity activity;
    private List<VisitHistoryBean> projectBeans;
    /**
     * Fraction of the screen width that the thumbnail takes.
     */
    private float proportion = 0.4F;

    private int iconWidth = 0;
    private int iconHeight = 0;

    public VisitHistAdapter(Activity activiy, List<VisitHistoryBean> projectBeans) {
        this.activity = activiy;
        this.projectBeans = projectBeans;

        DisplayMetrics metric = new DisplayMetrics();
        activiy.getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Example: a 1080 px wide screen gives a width of 432 and a height of 432 × 0.56 = 241.92,
        // truncated to 241.
        float width = metric.widthPixels * proportion;
        iconWidth = (int) width;
        iconHeight = (int) (width * 0.56);
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setDatas(List<VisitHistoryBean> projectBeans) {
        this.projectBeans = projectBeans;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; null here would throw when the list view counts rows.
        return projectBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return projectBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and looks up child views only when there is no recycled row; later binds read
        // the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_visithis_item, null);
            holder.iconIv = (CacheImageView) convertView.findViewById(R.id.project_item_top_image_iv);
            holder.iconRl = (RelativeLayout) convertView.findViewById(R.id.project_item_top_image_rl);
            holder.titleTv = (TextView) convertView.findViewById(R.id.project_item_top_title_tv);
            holder.areaTv = (TextView) convertView.findViewById(R.id.project_item_top_area_tv);
            holder.xingjiTv = (TextView) convertView.findViewById(R.id.xingji_item);
            holder.chengTv = (TextView) convertView.findViewById(R.id.chengxin_item);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.project_item_top_money_tv);
            holder.productTv = (TextView) convertView.findViewById(R.id.project_item_top_product_tv);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Resetting to the default image stops a recycled row from showing the previous record's
        // picture. Only URLs starting with "http" are loaded; anything else keeps the default.
        holder.iconIv.setImageResource(R.drawable.list_default);
        final VisitHistoryBean mpbTemp = projectBeans.get(position);
        // 加载图标
        String iconurl = "";
        if (!TextUtils.isEmpty(mpbTemp.getPic())
                && mpbTemp.getPic().startsWith("http")) {
            iconurl = mpbTemp.getPic();
            holder.iconIv.load(iconurl);
        }

        // Visibility is set on both branches because a recycled row carries the previous record's
        // state.
        if (!TextUtils.isEmpty(mpbTemp.getProvince())) {
            holder.areaTv.setVisibility(View.VISIBLE);
            holder.areaTv.setText(mpbTemp.getProvince());
        } else {
            holder.areaTv.setVisibility(View.GONE);
        }

        // The precomputed size is applied on every bind to both the image and its container.
        holder.iconIv.getLayoutParams().width = iconWidth;
        holder.iconIv.getLayoutParams().height = iconHeight;
        
        holder.iconRl.getLayoutParams().width = iconWidth;
        holder.iconRl.getLayoutParams().height = iconHeight;

        // 加载标题
        holder.titleTv.setText(mpbTemp.getTitle() == null ? "" : mpbTemp.getTitle());
        // 加载招募金额
        String price = mpbTemp.getMoney();
        // Cleared first so a recycled row never shows an old amount. Example: "500" becomes
        // "500元", while a value already containing "万元" is shown unchanged.
        holder.moneyTv.setText("");
        if (price != null && !"".equals(price)) {

            try {
                if (price.indexOf("万元") != -1) {
                    holder.moneyTv.setText(price);
                } else
                    holder.moneyTv.setText(price + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mpbTemp.getManagement_items())) {
            holder.productTv.setVisibility(View.VISIBLE);
            holder.productTv.setText(mpbTemp.getManagement_items());
        } else {
            holder.productTv.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this row's record, so a recycled view opens the
        // right project.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ProjectDetailActivity.class);
                i.putExtra("id", mpbTemp.getProject_id());
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                MobclickAgent.onEvent(activity, "search_items");
                UmsAgent.onEvent(activity, "search_items");
            }
        });
        // 是否是诚信项目
        if (!TextUtils.isEmpty(mpbTemp.getIs_honesty()) && "1".equals(mpbTemp.getIs_honesty())) {
            holder.chengTv.setVisibility(View.VISIBLE);
        } else {
            holder.chengTv.setVisibility(View.GONE);

        }
        // 是否是star项目
        if (!TextUtils.isEmpty(mpbTemp.getXingji())) {
            holder.xingjiTv.setVisibility(View.VISIBLE);
        } else {
            holder.xingjiTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one row so that findViewById runs once per inflated row.
     */
    class ViewHolder {
        public CacheImageView iconIv;// 项目图标
        public RelativeLayout iconRl;
        public TextView titleTv;// 项目标题
        public TextView chengTv;// 是否诚信
        public TextView xingjiTv;// 是否是star项目
        public TextView areaTv;// 地区
        public TextView moneyTv;// 招募金额
        public TextView productTv;// 主营产品
    }
}
