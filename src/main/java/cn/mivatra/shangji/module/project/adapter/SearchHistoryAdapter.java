/*
 * RecyclerView adapter listing search-history keywords. setData stores the caller's list reference
 * and refreshes the view. Each row shows its keyword and, when tapped, passes that keyword to the
 * presenter's doSearch. The presenter is optional; without one, taps do nothing.
 */
package cn.mivatra.shangji.module.project.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.project.entity.SearchHistoryBean;
import cn.mivatra.shangji.module.project.presenter.AProjectSearchPresenter;

import java.util.List;

/**
 * 搜索历史列表, 点击某条历史记录即按该关键词搜索
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {
    private List<SearchHistoryBean> data;
    private AProjectSearchPresenter mProjectSearchPresenter;

    public void setProjectSearchPresenter(AProjectSearchPresenter projectSearchPresenter) {
        mProjectSearchPresenter = projectSearchPresenter;
    }

    public void setData(List<SearchHistoryBean> inputData) {
        data = inputData;
        notifyDataSetChanged();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // data cannot be null here, because getItemCount returns 0 while it is null.
        final SearchHistoryBean bean = data.get(position);
        holder.keywordTv.setText(bean.keyword);
        // A new listener is set on every bind, so a recycled row searches the keyword of the bean
        // currently bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProjectSearchPresenter != null) {
                    mProjectSearchPresenter.doSearch(bean.keyword);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView keywordTv;

        public HistoryViewHolder(View v) {
            super(v);
            keywordTv = (TextView) v.findViewById(R.id.search_history_keyword_tv);
        }
    }
}
