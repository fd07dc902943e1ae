/*
 * Shows stores for rent or sale as RecyclerView rows and gives each row two actions: tapping the
 * row opens the store's detail screen, and tapping the claim badge opens the claim screen. Data
 * enters only through addAll, which replaces the list and redraws it. onBindViewHolder maps one
 * Store to the row's views, substituting text when the area or price is missing. Unlike
 * StoreDtOtherAdapter, the price amount and its unit sit in two separate views.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.module.store.StoreClaimActivity;
import cn.mivatra.shangji.module.store.StoreDetailActivity;
import cn.mivatra.shangji.module.store.entity.Store;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreRentOrSellAdapter extends RecyclerView.Adapter<StoreRentOrSellAdapter.ViewHolder> {

    private Context             context;
    private List<Store> list;
    private int type;

    public StoreRentOrSellAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
        list = new ArrayList<>();
        // Fresco is set up here, before any CircleFrescoView load; the one-argument constructor
        // does not call it.
        Fresco.initialize(context);
    }

    public StoreRentOrSellAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_store_rentsell, parent, false);//这里加载布局
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Store store = list.get(position);
        holder.mStoreSearchName.setText(store.getName());
        // Area counts as missing when it is null or its string form is "null", which gives
        // "面积：未知"; otherwise an area of 45 shows "面积：45m".
        if (store.getArea() == null || store.getArea().toString().trim().equals("null")) {
            holder.mStoreSearchArea.setText("面积：" + "未知");
        } else {
            holder.mStoreSearchArea.setText("面积：" + store.getArea() + "m");
        }
        holder.mStoreSearchLocation.setText(store.getAddress());
        // The placeholder and error image are set before load, so the default store picture covers
        // both the pending case and the failed case.
        holder.mStoreSearchIcon.setPlaceholderErrorImage(context,R.mipmap.store_default,R.mipmap.store_default);
        String simage = null;
        // If getSimage throws, the trace is printed and simage stays null, and that null is then
        // passed to load.
        try {
            simage = store.getSimage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mStoreSearchIcon.load(simage);
        String is_claim = store.getIs_claim();
        // Only "0" means unclaimed, which enables the badge with white text; anything else, null
        // included, disables it with black text.
        if ("0".equals(is_claim)) {
            holder.mStoreSearchClaimBtn.setEnabled(true);
            holder.mStoreSearchClaimBtn.setText("未认领");
            holder.mStoreSearchClaimBtn.setTextColor(Color.WHITE);
        } else {
            holder.mStoreSearchClaimBtn.setEnabled(false);
            holder.mStoreSearchClaimBtn.setText("已认领");
            holder.mStoreSearchClaimBtn.setTextColor(Color.BLACK);
        }
        /*
        判断 出租租金/出售价格是否存在，存在就显示相应的价格显示和单位
        不存在就显示 ‘面议’，同时单位不显示。
         */
        if (store.getMonth_price() == null || store.getMonth_price().equals("null")) {
            // With no price (null or the text "null"), the amount is left blank and the unit view
            // shows "面议" in place of a unit.
            holder.mStoreSearchMoney.setText("");         //出租租金/出售价格
            holder.mTemp.setText("面议");                 //单位
        } else {
            // A present price such as "3000" is shown as is, with "元/月" in the unit view.
            holder.mStoreSearchMoney.setText(store.getMonth_price());        //出租租金/出售价格
            holder.mTemp.setText("元/月");                                    //单位
        }
        /******** ListItem点击事件 ********/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, StoreDetailActivity.class);
                String id = store.getId();
                it.putExtra("id", id);
                context.startActivity(it);
            }
        });
        /********点击“认领”，跳转到认领界面****/
        holder.mStoreSearchClaimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claim screen receives the id under "store_id", a different key from the
                // detail screen's "id". A disabled view does not deliver clicks, so only unclaimed
                // rows reach this listener.
                Intent it = new Intent(context, StoreClaimActivity.class);
                String id = store.getId();
                it.putExtra("store_id", id);
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces rather than appends: the current items are dropped first, so callers must pass the
     * complete list each time.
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
        @Bind(R.id.temp1)
        TextView         mTemp;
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
