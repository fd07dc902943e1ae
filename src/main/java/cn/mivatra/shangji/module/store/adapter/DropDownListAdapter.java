/*
 * Base adapter for the drop-down menu lists. It keeps its own list, renders each row as one line
 * of text from the subclass's getText, and highlights the one row whose position equals
 * checkItemPosition. Callers replace the data with addAll and move the highlight with
 * setCheckItem, and both refresh the list at once.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mivatra.shangji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单(DropDownMenu)里 ListView 的公共适配器: 一行一个名称, 选中项高亮
 */
public abstract class DropDownListAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until setCheckItem changes it. A value that
     * matches no row, such as -1, highlights nothing.
     */
    private int checkItemPosition = 0;

    public DropDownListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 条目显示的文字
     */
    protected abstract String getText(T item);

    /**
     * 替换全部数据
     */
    public void addAll(List<T> data) {
        // Clearing first makes this a replace, not an append. A null data list throws after the
        // old items are already gone.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 设置选中项, -1 表示不选中
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(getText(list.get(position)));
        // Both branches set the color and the background because a recycled convertView keeps
        // whatever the previous row left. Without the else branch, stale highlights would show on
        // other rows.
        if (checkItemPosition == position) {
            textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
            convertView.setBackgroundResource(R.color.default_background);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.gray_2));
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}
