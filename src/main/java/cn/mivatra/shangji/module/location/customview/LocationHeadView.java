/*
 * Header view for the city picker with two sections, recently visited cities and hot cities, each
 * laid out in rows of three equal-width city labels. setVisitCity and setHotCity rebuild a section
 * and hide it when its list is null or empty. setAllCityList supplies the list that a tapped city
 * is matched against by name. A tap stores the chosen City as JSON under current_city, returns the
 * same JSON in the city extra with RESULT_OK, and finishes the hosting Activity, so this view must
 * be created with an Activity context.
 */
package cn.mivatra.shangji.module.location.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.location.City;
import cn.mivatra.wireless.common.storage.CommonSharePreference;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表的头部:最近访问的城市和热门城市,点击即选中该城市
 */
public class LocationHeadView extends LinearLayout {
    /**
     * Number of cities per row; also the divisor for the filler count in fillCities.
     */
    private static final int COLUMN = 3;

    private TextView mVisitTitleTv;
    private LinearLayout mVisitLl;
    private TextView mHotTitleTv;
    private LinearLayout mHotLl;

    /**
     * Holds a private copy, so later changes to the caller's list do not affect matching. While it
     * is empty, the tapped City itself is saved.
     */
    private List<City> mAllCityList = new ArrayList<>();

    public LocationHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_location_head, this);
        mVisitTitleTv = (TextView) findViewById(R.id.location_visit_title_tv);
        mVisitLl = (LinearLayout) findViewById(R.id.location_visit_ll);
        mHotTitleTv = (TextView) findViewById(R.id.location_hot_title_tv);
        mHotLl = (LinearLayout) findViewById(R.id.location_hot_ll);
        // Both sections start hidden until data is supplied.
        setVisitCity(null);
        setHotCity(null);
    }

    /**
     * 最近访问的城市
     */
    public void setVisitCity(List<City> list) {
        fillCities(mVisitTitleTv, mVisitLl, list);
    }

    /**
     * 热门城市
     */
    public void setHotCity(List<City> list) {
        fillCities(mHotTitleTv, mHotLl, list);
    }

    /**
     * 全部城市,用于把点击的城市对应到城市列表中的同名城市
     */
    public void setAllCityList(List<City> list) {
        mAllCityList.clear();
        if (list != null) {
            mAllCityList.addAll(list);
        }
    }

    private void fillCities(TextView titleTv, LinearLayout container, List<City> list) {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        container.removeAllViews();
        if (list == null || list.isEmpty()) {
            titleTv.setVisibility(GONE);
            container.setVisibility(GONE);
            return;
        }
        titleTv.setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on. Index 0 always creates one, so row is
            // never null when a label is added.
            if (i % COLUMN == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                container.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final City city = list.get(i);
            TextView cityTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_location_head_city, row, false);
            cityTv.setText(city.getCityName());
            cityTv.setGravity(Gravity.CENTER);
            cityTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCity(city);
                }
            });
            // Width 0 with weight 1 splits each row evenly among its three slots.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Converts 6 dp to pixels; for example, density 2.0 gives 12 px on every side.
            int margin = (int) (6 * getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            row.addView(cityTv, params);
        }
        // 最后一行不足时补空位,保持每列宽度一致
        int rest = list.size() % COLUMN;
        if (rest != 0) {
            // For example, 7 cities leave rest 1, so slots 1 and 2 of the last row get blank
            // weighted views; a rest of 0 needs none. Here row is the last row created.
            for (int i = rest; i < COLUMN; i++) {
                row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
            }
        }
    }

    /**
     * 选中城市:保存为当前城市并把结果返回给启动城市选择的页面
     */
    private void selectCity(City city) {
        City selected = city;
        // Picks the first entry in the full list with the same non-empty name, so the saved City
        // carries that entry's id and index letter. Without a match, the tapped object is kept.
        for (City c : mAllCityList) {
            if (!TextUtils.isEmpty(c.getCityName()) && c.getCityName().equals(city.getCityName())) {
                selected = c;
                break;
            }
        }
        // Serialised once, so the stored preference and the returned extra are identical.
        String json = new Gson().toJson(selected);
        CommonSharePreference.set("current_city", json);
        // Throws ClassCastException if the context is not an Activity.
        Activity activity = (Activity) getContext();
        Intent intent = new Intent();
        intent.putExtra("city", json);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
