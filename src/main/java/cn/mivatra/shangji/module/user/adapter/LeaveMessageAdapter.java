/*
 * Shows leave messages in a RecyclerView, one row per message, with the project the message
 * belongs to, the message text and a contact line. addAll replaces the whole backing list and
 * redraws every row. onBindViewHolder fills a recycled row from the entry at its position,
 * rebuilding one label view per management item. Tapping a row sends a "startProjectDetail" action
 * through ActionServer with the project id as JSON. The pos list lives across binds and marks
 * positions whose entry had labels.
 */
package cn.mivatra.shangji.module.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.common.weight.CircleFrescoView;
import cn.mivatra.shangji.module.user.entity.LeaveMessage;
import cn.mivatra.wireless.common.actionserver.ActionServer;
import cn.mivatra.wireless.common.actionserver.ActionServerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveMessageAdapter extends RecyclerView.Adapter<LeaveMessageAdapter.ViewHolder> {
    private List<LeaveMessage> list;
    private Context context;
    /**
     * Positions are appended on each bind that finds labels, so a position can appear many times.
     * Nothing in the shown code clears this list, not even addAll.
     */
    private List<Integer> pos = new ArrayList<>();

    public LeaveMessageAdapter(Context context) {
        this.list = new ArrayList<>();
        this.context = context;
    }

    /**
     * 初始化数据
     */
    public void addAll(Collection<? extends LeaveMessage> cc) {
        // Clearing before adding makes this a replace, not an append, so an empty collection
        // leaves the adapter empty.
        this.list.clear();
        this.list.addAll(cc);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_leave_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LeaveMessage message = list.get(position);
        // Recycled holders still carry the previous row's labels, so the container is hidden and
        // emptied before it is rebuilt.
        holder.mLabelLl.setVisibility(View.GONE);
        holder.mLabelLl.removeAllViews();
        // A single params object is shared by every label in this row; the loop sets the same
        // gravity and 6-pixel margins on it each time.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This local list shadows the adapter's field, which is why the click target later reads
        // this.list.
        List<String> list = message.getProject().getManagement_items();
        // A null item list counts as zero items, so no labels are added.
        int size = list == null ? 0 : list.size();
        if (size > 0) {
            pos.add(position);
        }
        // Because pos only grows, a position marked by an earlier bind keeps its label row visible
        // even when its current entry has no items; the row is then empty.
        if (pos.contains(position)) {
            holder.mLabelLl.setVisibility(View.VISIBLE);
        } else {
            holder.mLabelLl.setVisibility(View.GONE);
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                TextView tv = new TextView(context);
                params.gravity = Gravity.CENTER;
                params.setMargins(6, 6, 6, 6);
                tv.setLayoutParams(params);
                tv.setBackgroundResource(R.drawable.shape_project_item_label);
                // A failure while setting one label's text is only printed, and that label is
                // still added.
                try {
                    tv.setText(list.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv.setTextColor(context.getResources().getColor(R.color.gray_3));
                tv.setTextSize(11f);
                holder.mLabelLl.addView(tv);
            }
        }
        if (!TextUtils.isEmpty(message.getProject().getTitle())) {
            holder.mTitleTv.setText(message.getProject().getTitle());
        } else {
            holder.mTitleTv.setText("");
        }
        if (!TextUtils.isEmpty(message.getProject().getMoney())) {
            holder.mMoneyTv.setText(message.getProject().getMoney());
        } else {
            holder.mMoneyTv.setText("");
        }
        if (!TextUtils.isEmpty(message.getMessage())) {
            holder.mContactContent.setText(message.getMessage());
        } else {
            holder.mContactContent.setText("");
        }
        if (!TextUtils.isEmpty(message.getProject().getProvince())) {
            holder.mLocationTv.setVisibility(View.VISIBLE);
            holder.mLocationTv.setText(message.getProject().getProvince());
        } else {
            holder.mLocationTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message.getProject().getIs_honesty())) {
            // Only the exact string "1" shows the verified tag; any other non-empty value hides
            // it.
            if ("1".equals(message.getProject().getIs_honesty())) {
                holder.mVerifyTv.setVisibility(View.VISIBLE);
            } else {
                holder.mVerifyTv.setVisibility(View.GONE);
            }
        } else {
            holder.mVerifyTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message.getProject().getPic())) {
            holder.mLogoIv.load(message.getProject().getPic());
        } else {
            // Clearing the image keeps a recycled row from showing the previous entry's logo.
            holder.mLogoIv.setImageURI((Uri) null);
        }
        String name = message.getProject().getName();
        String tel = message.getProject().getTel();
        StringBuilder sb = new StringBuilder();
        // With name N and tel T the line reads "N T". With a name but no tel it reads "N " with a
        // trailing space. A tel without a name gives an empty line.
        if (!TextUtils.isEmpty(name)) {
            sb.append(name).append(" ");
            if (!TextUtils.isEmpty(tel)) {
                sb.append(tel);
            }
            holder.mContactName.setText(sb.toString());
        } else {
            holder.mContactName.setText("");
        }
        // The id is copied into a final local so the click listener keeps the value for this
        // position.
        final String project_id = this.list.get(position).getProject().getProject_id();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("project_id", project_id);
                    // The last two arguments are null. Failures to build the JSON or run the
                    // action are only printed, so the tap does nothing visible.
                    ActionServer.getInstance().doAction(context, "project", "startProjectDetail", jsonObject.toString(), null, null);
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
     * The view fields are injected by ButterKnife.bind in the constructor from the row layout's
     * ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iph_project_logo_iv)
        CircleFrescoView mLogoIv;
        @Bind(R.id.lm_title_tv)
        TextView mTitleTv;
        @Bind(R.id.lm_location_tv)
        TextView mLocationTv;
        @Bind(R.id.lm_verify_tv)
        TextView mVerifyTv;
        @Bind(R.id.lm_label_ll)
        LinearLayout mLabelLl;
        @Bind(R.id.lm_money_tv)
        TextView mMoneyTv;
        @Bind(R.id.lm_contact_name)
        TextView mContactName;
        @Bind(R.id.lm_contact_content)
        TextView mContactContent;
        @Bind(R.id.iph_activity_ll)
        LinearLayout mActivityLl;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
