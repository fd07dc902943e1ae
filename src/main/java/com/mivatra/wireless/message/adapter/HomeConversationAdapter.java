/*
 * Feeds the home conversation list with one row per ChatEntity. Each entity pairs a ChatRecoder
 * (target id, last content, type, date, unread count) with an optional ChatUser (name, portrait).
 * setData replaces the whole list. The two notifyDataChanged overloads each merge one update by
 * matching the record's target id: a record update adds a new row when nothing matches, while a
 * user update with no match changes nothing. Every change rebinds all rows through
 * notifyDataSetChanged. Rows without a ChatUser show ChatManager's default user name and a default
 * head, and row clicks go to the listener set through setOnItemClickListener.
 */
package com.mivatra.wireless.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mivatra.wireless.common.otherutil.TimeFormatUtil;
import cn.mivatra.wireless.messagemodule.R;

import com.mivatra.wireless.message.ChatManager;
import com.mivatra.wireless.message.bean.ChatRecoder;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.entity.ChatEntity;
import com.mivatra.wireless.message.widget.SmallCircleFrescoView;

import java.util.ArrayList;
import java.util.List;

public class HomeConversationAdapter extends RecyclerView.Adapter<HomeConversationAdapter.ViewHolder> {


    private List<ChatEntity> homeConversationBeans;
    private OnRecycleViewItemClickListener mOnItemClickListener;


    /**
     * The argument must not be null, since isEmpty is called on it. An empty list is swapped for a
     * new ArrayList the adapter owns. A non-empty list is kept by reference, so later merges write
     * into the caller's list.
     */
    public void setData(List<ChatEntity> homeConversationBeans) {
        if (homeConversationBeans.isEmpty()) {
            this.homeConversationBeans = new ArrayList<>();
        } else {
            this.homeConversationBeans = homeConversationBeans;

        }
        notifyDataSetChanged();
    }

    public void notifyDataChanged(ChatRecoder chatRecoder) {
        boolean needChange = false;
        int needChangeItemIdx = 0;
        if (null == homeConversationBeans) {
            homeConversationBeans = new ArrayList<>();
        }
        // The loop never breaks, so if several rows share a target id, the last one wins. A new
        // target is appended at the end rather than placed by date.
        for (int idx = 0; idx < homeConversationBeans.size(); idx++) {
            // Every row needs a non-null ChatRecoder with a non-null target id, or this comparison
            // throws.
            if (homeConversationBeans.get(idx).getChatRecoder().getTargetId().equals(chatRecoder.getTargetId())) {
                needChange = true;
                needChangeItemIdx = idx;
            }
        }
        if (needChange) {
            homeConversationBeans.get(needChangeItemIdx).setChatRecoder(chatRecoder);
        } else {
            ChatEntity chatEntity = new ChatEntity();
            chatEntity.setChatRecoder(chatRecoder);
            homeConversationBeans.add(chatEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * Compares the user's OfUserName with each row's target id. A user who has no conversation row
     * is dropped, and the list is redrawn only when a match is found.
     */
    public void notifyDataChanged(ChatUser chatUser) {
        boolean needChange = false;
        int needChangeItemIdx = 0;
        if (null == homeConversationBeans) {
            homeConversationBeans = new ArrayList<>();
        }
        for (int idx = 0; idx < homeConversationBeans.size(); idx++) {
            if (homeConversationBeans.get(idx).getChatRecoder().getTargetId().equals(chatUser.getOfUserName())) {
                needChange = true;
                needChangeItemIdx = idx;
            }
        }
        if (needChange) {
            homeConversationBeans.get(needChangeItemIdx).setChatUser(chatUser);
            notifyDataSetChanged();
        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_home_conversation, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ChatEntity chatEntity = homeConversationBeans.get(position);
        if (chatEntity.getChatUser() != null) {
            viewHolder.nameTv.setText(chatEntity.getChatUser().getUserName());
            viewHolder.iconIv.load(chatEntity.getChatUser().getPortrait());
        } else {
            viewHolder.nameTv.setText(ChatManager.getInstance().getDefaultUserName());
            viewHolder.iconIv.loadResImgae(R.mipmap.ic_default_head);
        }
        // Records of type "image" show a fixed placeholder text in place of their content.
        if ("image".equals(chatEntity.getChatRecoder().getType())) {
            viewHolder.msgTv.setText("[图片信息]");
        } else {
            viewHolder.msgTv.setText(chatEntity.getChatRecoder().getContent());

        }
        viewHolder.timeTv.setText(TimeFormatUtil
                .getTime(chatEntity.getChatRecoder().getDate(), TimeFormatUtil.MODE_CHAT));


        // The handler is attached on each bind so that it captures this row's entity. Rows bound
        // before a listener is set get no handler until they are bound again.
        if (null != mOnItemClickListener) {
            viewHolder.itemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, chatEntity);
                }
            });
        }
        initMsgCount(viewHolder, chatEntity);

    }

    private void initMsgCount(ViewHolder viewHolder, ChatEntity chatEntity) {
        // A null or zero count hides the badge with INVISIBLE, which keeps its space. A count from
        // 1 to 999 is shown as a number, e.g. 42 shows "42". Anything above 999, e.g. 1200, shows
        // "...". A negative count matches no branch and leaves the badge as the recycled view last
        // had it.
        if (null == chatEntity.getChatRecoder().getCount() || 0 == chatEntity.getChatRecoder().getCount()) {
            viewHolder.countTv.setVisibility(View.INVISIBLE);
        } else if (chatEntity.getChatRecoder().getCount() > 0 && chatEntity.getChatRecoder().getCount() <= 999) {
            viewHolder.countTv.setText("" + chatEntity.getChatRecoder().getCount());
            viewHolder.countTv.setVisibility(View.VISIBLE);

        } else if (chatEntity.getChatRecoder().getCount() > 999) {
            viewHolder.countTv.setVisibility(View.VISIBLE);
            viewHolder.countTv.setText("...");
        }
    }


    @Override
    public int getItemCount() {
        // A null list, before any setData or merge, counts as zero rows.
        return homeConversationBeans == null ? 0 : homeConversationBeans.size();
    }

    /**
     * Caches the child views of one inflated item_home_conversation row so that binding does not
     * look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        SmallCircleFrescoView iconIv;
        TextView nameTv;
        TextView msgTv;
        TextView timeTv;
        RelativeLayout itemRl;
        TextView countTv;

        public ViewHolder(View v) {
            super(v);
            iconIv = (SmallCircleFrescoView) v.findViewById(R.id.item_hc_icon_iv);
            nameTv = (TextView) v.findViewById(R.id.item_hc_name_tv);
            timeTv = (TextView) v.findViewById(R.id.item_hc_time_tv);
            msgTv = (TextView) v.findViewById(R.id.item_hc_msg_tv);
            countTv = (TextView) v.findViewById(R.id.msg_num_tv);

            itemRl = (RelativeLayout) v.findViewById(R.id.home_conversation_item_rl);

        }
    }

    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecycleViewItemClickListener {
        void onItemClick(View view, ChatEntity chatEntity);
    }
}
