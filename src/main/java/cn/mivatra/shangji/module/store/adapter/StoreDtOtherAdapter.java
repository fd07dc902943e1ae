/*
 * Shows a list of stores as RecyclerView rows, each with image, name, area, address, a claimed or
 * unclaimed badge and a monthly price, and opens the store's detail screen when a row is tapped.
 * Callers push data through addAll, which replaces the whole list and triggers a full redraw.
 * onBindViewHolder then reads one Store per position from that list and fills the views held by
 * ViewHolder, which are bound once when the row layout is inflated.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.module.store.StoreDetailActivity;
import cn.mivatra.shangji.module.store.entity.Store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreDtOtherAdapter extends RecyclerView.Adapter<StoreDtOtherAdapter.ViewHolder> {

    private Context            context;
    /**
     * Backing data for every row; it starts empty, so getItemCount is 0 until addAll is called.
     */
    private List<Store> list;
    private int type;

    public StoreDtOtherAdapter(Context context,int type) {
        this.context = context;
        this.type= type;
        list = new ArrayList<>();
    }

    public StoreDtOtherAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies its layout params, while false leaves attaching the row to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_store_other_look, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Store store = list.get(position);
        holder.mStoreSearchName.setText(store.getName());
        // The area is concatenated as is, so an area of 45 yields "面积：45m".
        holder.mStoreSearchArea.setText("面积：" + store.getArea() + "m");
        holder.mStoreSearchLocation.setText(store.getAddress());
        holder.mStoreSearchIcon.load(store.getSimage());
        String is_claim = store.getIs_claim();
        // Only the exact string "0" counts as unclaimed; null or any other value disables the
        // badge and labels it claimed.
        if ("0".equals(is_claim)) {
            holder.mStoreSearchClaimBtn.setEnabled(true);
            holder.mStoreSearchClaimBtn.setText("未认领");
            holder.mStoreSearchClaimBtn.setTextColor(Color.WHITE);
        } else {
            holder.mStoreSearchClaimBtn.setEnabled(false);
            holder.mStoreSearchClaimBtn.setText("已认领");
            holder.mStoreSearchClaimBtn.setTextColor(Color.BLACK);
        }

        String month_price = store.getMonth_price();
        // Three price cases: null shows "待定", the literal "面议" is shown unchanged, and any other
        // value, such as "3000", is wrapped in red font markup and followed by the per-month unit
        // "元/月".
        if(month_price==null){holder.mStoreSearchMoney.setText("待定");}
        else if("面议".equals(month_price)){holder.mStoreSearchMoney.setText("面议");}
        else{
            holder.mStoreSearchMoney.setText(Html.fromHtml("<font size = '17' color = '#F22F43'>" + month_price + "</font>" + "元/月"));}
        holder.itemView.setOnClickListener(null);
        /******** ListItem点击事件 ********/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's store id travels to StoreDetailActivity under the extra key "id";
                // store is final and captured, so each listener keeps the store of the position it
                // was bound for.
                Intent it = new Intent(context, StoreDetailActivity.class);
                String id = store.getId();
                it.putExtra("id", id);
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces rather than appends: the old items are dropped before the new ones are copied in,
     * so callers pass the full list every time.
     */
    public void addAll(Collection<? extends Store> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.store_search_icon)
        CircleFrescoView mStoreSearchIcon;
        @Bind(R.id.store_search_name)
        TextView         mStoreSearchName;
        @Bind(R.id.store_search_claim_btn)
        TextView         mStoreSearchClaimBtn;
        @Bind(R.id.store_search_area)
        TextView         mStoreSearchArea;
        @Bind(R.id.store_search_money)
        TextView         mStoreSearchMoney;
        @Bind(R.id.store_search_location)
        TextView         mStoreSearchLocation;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
