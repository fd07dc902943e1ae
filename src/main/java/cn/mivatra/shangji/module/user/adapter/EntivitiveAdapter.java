/*
 * Lists physical prizes; each row shows an image, the reward name, the claim time and a shipping
 * address. addAll replaces the list and redraws. onBindViewHolder fills a row from its Entitative.
 * Only when no address is known does it make the row clickable; a tap then opens
 * ModifyAddressActivity with the prize id as the extra "en_id". The constructor initializes Fresco
 * with the given context, so the RectangleFrescoView rows can load their images.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.user.ModifyAddressActivity;
import cn.mivatra.shangji.module.user.entity.Entitative;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 实物奖Adapter
 */
public class EntivitiveAdapter extends RecyclerView.Adapter<EntivitiveAdapter.ViewHolder> {

    private Context context;
    private List<Entitative> list;

    public EntivitiveAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        // This runs on every construction of the adapter, before any row image is loaded through
        // load().
        Fresco.initialize(context);
    }

    /**
     * 初始化数据
     */
    public void addAll(Collection<? extends Entitative> cc) {
        this.list.clear();
        this.list.addAll(cc);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_entivitive, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Entitative entitative = this.list.get(position);
        holder.mPrizeEntityIcon.load(entitative.getImg());
        holder.mPrizeEntityName.setText(entitative.getReward());
        holder.mPrizeEntityDate.setText("领奖时间：" + entitative.getTime());

        // address stays null if getUser_info() returns null or getAddress throws, because every
        // exception is caught and only logged. That null then decides both the placeholder text
        // and whether the row is clickable.
        String address = null;
        try {
            address = entitative.getUser_info().getAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (address != null) {
            holder.mPrizeEntityAddress.setText("收货地址:" + address);

        } else {
            holder.mPrizeEntityAddress.setText("暂无收货地址，点击设置");
        }

        // The click listener is set on every bind because holders are recycled. Without the null
        // in the else branch, a row with an address could keep the click handler of an earlier
        // item that had none.
        if (address == null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ModifyAddressActivity.class);
                    // entitative is final and captured by the listener, so a tap sends the id of
                    // the prize bound here, not of whatever item the position holds later.
                    String id = entitative.getId();
                    intent.putExtra("en_id", id);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.prize_entity_icon)
        RectangleFrescoView mPrizeEntityIcon;
        @Bind(R.id.prize_entity_name)
        TextView mPrizeEntityName;
        @Bind(R.id.prize_entity_date)
        TextView mPrizeEntityDate;
        @Bind(R.id.prize_entity_address)
        TextView mPrizeEntityAddress;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
