/*
 * Shows red package entries in a RecyclerView, one RedPackageItemView built in code per entry.
 * setData replaces the list and addData appends to it.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.mivatra.shangji.module.project.RedPackageItemView;
import cn.mivatra.shangji.module.project.entity.RedPackageItemBean;

import java.util.List;

public class RedPackageAdapter extends RecyclerView.Adapter<RedPackageAdapter.RedPackageViewHolder> {
    private List<RedPackageItemBean> data;

    public void setData(List<RedPackageItemBean> inputData) {
        data = inputData;
        notifyDataSetChanged();
    }

    public void addData(List<RedPackageItemBean> inputData) {
        // Appends into the list given to setData, which changes it for its owner too; skipped when
        // either list is null.
        if (data != null && inputData != null) {
            data.addAll(inputData);
            notifyDataSetChanged();
        }
    }

    @Override
    public RedPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RedPackageViewHolder(new RedPackageItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RedPackageViewHolder holder, int position) {
        holder.view.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public static class RedPackageViewHolder extends RecyclerView.ViewHolder {
        private RedPackageItemView view;

        public RedPackageViewHolder(RedPackageItemView v) {
            super(v);
            view = v;
        }
    }
}
