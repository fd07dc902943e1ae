/*
 * Shows projects in a RecyclerView, one ProjectItemView built in code per item. setData replaces
 * the list and addData appends a page to it.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.mivatra.shangji.module.project.ProjectItemView;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;

import java.util.List;

public class DefaultProjectAdapter extends RecyclerView.Adapter<DefaultProjectAdapter.ProjectViewHolder> {
    private List<ProjectItemBean> data;

    public void setData(List<ProjectItemBean> inputData) {
        data = inputData;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object given to setData, so that list grows too. When either list is
     * null nothing happens, so a page added before setData is dropped.
     */
    public void addData(List<ProjectItemBean> inputData) {
        if (data != null && inputData != null) {
            data.addAll(inputData);
            notifyDataSetChanged();
        }
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectViewHolder(new ProjectItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, int position) {
        holder.view.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        private ProjectItemView view;

        public ProjectViewHolder(ProjectItemView v) {
            super(v);
            view = v;
        }
    }
}
