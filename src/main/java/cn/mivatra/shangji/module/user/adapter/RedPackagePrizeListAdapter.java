/*
 * Lists red-packet prizes, each showing a fixed title, a serial number and an amount. addAll
 * replaces the list and redraws. Tapping a row either shows a toast, when the packet already has a
 * project, or passes the packet id and row position to the presenter's goDetail. The presenter
 * comes from the caller, and the adapter uses it only inside click handlers.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.entity.RedPackagePrize;
import cn.mivatra.shangji.module.user.presenter.IRedPackagePrizeListPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 红包奖 列表
 */
public class RedPackagePrizeListAdapter extends RecyclerView.Adapter<RedPackagePrizeListAdapter.ViewHolder> {

    /**
     * Used as the context for the toast shown on click.
     */
    private Activity context;
    private List<RedPackagePrize> list;
    private IRedPackagePrizeListPresenter mPresenter;

    public RedPackagePrizeListAdapter(Activity context, IRedPackagePrizeListPresenter mPresenter) {
        this.context = context;
        this.mPresenter = mPresenter;
        list = new ArrayList<>();
    }

    /**
     * 初始化数据
     */
    public void addAll(Collection<? extends RedPackagePrize> cc) {
        this.list.clear();
        this.list.addAll(cc);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_redpackage_prize_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RedPackagePrize item = this.list.get(position);
        holder.mNameTv.setText("活动红包");
        holder.mNumberTv.setText(item.getSerial_number());
        String amount = item.getReward();
        // The reward may be null, the literal string "null" or empty, and all three show "0". For
        // example, a reward of "5" is shown as "5", while "null" is shown as "0".
        if (amount == null || "null".equals(amount) || TextUtils.isEmpty(amount)) {
            holder.mCount.setText("0");
        } else {
            // Appending "" leaves the string unchanged.
            holder.mCount.setText(amount + "");
        }
        // The listener is replaced on every bind so a recycled holder does not keep the previous
        // packet's handler.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 该红包已经选中项目  不可以再重复选择项目
                 */
                if (!TextUtils.isEmpty(item.getProject_id())) {
                    Toast.makeText(context, "该红包已选择项目", Toast.LENGTH_SHORT).show();
                } else {
                    // The id is read through position at click time, whereas the project check
                    // above uses item, which was captured at bind time.
                    String redpackage_id = RedPackagePrizeListAdapter.this.list.get(position).getId();
                    mPresenter.goDetail(redpackage_id, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.redpackage_list_tv)
        TextView mNameTv;
        @Bind(R.id.redpackage_number_tv)
        TextView mNumberTv;
        @Bind(R.id.prize_redpackage_list_count)
        TextView mCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
