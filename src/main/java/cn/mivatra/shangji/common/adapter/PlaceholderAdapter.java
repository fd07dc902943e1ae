/*
 * Supplies a single list row showing a placeholder icon and message, with taps passed on to a
 * listener. The constructor stores the resource, text and listener through the setters,
 * substituting a do-nothing listener when none is given. getView rebinds all of these on each
 * call, so setter changes show up on the next redraw.
 */
package cn.mivatra.shangji.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.shangji.R;

/**
 * 占位信息adapter
 **/
public class PlaceholderAdapter extends BaseAdapter {
    private Context context;
    private OnPlaceholderClickListener onPlaceholderClickListener;
    /**
     * Drawable resource id for the icon; 0 until set.
     */
    private int placeholderRes = 0;
    private String placeholderText = "";

    public PlaceholderAdapter(Context context, int placeholderRes, String placeholderText,
            OnPlaceholderClickListener onNoDataClickListener) {
        this.context = context;
        setPlaceholderRes(placeholderRes);
        setPlaceholderText(placeholderText);
        setOnPlaceholderClickListener(onNoDataClickListener);
        // A null listener is replaced with one that ignores taps, so callers may pass null.
        if (onNoDataClickListener == null) {
            setOnPlaceholderClickListener(new OnPlaceholderClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getCount() {
        // Always exactly one row, whatever else is set.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data; the position itself serves as the item.
        return position;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.view_placeholder, null);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.placeholder_iv);
            holder.msgTv = (TextView) convertView.findViewById(R.id.placeholder_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iconIv.setImageResource(placeholderRes);
        holder.msgTv.setText(placeholderText);

        // Reads the field on each tap, so a listener swapped in later through the setter is the
        // one called; the null check covers a null passed to that setter.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onPlaceholderClickListener != null) {
                    onPlaceholderClickListener.onClick(v);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iconIv;
        TextView msgTv;
    }

    /**
     * Callback for taps anywhere on the placeholder row.
     */
    public interface OnPlaceholderClickListener {
        public void onClick(View v);
    }

    public OnPlaceholderClickListener getOnPlaceholderClickListener() {
        return onPlaceholderClickListener;
    }

    public void setOnPlaceholderClickListener(OnPlaceholderClickListener onPlaceholderClickListener) {
        this.onPlaceholderClickListener = onPlaceholderClickListener;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public String getPlaceholderText() {
        return placeholderText;
    }

    public void setPlaceholderText(String placeholderText) {
        this.placeholderText = placeholderText;
    }

}
