/*
 * ListView adapter over a list of prize entries. Each row comes in one of two forms, chosen by the
 * entry's is_object value. For "1", the row shows an address section with user_info, and a tap
 * opens AddressActivity with the entry id and the user's contact details. For "0", the row shows
 * the serial and project sections, and a tap opens GameSelProjectActivity with the id. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package cn.mivatra.shangji.user.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;
import cn.mivatra.shangji.modules.game.GameSelProjectActivity;
import cn.mivatra.shangji.user.entity.PrizeEntity;
import cn.mivatra.shangji.user.entity.UserInfo;
import cn.mivatra.shangji.user.ui.AddressActivity;

import java.util.List;

public class PrizeAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Holds the caller's list reference. getCount and getView read it directly, so changes the
     * caller makes to the list show up on the next redraw.
     */
    private List<PrizeEntity> projectBeans;

    public PrizeAdapter(Activity activity, List<PrizeEntity> projectBeans) {
        this.activity = activity;
        this.projectBeans = projectBeans;

    }


    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setDatas(List<PrizeEntity> projectBeans) {
        this.projectBeans = projectBeans;
    }

    @Override
    public int getCount() {
        return projectBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return projectBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated and its child views looked up only when no recycled view is offered; a
        // recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_prize_item, null);
            holder.prize_title_tv = (TextView) convertView.findViewById(R.id.prize_title_tv);
            holder.prize_ser_tv = (TextView) convertView.findViewById(R.id.prize_ser_tv);
            holder.prize_item_tv = (TextView) convertView.findViewById(R.id.prize_item_tv);
            holder.prize_address_tv = (TextView) convertView.findViewById(R.id.prize_address_tv);
            holder.prize_time = (TextView) convertView.findViewById(R.id.prize_time);
            holder.prize_ser_ll = (LinearLayout) convertView.findViewById(R.id.prize_ser_ll);
            holder.prize_item_ll = (LinearLayout) convertView.findViewById(R.id.prize_item_ll);
            holder.prize_address_ll = (LinearLayout) convertView.findViewById(R.id.prize_address_ll);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener built below captures this row's entry. Each bind replaces
        // the listener left on a recycled row.
        final PrizeEntity mpbTemp = projectBeans.get(position);
        final String isobject = mpbTemp.getIs_object();

        // For empty values, or values other than "1" and "0", the three sections keep the
        // visibility they had when the recycled row was last bound.
        if (!TextUtils.isEmpty(isobject)) {

            if ("1".equals(isobject)) {
                holder.prize_ser_ll.setVisibility(View.GONE);
                holder.prize_item_ll.setVisibility(View.GONE);
                holder.prize_address_ll.setVisibility(View.VISIBLE);
                holder.prize_address_tv.setText(mpbTemp.getUser_info());
            }
            if ("0".equals(isobject)) {
                holder.prize_ser_ll.setVisibility(View.VISIBLE);
                holder.prize_item_ll.setVisibility(View.VISIBLE);
                holder.prize_address_ll.setVisibility(View.GONE);
                // Serial and project texts are set only when non-empty; otherwise the view keeps
                // the text it last held.
                if (!TextUtils.isEmpty(mpbTemp.getSerial_number())) {
                    holder.prize_ser_tv.setVisibility(View.VISIBLE);
                    holder.prize_ser_tv.setText(mpbTemp.getSerial_number());
                }
                if (!TextUtils.isEmpty(mpbTemp.getProject())) {
                    holder.prize_item_tv.setVisibility(View.VISIBLE);
                    holder.prize_item_tv.setText(mpbTemp.getProject());
                }
            }
        }


        // 标题
        if (!TextUtils.isEmpty(mpbTemp.getReward())) {
            holder.prize_title_tv.setVisibility(View.VISIBLE);
            holder.prize_title_tv.setText(mpbTemp.getReward());
        }
        // 时间
        if (!TextUtils.isEmpty(mpbTemp.getTime())) {
            holder.prize_time.setText(mpbTemp.getTime());
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap action follows the same is_object switch as the display, so a row whose
                // value is neither "1" nor "0" does nothing when tapped.
                if (!TextUtils.isEmpty(isobject)) {

                    if ("1".equals(isobject)) {

                        UserInfo user = mpbTemp.getUser();
                        Intent intent = new Intent(activity, AddressActivity.class);
                        intent.putExtra(AddressActivity.I_ID, mpbTemp.getId());
                        // Contact extras are added only when the entry carries a user. Without
                        // one, AddressActivity receives just the id.
                        if (user != null) {
                            intent.putExtra(AddressActivity.I_NAME, user.getName());
                            intent.putExtra(AddressActivity.I_TEL, user.getTel());
                            intent.putExtra(AddressActivity.I_ADDRESS, user.getAddress());
                        }
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }
                    if ("0".equals(isobject)) {
                        Intent intent = new Intent(activity, GameSelProjectActivity.class);
                        intent.putExtra("id", mpbTemp.getId());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView prize_title_tv;
        public TextView prize_address_tv;
        public TextView prize_time;
        public TextView prize_item_tv;
        public TextView prize_ser_tv;
        public LinearLayout prize_address_ll;
        public LinearLayout prize_item_ll;
        public LinearLayout prize_ser_ll;
    }

}
