/*
 * Shows the project list or, when the list is null or empty, a single full-size placeholder row
 * with a drawable and a message. getItemCount and getItemViewType both rely on isPlaceholder, so
 * position 0 is the placeholder only while there is no data. showPlaceholder only stores the
 * content and refreshes the list; the placeholder appears whenever the data is empty.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.mivatra.shangji.module.project.ProjectItemView;
import cn.mivatra.shangji.module.project.entity.ProjectItemBean;
import cn.mivatra.wireless.common.widget.pullrefreshview.PlaceholderView;

import java.util.List;

public class ProjectHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProjectItemBean> data;
    /**
     * Default message until showPlaceholder sets one; the drawable starts as null.
     */
    private String mPlaceholderMessage = "下拉刷新";
    private Drawable mPlaceholderDrawable;
    private static final int PROJECT = 0;
    private static final int PLACEHOLDER = 1;

    public void setData(List<ProjectItemBean> inputData) {
        data = inputData;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * Appends into the list object given to setData; the call is ignored while either list is
     * null, so after setData(null) no page can be added.
     */
    public void addData(List<ProjectItemBean> inputData) {
        if (data != null && inputData != null) {
            data.addAll(inputData);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case PROJECT:
                holder = new ProjectViewHolder(new ProjectItemView(parent.getContext()));
                break;
            case PLACEHOLDER:
                holder = new PlaceholderViewHolder(new PlaceholderView(parent.getContext()));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type, not the position, picks the branch, and it matches the view type
        // chosen in getItemViewType.
        if (holder instanceof ProjectHomeAdapter.PlaceholderViewHolder) {
            PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
            placeholderViewHolder.view.show(mPlaceholderDrawable, mPlaceholderMessage);
            // Full-size layout params are applied on each bind so the placeholder row fills the
            // list area.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            placeholderViewHolder.view.setLayoutParams(layoutParams);
        } else {
            ProjectViewHolder projectViewHolder = (ProjectViewHolder) holder;
            projectViewHolder.view.setData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with an empty list the count is 1 and position 0 is PLACEHOLDER; with 3 items,
        // positions 0 to 2 are all PROJECT.
        return position == 0 && isPlaceholder() ? PLACEHOLDER : PROJECT;
    }

    @Override
    public int getItemCount() {
        return isPlaceholder() ? 1 : data.size();
    }

    private boolean isPlaceholder() {
        // A null list and an empty list are treated alike.
        return data == null || data.size() < 1;
    }


    public void showPlaceholder(Drawable drawable, String message) {
        mPlaceholderDrawable = drawable;
        mPlaceholderMessage = message;
        notifyDataSetChanged();
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        private PlaceholderView view;

        public PlaceholderViewHolder(PlaceholderView v) {
            super(v);
            view = v;
        }
    }

    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        private ProjectItemView view;

        public ProjectViewHolder(ProjectItemView v) {
            super(v);
            view = v;
        }
    }
}
