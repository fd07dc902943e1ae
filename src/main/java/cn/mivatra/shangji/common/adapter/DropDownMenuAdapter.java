/*
 * RecyclerView adapter that shows the names of IDropDownMenuBean items and keeps a single
 * selection. The selection is stored as a mark string "id:name" rather than a position, so setData
 * and addData leave it in place. A click sets the mark, rebinds every row and then tells the
 * optional listener. During binding each row compares its own mark, so the chosen row gets
 * colorAccent on default_background and the others gray on white.
 */
package cn.mivatra.shangji.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.entity.IDropDownMenuBean;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenuAdapter<T extends IDropDownMenuBean> extends RecyclerView.Adapter<DropDownMenuAdapter.DropDownMenuViewHolder> {

    private List<T> data;
    /**
     * Empty means nothing is selected, and clear resets it; items sharing the same id and name
     * would all be highlighted.
     */
    private String mCurSelectedMark = "";

    public void setData(List<T> data) {
        // Stores the caller's list itself, so later addData calls append into that same list.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Does nothing until setData has supplied a list, and ignores a null argument.
        if (this.data != null && data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

    }

    public void clear() {
        this.data = new ArrayList<>();
        this.mCurSelectedMark = "";
        notifyDataSetChanged();
    }

    @Override
    public DropDownMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_drop_down, null);
        return new DropDownMenuViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DropDownMenuViewHolder holder, final int position) {
        final T item = data.get(position);
        holder.nameTv.setText(item.getName());

        // Example: an item with id "3" and name "abc" is highlighted only when the mark is exactly
        // "3:abc".
        if (!TextUtils.isEmpty(mCurSelectedMark) && mCurSelectedMark.equals(item.getId() + ":" + item.getName())) {
            holder.nameTv.setTextColor(holder.nameTv.getContext().getResources().getColor(R.color.colorAccent));
            holder.nameTv.setBackgroundResource(R.color.default_background);
        } else {
            holder.nameTv.setTextColor(holder.nameTv.getContext().getResources().getColor(R.color.gray_2));
            holder.nameTv.setBackgroundResource(R.color.white);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurSelectedMark = item.getId() + ":" + item.getName();
                // Full refresh so the previously highlighted row is rebound with the plain
                // colours.
                notifyDataSetChanged();
                if (onDropDownMenuItemClickListener != null) {
                    // position is the value captured when this row was bound.
                    onDropDownMenuItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No data yet counts as zero rows, so the list can be attached before setData.
        return data == null ? 0 : data.size();
    }

    public static class DropDownMenuViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text)
        TextView nameTv;

        public DropDownMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnDropDownMenuItemClickListener onDropDownMenuItemClickListener;

    public void setOnDropDownMenuItemClickListener(OnDropDownMenuItemClickListener onDropDownMenuItemClickListener) {
        this.onDropDownMenuItemClickListener = onDropDownMenuItemClickListener;
    }

    public interface OnDropDownMenuItemClickListener<T extends IDropDownMenuBean> {
        void onItemClick(T item, int position);
    }

}
