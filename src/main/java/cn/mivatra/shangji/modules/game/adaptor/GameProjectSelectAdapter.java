/*
 * Shows a list of projects two per row and lets the user pick at most one of them. The constructor
 * and setDatas fold the flat SearchEntiry list into row maps keyed "1" (left) and "2" (right).
 * They also build a parallel map of selection flags per row in isSelected, under the same row
 * index. getView fills both halves of a row from those maps and wires each half's click to toggle
 * its flag. Every click first clears all flags through initIsSelectedMap, so the flags and the
 * static GameSelProjectActivity.selectId track the one chosen project, or hold "" when none is
 * chosen.
 */
package cn.mivatra.shangji.modules.game.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.widget.CacheImageView;
import cn.mivatra.shangji.modules.game.GameSelProjectActivity;
import cn.mivatra.shangji.modules.search.entity.SearchEntiry;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择项目适配器
 */
public class GameProjectSelectAdapter extends BaseAdapter {

    /**
     * One map per list row: key "1" holds the left project and key "2" the right one; a key is
     * absent when the matching source entry was null.
     */
    private List<HashMap<String, SearchEntiry>> projectLists;
    private Activity activity;
    /**
     * Share of the screen width used for each image; the constructor turns it into iconHeight.
     */
    private float proportion = 0.4f;
    /**
     * Image-loading settings handed to both CacheImageViews of every inflated row.
     */
    private DisplayImageOptions options;
    /**
     * Selection flags per row index, with the same keys as projectLists; getView and the click
     * handlers read and write these, and initIsSelectedMap resets them all to false.
     */
    private Map<Integer, HashMap<String, Boolean>> isSelected;
    /**
     * Only used to derive iconHeight; it is not applied to any view here.
     */
    private int iconWidth;
    private int iconHeight;

    /**
     * Builds the rows, sizes the images from the screen and sets up image loading. Image height is
     * 0.56 of 40% of the screen width: on a 1080 px wide display the width is 432 and the height
     * is (int) 241.92 = 241. The placeholder list_default is shown while loading, for an empty URI
     * and on failure. Each load waits 1000 ms, is cached in memory and on disk, and is decoded as
     * RGB_565. The no-argument Handler binds to the Looper of the thread running the constructor.
     * The shared selected id is cleared last, since a new list starts with nothing chosen.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public GameProjectSelectAdapter(Activity activity, List<SearchEntiry> projectBeans) {
        this.activity = activity;
        isSelected = new HashMap<>();
        // getList writes into isSelected, so that map has to exist before this call.
        projectLists = getList(projectBeans);
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        float width = metric.widthPixels * proportion;
        iconWidth = (int) width;
        iconHeight = (int) (iconWidth * 0.56);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_default) //
                .showImageForEmptyUri(R.drawable.list_default) //
                .showImageOnFail(R.drawable.list_default) //
                .resetViewBeforeLoading(false).delayBeforeLoading(1000).cacheOnDisk(true) //
                .considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).cacheInMemory(true).build();
        GameSelProjectActivity.selectId = "";
    }

    /**
     * Rebuilds the rows from the given list and clears the shared selected id, as the constructor
     * does.
     */
    public void setDatas(List<SearchEntiry> projectBeans) {
        projectLists = getList(projectBeans);
        GameSelProjectActivity.selectId = "";
    }

    /**
     * Pairs consecutive entries into rows: entries 0 and 1 form row 0, entries 2 and 3 form row 1,
     * so four projects give two rows. For each row it also stores a flag map in isSelected under
     * the row index, with a false flag for each slot that received a project. A null entry leaves
     * its slot key out of both maps.
     */
    @SuppressWarnings({"unchecked", "unused"})
    private List<HashMap<String, SearchEntiry>> getList(List<SearchEntiry> projectBeans) {
        List<HashMap<String, SearchEntiry>> listMap = new ArrayList<>();
        int row = 0;
        int limit;
        if (projectBeans.size() % 2 != 0) {
            limit = projectBeans.size() - 1;
        } else {
            limit = projectBeans.size();
        }
        // Steps by two: i is the left slot's index and i + 1 the right slot's.
        for (int i = 0; i < limit; i += 2) {
            HashMap<String, SearchEntiry> hashMap = new HashMap<>();
            HashMap<String, Boolean> isselectMap = new HashMap<>();
            if (projectBeans.get(i) != null) {
                hashMap.put("1", projectBeans.get(i));
                isselectMap.put("1", false);
            }
            if (i + 1 < projectBeans.size() && (projectBeans.get(i + 1) != null)) {
                hashMap.put("2", projectBeans.get(i + 1));
                isselectMap.put("2", false);
            }
            listMap.add(hashMap);
            // row counts the rows built in this call, so these flag indices line up with positions
            // in the returned list.
            isSelected.put(row, isselectMap);
            row++;
        }
        return listMap;
    }

    /**
     * One list item per row of two projects, not per project.
     */
    @Override
    public int getCount() {
        return projectLists.size();
    }

    @Override
    public Object getItem(int position) {
        return projectLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills one row, reusing the holder stored in the tag of a recycled view. Each half gets the
     * placeholder image and a height of iconHeight, then the project's picture if its URL starts
     * with "http". Text and badges are shown or hidden depending on whether each field is empty.
     * Checkbox state comes from isSelected rather than from the view, because recycled views carry
     * state from other rows.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // First use of this view: each child is looked up once and kept in the holder, so later
        // calls for recycled views skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.game_select_item, null);
            holder.homeheader_label_iv1 = (CacheImageView) convertView.findViewById(R.id.homeheader_iv1);
            holder.homeheader_label_iv1.setOptions(options);
            holder.homeheader_label_iv2 = (CacheImageView) convertView.findViewById(R.id.homeheader_iv2);
            holder.homeheader_label_iv2.setOptions(options);
            holder.name_1 = (TextView) convertView.findViewById(R.id.name_1);
            holder.name_2 = (TextView) convertView.findViewById(R.id.name_2);
            holder.area_1 = (TextView) convertView.findViewById(R.id.area_1);
            holder.area_2 = (TextView) convertView.findViewById(R.id.area_2);
            holder.cb_1 = (CheckBox) convertView.findViewById(R.id.cb_subject_item);
            holder.xing_name_1 = (TextView) convertView.findViewById(R.id.name_xing_1);
            holder.xing_name_2 = (TextView) convertView.findViewById(R.id.name_xing_2);
            holder.cheng_1 = (ImageView) convertView.findViewById(R.id.cheng_1);
            holder.xing_1 = (ImageView) convertView.findViewById(R.id.xing_1);
            holder.cheng_2 = (ImageView) convertView.findViewById(R.id.cheng_2);
            holder.xing_2 = (ImageView) convertView.findViewById(R.id.xing_2);
            holder.cb_2 = (CheckBox) convertView.findViewById(R.id.cb_subject_item_2);
            holder.product_tv_1 = (TextView) convertView.findViewById(R.id.project_product_tv);
            holder.product_tv_2 = (TextView) convertView.findViewById(R.id.project_product_tv_1);
            holder.money_tv_1 = (TextView) convertView.findViewById(R.id.project_money_tv);
            holder.money_tv_2 = (TextView) convertView.findViewById(R.id.project_money_tv_1);
            holder.homeheader_layout1 = (LinearLayout) convertView.findViewById(R.id.homeheader_label_ll1);
            holder.homeheader_layout2 = (LinearLayout) convertView.findViewById(R.id.homeheader_label_ll2);
            holder.hot_1 = (ImageView) convertView.findViewById(R.id.hot_1);
            holder.hot_2 = (ImageView) convertView.findViewById(R.id.hot_2);
            holder.project_cata_tv_1 = (TextView) convertView.findViewById(R.id.project_cata_tv_1);
            holder.project_cata_tv_2 = (TextView) convertView.findViewById(R.id.project_cata_tv_2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resetting to the placeholder before loading keeps a recycled view from showing another
        // row's picture while the new one loads.
        holder.homeheader_label_iv1.setImageResource(R.drawable.list_default);
        final SearchEntiry mpbTemp = projectLists.get(position).get("1");
        final HashMap<String, Boolean> isselectMap = isSelected.get(position);
        // The image sits in a RelativeLayout, so its layout params can be cast and their height
        // changed in place.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.homeheader_label_iv1.getLayoutParams();

        lp.height = iconHeight;
        if (null != mpbTemp) {
            if (!TextUtils.isEmpty(mpbTemp.getPic()) && mpbTemp.getPic().startsWith("http")) {
                String iconurl = mpbTemp.getPic();
                holder.homeheader_label_iv1.load(iconurl);
            }
            if (!TextUtils.isEmpty(mpbTemp.getTitle())) {
                holder.name_1.setVisibility(View.VISIBLE);
                holder.name_1.setText(mpbTemp.getTitle());
            } else {
                holder.name_1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp.getProvince())) {
                holder.area_1.setVisibility(View.VISIBLE);
                holder.area_1.setText(mpbTemp.getProvince());
            } else {
                holder.area_1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp.getDefault_class())) {
                holder.project_cata_tv_1.setText(mpbTemp.getDefault_class());
            } else {
                holder.project_cata_tv_1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp.getManagement_items())) {
                holder.product_tv_1.setVisibility(View.VISIBLE);
                holder.product_tv_1.setText(mpbTemp.getManagement_items());
            } else {
                holder.product_tv_1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp.getMoney())) {
                holder.money_tv_1.setVisibility(View.VISIBLE);
                holder.money_tv_1.setText(mpbTemp.getMoney());
            } else {
                holder.money_tv_1.setVisibility(View.GONE);
            }
            // Only the value "1" shows the honesty badge; otherwise it is INVISIBLE, which keeps
            // its space in the layout, unlike the GONE used for other fields.
            if (!TextUtils.isEmpty(mpbTemp.getIs_honesty()) && "1".equals(mpbTemp.getIs_honesty())) {
                holder.cheng_1.setVisibility(View.VISIBLE);
            } else {
                holder.cheng_1.setVisibility(View.INVISIBLE);
            }
            // A non-empty star text shows both the star icon and the text; an empty one hides
            // both.
            if (!TextUtils.isEmpty(mpbTemp.getXingji())) {
                holder.xing_1.setVisibility(View.VISIBLE);
                holder.xing_name_1.setText(mpbTemp.getXingji());
            } else {
                holder.xing_1.setVisibility(View.GONE);
                holder.xing_name_1.setVisibility(View.GONE);
            }
            // The hot badge appears only for the exact value "1"; an empty or any other value
            // hides it.
            if (!TextUtils.isEmpty(mpbTemp.getIs_hot())) {
                if ("1".equals(mpbTemp.getIs_hot())) {
                    holder.hot_1.setVisibility(View.VISIBLE);
                } else {
                    holder.hot_1.setVisibility(View.GONE);
                }
            } else {
                holder.hot_1.setVisibility(View.GONE);
            }
            // Tapping the left half toggles its selection, with a single choice across the whole
            // list.
            holder.homeheader_layout1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is read before clearing. If this slot was selected, isChecked is
                    // false, it stays false after the reset, and selectId becomes "". If another
                    // slot was selected, isChecked is true, that slot is cleared and this one is
                    // set.
                    Boolean isChecked = !isselectMap.get("1");
                    // Clears every row, so at most one slot in the list holds true.
                    initIsSelectedMap();
                    isselectMap.put("1", isChecked);
                    // Redraws the visible rows so a checkbox that was on in another row goes off.
                    notifyDataSetChanged();
                    // Keeps the shared id matching the flag just stored.
                    if (isChecked) {
                        GameSelProjectActivity.selectId = mpbTemp.getProject_id();
                    } else {
                        GameSelProjectActivity.selectId = "";
                    }
                }
            });
        }
        // The checkbox follows the stored flag and overrides whatever a recycled view showed.
        holder.cb_1.setChecked(isselectMap.get("1"));
        holder.homeheader_label_iv2.setImageResource(R.drawable.list_default);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.homeheader_label_iv2.getLayoutParams();
        lp2.height = iconHeight;
        // The right slot goes through the same steps as the left one, using key "2".
        final SearchEntiry mpbTemp2 = projectLists.get(position).get("2");
        if (null != mpbTemp2) {
            if (!TextUtils.isEmpty(mpbTemp2.getPic()) && mpbTemp2.getPic().startsWith("http")) {
                String iconurl = mpbTemp2.getPic();
                holder.homeheader_label_iv2.load(iconurl);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getTitle())) {
                holder.name_2.setVisibility(View.VISIBLE);
                holder.name_2.setText(mpbTemp2.getTitle());
            } else {
                holder.name_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getProvince())) {
                holder.area_2.setVisibility(View.VISIBLE);
                holder.area_2.setText(mpbTemp2.getProvince());
            } else {
                holder.area_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getDefault_class())) {
                holder.project_cata_tv_2.setText(mpbTemp2.getDefault_class());
            } else {
                holder.project_cata_tv_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getIs_honesty()) && "1".equals(mpbTemp2.getIs_honesty())) {
                holder.cheng_2.setVisibility(View.VISIBLE);
            } else {
                holder.cheng_2.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getXingji())) {
                holder.xing_2.setVisibility(View.VISIBLE);
                holder.xing_name_2.setText(mpbTemp2.getXingji());
            } else {
                holder.xing_2.setVisibility(View.GONE);
                holder.xing_name_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getManagement_items())) {
                holder.product_tv_2.setVisibility(View.VISIBLE);
                holder.product_tv_2.setText(mpbTemp2.getManagement_items());
            } else {
                holder.product_tv_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getIs_hot())) {
                if ("1".equals(mpbTemp2.getIs_hot())) {
                    holder.hot_2.setVisibility(View.VISIBLE);
                } else {
                    holder.hot_2.setVisibility(View.GONE);
                }
            } else {
                holder.hot_2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mpbTemp2.getMoney())) {
                holder.money_tv_2.setVisibility(View.VISIBLE);
                holder.money_tv_2.setText(mpbTemp2.getMoney());
            } else {
                holder.money_tv_2.setVisibility(View.GONE);
            }
            // Same single-choice toggle as the left half, applied to key "2".
            holder.homeheader_layout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Boolean isChecked = !isselectMap.get("2");
                    initIsSelectedMap();
                    isselectMap.put("2", isChecked);
                    notifyDataSetChanged();
                    if (isChecked) {
                        GameSelProjectActivity.selectId = mpbTemp2.getProject_id();
                    } else {
                        GameSelProjectActivity.selectId = "";
                    }
                }
            });
            // The right checkbox is set from the right slot's stored flag.
            holder.cb_2.setChecked(isselectMap.get("2"));
        }
        return convertView;
    }

    /**
     * Sets every flag of every row to false and keeps the keys as they are. It walks row indices 0
     * to size - 1, which relies on the isSelected keys being consecutive from zero, as getList
     * creates them. Writing to existing keys while iterating the key set is allowed because no key
     * is added or removed.
     */
    private void initIsSelectedMap() {
        for (int i = 0; i < isSelected.size(); i++) {
            HashMap<String, Boolean> isselectMap = isSelected.get(i);
            Set<String> set = isselectMap.keySet();
            for (String p : set) {
                isselectMap.put(p, false);
            }
            isSelected.put(i, isselectMap);
        }
    }

    /**
     * Caches the child views of one row item; fields ending in 1 belong to the left project and
     * fields ending in 2 to the right one.
     */
    class ViewHolder {

        public TextView name_1;
        public TextView name_2;
        public TextView area_1;
        public TextView area_2;
        public TextView product_tv_1;
        public TextView product_tv_2;
        public TextView money_tv_1;
        public TextView money_tv_2;
        public CheckBox cb_1;
        public CheckBox cb_2;
        public CacheImageView homeheader_label_iv1; //图片
        public CacheImageView homeheader_label_iv2; //图片
        public LinearLayout homeheader_layout1;
        public LinearLayout homeheader_layout2;
        public TextView xing_name_1; //星级
        public TextView xing_name_2; //星级
        public TextView project_cata_tv_1;
        public TextView project_cata_tv_2;
        public ImageView hot_1; //是否热门
        public ImageView hot_2; //是否热门
        public ImageView cheng_1; //诚信
        public ImageView cheng_2; //诚信
        public ImageView xing_1;
        public ImageView xing_2;
    }

}
