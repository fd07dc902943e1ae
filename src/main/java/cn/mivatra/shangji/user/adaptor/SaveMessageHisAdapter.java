/*
 * ListView adapter that shows saved messages as project rows. Each row has a thumbnail, title,
 * province, money, management items, honesty and star badges, and the saved message content. The
 * thumbnail size is worked out once in the constructor from the screen width and applied on every
 * bind. Tapping a row opens ProjectDetailActivity with the entry's project id and sends a
 * "search_items" event to both analytics agents. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package cn.mivatra.shangji.user.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.db.SaveMessageBean;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.module.project.ProjectDetailActivity;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import java.util.List;

public class SaveMessageHisAdapter extends BaseAdapter {

    private Activity activity;
    private List<SaveMessageBean> projectBeans;
    private int iconWidth;
    private int iconHeight;
    /**
     * Fraction of the screen width used for the thumbnail width.
     */
    private float proportion = .3f;

    public SaveMessageHisAdapter(Activity activity, List<SaveMessageBean> projectBeans) {
        this.activity = activity;
        this.projectBeans = projectBeans;

        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float width = metric.widthPixels * proportion;// 按屏幕宽度比例计算图标宽度
        iconWidth = (int) width;
        // Width is 0.3 of the screen width and height is three quarters of that. On a 1080 px wide
        // screen, width is 324.0, so iconWidth = 324 and iconHeight = 3*324/4 = 243.
        iconHeight = (int) (3 * width / 4);
    }


    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setDatas(List<SaveMessageBean> projectBeans) {
        this.projectBeans = projectBeans;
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
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_savemsg_his_item, null);
            holder.iconIv = (CacheImageView) convertView.findViewById(R.id.project_item_top_image_iv);
            holder.iconRl = (RelativeLayout) convertView.findViewById(R.id.project_item_top_image_rl);
            holder.titleTv = (TextView) convertView.findViewById(R.id.project_item_top_title_tv);
            holder.areaTv = (TextView) convertView.findViewById(R.id.project_item_top_area_tv);
            holder.xingjiTv = (TextView) convertView.findViewById(R.id.xingji_item);
            holder.chengTv = (TextView) convertView.findViewById(R.id.chengxin_item);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.project_item_top_money_tv);
            holder.productTv = (TextView) convertView.findViewById(R.id.project_item_top_product_tv);
            holder.his_msg = (TextView) convertView.findViewById(R.id.his_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset to the default image first, so a recycled row does not keep the previous entry's
        // picture when this entry has no loadable URL.
        holder.iconIv.setImageResource(R.drawable.list_default);
        final SaveMessageBean mpbTemp = projectBeans.get(position);

        // 图片
        if (!TextUtils.isEmpty(mpbTemp.getPic()) && mpbTemp.getPic().startsWith("http")) {
            String iconurl = mpbTemp.getPic();
            // Only values starting with "http" are loaded, which covers https as well; anything
            // else leaves the default image showing.
            holder.iconIv.load(iconurl);
        }
        if (!TextUtils.isEmpty(mpbTemp.getProvince())) {
            holder.areaTv.setVisibility(View.VISIBLE);
            holder.areaTv.setText(mpbTemp.getProvince());
        } else {
            holder.areaTv.setVisibility(View.GONE);
        }

        // The image and its container both get the computed size on every bind.
        holder.iconIv.getLayoutParams().width = iconWidth;
        holder.iconIv.getLayoutParams().height = iconHeight;

        holder.iconRl.getLayoutParams().width = iconWidth;
        holder.iconRl.getLayoutParams().height = iconHeight;

        holder.titleTv.setText(mpbTemp.getTitle() == null ? "" : mpbTemp.getTitle());
        // 金额
        String price = mpbTemp.getMoney();
        // Cleared first, so a null or empty price shows nothing on a recycled row.
        holder.moneyTv.setText("");
        if (price != null && !"".equals(price)) {
            try {
                // A price that already contains "万元" is shown as is; any other price gets "元"
                // appended. For example "50" becomes "50元" and "5万元" is left unchanged.
                if (price.indexOf("万元") != -1) {
                    holder.moneyTv.setText(price);
                } else {
                    holder.moneyTv.setText(price + "元");
                }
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


        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, ProjectDetailActivity.class);
                // The detail screen receives the entry's project_id under the key "id".
                i.putExtra("id", mpbTemp.getProject_id());
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                MobclickAgent.onEvent(activity, "search_items");
                UmsAgent.onEvent(activity, "search_items");
            }

        });

        // 诚信商家
        // 是否是诚信项目 1是，0 不是
        if (!TextUtils.isEmpty(mpbTemp.getIs_honesty()) && "1".equals(mpbTemp.getIs_honesty())) {
            holder.chengTv.setVisibility(View.VISIBLE);
        } else {
            holder.chengTv.setVisibility(View.GONE);
        }

        // The star badge is only shown or hidden here, with no text set; any non-empty xingji
        // value shows it.
        if (!TextUtils.isEmpty(mpbTemp.getXingji())) {
            holder.xingjiTv.setVisibility(View.VISIBLE);
        } else {
            holder.xingjiTv.setVisibility(View.GONE);
        }

        // Content is set only when non-empty; otherwise a recycled row keeps the message text it
        // last showed.
        if (!TextUtils.isEmpty(mpbTemp.getContent())) {
            holder.his_msg.setText(mpbTemp.getContent());
        }

        return convertView;
    }

    class ViewHolder {
        public CacheImageView iconIv;
        public RelativeLayout iconRl;
        public TextView titleTv;
        public TextView moneyTv;
        public TextView productTv;
        public TextView areaTv;
        public TextView xingjiTv;
        public TextView chengTv;
        public TextView his_msg;
    }

}
