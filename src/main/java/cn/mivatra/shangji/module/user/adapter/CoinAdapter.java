/*
 * Shows coin rules in a RecyclerView, one row per Coin.RuleBean with its name and goal text.
 * addAll replaces the backing list and redraws every row. onCreateViewHolder inflates
 * activity_my_coin_item, and the holder's constructor binds that row's views through ButterKnife.
 * onBindViewHolder copies the rule at the given position into the two text views, and leaves the
 * holder's icons, arrow and container as they are in the layout.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.module.user.entity.Coin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 金豆adapter
 */
public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.CoinViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list, never null, so getItemCount returns 0 until addAll is called.
     */
    private List<Coin.RuleBean> mDatas;
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public CoinAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(CoinViewHolder holder, int position) {
        holder.mMethodTv.setText(mDatas.get(position).getName());
        holder.mCountTv.setText(mDatas.get(position).getGoal());
    }

    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params sized for the
        // RecyclerView without adding it to the parent. The RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.activity_my_coin_item, parent, false);
        CoinViewHolder holder = new CoinViewHolder(view);
        return holder;
    }

    /**
     * Replaces the contents rather than appending: the list is cleared, then filled. An empty
     * collection leaves zero rows, and a null collection makes ArrayList.addAll throw after the
     * old rows are already cleared.
     */
    public void addAll(Collection<? extends Coin.RuleBean> data) {
        this.mDatas.clear();
        this.mDatas.addAll(data);
        // Uses a full refresh because the old and new contents may differ anywhere, and no
        // per-item changes are tracked.
        notifyDataSetChanged();
    }

    static class CoinViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.coin_detail_iv)
        ImageView mDetailIv;
        @Bind(R.id.coin_method_tv)
        TextView mMethodTv;
        @Bind(R.id.coin_arrow_iv)
        ImageView mArrowIv;
        @Bind(R.id.coin_iv)
        ImageView mIv;
        @Bind(R.id.coin_count_tv)
        TextView mCountTv;
        @Bind(R.id.coin_item_rl)
        RelativeLayout mItemRl;

        CoinViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
