/*
 * Binds a list of TopEntity projects to list rows in a BaseAdapter. Each row shows a thumbnail
 * sized from the screen width, a title, category, sub-category, follower count and price.
 * Thumbnails come from DataCacheManager by a disk-hash key. On a miss, a background thread saves
 * the image and then signals a Handler, which draws it only if the row still expects that key.
 * Tapping a row opens ProjectDetailActivity with the project's id, name, picture and sub-category,
 * and logs an analytics event.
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

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CataProjectAdapter extends BaseAdapter {
    private Activity activity;
    private List<TopEntity> projectBeans;
    private int iconWidth;
    private int iconHeight;
    /**
     * The thumbnail is 27% of the screen width, with a height of three quarters of that width.
     */
    private float proportion = 0.27f;



    public CataProjectAdapter(Activity activity, List<TopEntity> projectBeans) {
        this.activity = activity;
        this.projectBeans = projectBeans;
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Example: with a screen 1080 px wide, width = 291.6, so iconWidth = 291. Height is
        // computed from the untruncated float: 218.7 becomes 218.
        float width = metric.widthPixels * proportion;
        iconWidth = (int) width;
        iconHeight = (int) ((width * 3) / 4);
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setDatas(List<TopEntity> projectBeans) {
        this.projectBeans = projectBeans;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or getCount throws.
        return projectBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return projectBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated and its views looked up once. Recycled rows reuse the holder
        // stored in the tag.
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

        // A recycled row may still show another project's image, so reset it to the placeholder
        // first.
        holder.iconIv.setImageResource(R.drawable.sy_cst200);
        // Clearing the key stops a download started for this row's previous project from drawing
        // here.
        holder.iconKey = null;
        final TopEntity mpbTemp = projectBeans.get(position);
        // Only values starting with "http" are fetched; anything else leaves the placeholder.
        if (!TextUtils.isEmpty(mpbTemp.getImagename())
                && mpbTemp.getImagename().startsWith("http")) {
            final String iconurl = mpbTemp.getImagename();
            final String key = DataFilecache.hashKeyForDisk(iconurl);
            holder.iconKey = key;
            Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
            final ViewHolder holder1 = holder;
            // Shows the image once the background download has cached it
            final Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The row may have been rebound while the download ran. A key mismatch means
                    // the image belongs to another project, so it is ignored.
                    if (key.equals(holder1.iconKey)) {
                        Bitmap cacheBitmap = DataCacheManager.getImageFiles(key);
                        holder1.iconIv.setImageBitmap(cacheBitmap);
                    }
                }
            };
            if (cacheBitmap != null) {
                holder.iconIv.setImageBitmap(cacheBitmap);
            } else {
                // Cache miss: the image is fetched and saved off the UI thread, and then the
                // Handler is notified to read it back from the cache.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        DataCacheManager.saveImageFile(key, iconurl);
                        handler.sendEmptyMessage(0);
                    }
                }).start();
            }
        }
        if (!TextUtils.isEmpty(mpbTemp.getDefault_class())) {
            holder.cataTv.setVisibility(View.VISIBLE);
            holder.cataTv.setText(mpbTemp.getDefault_class());
        } else {
            holder.cataTv.setVisibility(View.GONE);
        }
        // The follower line is hidden for an empty count or "0"; otherwise it shows as count plus
        // "人关注".
        if (!TextUtils.isEmpty(mpbTemp.getView()) && !"0".equals(mpbTemp.getView())) {
            holder.numTv.setVisibility(View.VISIBLE);
            holder.numTv.setText(mpbTemp.getView() + "人关注");
        } else {
            holder.numTv.setVisibility(View.GONE);
        }

        // Sizes are set on every bind, so recycled rows keep the screen-derived dimensions.
        holder.iconIv.getLayoutParams().width = iconWidth;
        holder.iconIv.getLayoutParams().height = iconHeight;
        holder.iconRl.getLayoutParams().width = iconWidth;
        holder.iconRl.getLayoutParams().height = iconHeight;
        // A null name shows as blank text instead of "null".
        holder.titleTv.setText(mpbTemp.getName() == null ? "" : mpbTemp.getName());

        String price = mpbTemp.getPrice();
        if (price != null && !"".equals(price)) {
            try {
                // Prices that already contain 万元 are shown as they are; others get 元 appended. For
                // example, "5" becomes "5元", and "3-5万元" stays unchanged.
                if (price.indexOf("万元") != -1)
                    holder.moneyTv.setText(price);
                else
                    holder.moneyTv.setText(price + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder.moneyTv.setText("");
        }

        if (!TextUtils.isEmpty(mpbTemp.getDefault_sub())) {
            holder.productTv.setVisibility(View.VISIBLE);
            holder.productTv.setText(mpbTemp.getDefault_sub());
        } else {
            holder.productTv.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it always captures the project now shown in
        // this row.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ProjectDetailActivity.class);
                i.putExtra("id", mpbTemp.getId());
                i.putExtra("item_name", mpbTemp.getName());
                i.putExtra("imgurl", mpbTemp.getWapcontent_pic());
                i.putExtra("cata", mpbTemp.getDefault_sub());
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
                // Records the "category_items" analytics event for each tap.
                MobclickAgent.onEvent(activity, "category_items");

            }
        });
        return convertView;
    }

    /**
     * Caches one row's views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        public TextView titleTv;
        public TextView cataTv;
        public TextView numTv;
        public TextView cityTv;
        public TextView productTv;
        public TextView moneyTv;
        public CacheImageView iconIv;
        public RelativeLayout iconRl;
        /**
         * Disk-cache key of the image this row currently expects, or null when there is none.
         */
        public String iconKey;

    }

}
