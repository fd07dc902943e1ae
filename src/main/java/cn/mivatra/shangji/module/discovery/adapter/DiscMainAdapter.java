/*
 * Shows a list of Activity entries in a RecyclerView, one card each with a title, a description
 * and a picture. Callers fill it through addAll, which replaces the whole list and redraws it. A
 * tap on a card puts the entry's action data key into a JSON object under "url" and passes it to
 * ActionServer to start a web action.
 */
package cn.mivatra.shangji.module.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.RectangleFrescoView;
import cn.mivatra.shangji.module.discovery.entity.Activity;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscMainAdapter extends RecyclerView.Adapter<DiscMainAdapter.DiscViewHolder> {

    private Context context;
    private List<Activity> list;

    public DiscMainAdapter(Context context) {
        this.context = context;
        // Fresco is set up here so that it is ready before any holder's picture view loads an
        // image, and this runs each time an adapter is created.
        Fresco.initialize(context);
        list = new ArrayList<>();
    }

    @Override
    public DiscViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_discover_fragment, parent, false);
        return new DiscViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscViewHolder holder, final int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the fixed
        // placeholder text, and the description works the same way.
        if (!TextUtils.isEmpty(list.get(position).getTitle())) {
            holder.mDcTitleTv.setText(list.get(position).getTitle());
        } else {
            holder.mDcTitleTv.setText("活动");
        }
        if (!TextUtils.isEmpty(list.get(position).getDescription())) {
            holder.mDcSubTitleTv.setText(list.get(position).getDescription());
        } else {
            holder.mDcSubTitleTv.setText("活动描述");
        }
        holder.mDcPic.load(list.get(position).getPic());
        // A new listener is set on every bind, and it reads the list at click time using the
        // position captured when the card was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject js = new JSONObject();
                    // A JSONException or ActionServerException is only printed, so a failed tap
                    // does nothing on screen.
                    js.put("url", list.get(position).getAction().getData().getKey());
                    ActionServer.getInstance().doAction(context, "web", "startWeb", js.toString(), null, null);
                } catch (ActionServerException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * This clears the list before adding, so it replaces and does not append: 5 entries followed
     * by addAll of 3 leaves 3, and notifyDataSetChanged then rebinds every card.
     */
    public void addAll(Collection<? extends Activity> cc) {
        list.clear();
        list.addAll(cc);
        notifyDataSetChanged();
    }

    static class DiscViewHolder extends RecyclerView.ViewHolder {

        public DiscViewHolder(View view) {
            super(view);
            // Fills the @Bind fields below through the matching ViewBinder, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.dc_title)
        TextView mDcTitleTv;
        @Bind(R.id.dc_sub_title)
        TextView mDcSubTitleTv;
        @Bind(R.id.dc_take_part)
        TextView mDcTakePartBtn;
        @Bind(R.id.dc_pic)
        RectangleFrescoView mDcPic;
    }
}
