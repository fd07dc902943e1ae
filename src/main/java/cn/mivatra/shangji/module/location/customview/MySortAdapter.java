/*
 * ListView adapter over a list of cities that is already sorted by index letter; it does no
 * sorting itself. getView shows a letter header on a row whenever that row's letter differs from
 * the row above. getPositionForSection lets an index bar jump to the first city with a given
 * letter. addAll replaces the whole list and refreshes the view.
 */
package cn.mivatra.shangji.module.location.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.location.City;

import java.util.ArrayList;
import java.util.List;

/**
 * 按拼音首字母排好序的城市列表,每组第一项显示该组字母
 */
public class MySortAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<City> mList = new ArrayList<>();

    public MySortAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addAll(List<City> list) {
        mList.clear();
        // Because the list is cleared first, this replaces the contents rather than appending. A
        // null list throws.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public City getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a city across addAll calls.
        return position;
    }

    /**
     * 某个字母的第一个城市的位置,没有该字母时返回-1
     */
    public int getPositionForSection(int section) {
        // Scans from the top and compares the upper-cased first character of firstLetter with
        // section as a char code. For example, section 'B' (66) matches a city whose firstLetter
        // is "b". Cities with a null or empty letter are skipped.
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getFirstLetter();
            if (letter != null && letter.length() > 0 && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then reused. The holder caches the two TextViews, so
        // findViewById runs only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_location_city, parent, false);
            holder = new ViewHolder();
            holder.letterTv = (TextView) convertView.findViewById(R.id.item_city_letter_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_city_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = mList.get(position);
        String letter = city.getFirstLetter();
        // A header shows on the first row, on rows whose letter is null, and where the letter
        // differs from the previous row; for example, letters A, A, B show headers on rows 0 and
        // 2. Visibility is set on both branches because recycled rows keep their old state.
        if (position == 0 || letter == null || !letter.equals(mList.get(position - 1).getFirstLetter())) {
            holder.letterTv.setVisibility(View.VISIBLE);
            holder.letterTv.setText(letter);
        } else {
            holder.letterTv.setVisibility(View.GONE);
        }
        holder.nameTv.setText(city.getCityName());
        return convertView;
    }

    static class ViewHolder {
        TextView letterTv;
        TextView nameTv;
    }
}
