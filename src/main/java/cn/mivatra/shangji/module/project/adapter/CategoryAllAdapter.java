/*
 * Shows a list of first-level categories, each drawn by a CategoryFirstSubView built in code, with
 * an optional hot entry that can be put at the top.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.mivatra.shangji.module.project.CategoryFirstSubView;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;

import java.util.List;

public class CategoryAllAdapter extends RecyclerView.Adapter<CategoryAllAdapter.ViewHolder> {
    private List<FirstCategoryBean> mData;

    public void setData(List<FirstCategoryBean> data) {
        mData =data ;
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 of the same list object given to setData, so the caller's list changes
     * too. It does nothing before setData has a list, and calling it twice adds the entry twice.
     */
    public void setHotData(FirstCategoryBean hotData) {
        if(mData!=null){
            mData.add(0,hotData);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryFirstSubView v = new CategoryFirstSubView(parent.getContext());
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FirstCategoryBean firstCategoryBean = mData.get(position);
        holder.categoryFirstSubView.setFirstCategoryBean(firstCategoryBean);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(CategoryFirstSubView v) {
            super(v);
            // Binds annotated fields of the holder; this holder declares none, so
            // categoryFirstSubView is set by hand on the next line.
            ButterKnife.bind(this, v);
            categoryFirstSubView = v;
        }
        public CategoryFirstSubView categoryFirstSubView;
    }
}
