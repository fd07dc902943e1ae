/*
 * A one-row adapter that shows a fixed image and message, both given to the constructor and
 * applied in onBindViewHolder. getItemCount always returns 1, so the row exists even when the
 * message is empty. The holder's fields come from the view_placeholder layout through ButterKnife.
 */
package cn.mivatra.shangji.module.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.ViewHolder> {

    private Context context;
    private int backgroundRes;
    private String message;

    public PlaceholderAdapter(Context context, int backgroundRes, String message) {
        this.context = context;
        this.backgroundRes = backgroundRes;
        this.message = message;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_placeholder, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // backgroundRes must be a drawable resource id, since it is passed to setImageResource.
        holder.mPlaceholderIv.setImageResource(backgroundRes);
        holder.mPlaceholderTv.setText(message);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.placeholder_iv)
        ImageView mPlaceholderIv;
        @Bind(R.id.placeholder_tv)
        TextView mPlaceholderTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
