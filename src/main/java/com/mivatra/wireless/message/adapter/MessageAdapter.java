/*
 * Shows one conversation as a list of ChatMessage rows, picking one of four layouts from each
 * message's direction and whether its type is "image". Messages come in through setData, or one at
 * a time through notifyDataChanged, which updates an existing row's status by message id or else
 * appends a new row. Binding fills the text or image and shows a timestamp on the first row and
 * wherever TimeFormatUtil says the previous message was not within a minute. It also toggles the
 * progress and error icons from the status and loads the head image: the ChatUser portrait for
 * received rows, and the constructor's head URL for sent rows.
 */
package com.mivatra.wireless.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mivatra.wireless.common.otherutil.TimeFormatUtil;
import cn.mivatra.wireless.messagemodule.R;

import com.mivatra.wireless.message.ImageDetailActivity;
import com.mivatra.wireless.message.bean.ChatMessage;
import com.mivatra.wireless.message.bean.ChatUser;
import com.mivatra.wireless.message.common.MessageDirection;
import com.mivatra.wireless.message.common.MessageStatus;
import com.mivatra.wireless.message.widget.MessageSimpleDraweeView;
import com.mivatra.wireless.message.widget.SmallCircleFrescoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.BaseViewHolder> {


    private Context context;
    private List<ChatMessage> ChatMessages;
    private ChatUser chatUser;
    private String mHeadUrl;

    /**
     * The ordinal of each constant is its view type id. getItemViewType and onCreateViewHolder
     * both use ordinal(), so they stay consistent if the constants are reordered.
     */
    public enum ITEM_TYPE {
        ITEM_SEND_IMAGE,
        ITEM_SEND_TEXT,
        ITEM_RECEIVE_TEXT,
        ITEM_REVEIVE_IMAGE
    }


    /**
     * head is the image URL shown beside sent messages; a null or empty value shows the default
     * small head.
     */
    public MessageAdapter(Context context, String head) {
        this.context = context;
        this.mHeadUrl = head;
    }

    public void setData(List<ChatMessage> chatMessages) {
        // Null or empty input gets a new list. Otherwise the caller's list is kept by reference,
        // so later appends go into it.
        if (null == chatMessages || chatMessages.isEmpty()) {
            this.ChatMessages = new ArrayList<>();
        } else {
            this.ChatMessages = chatMessages;
        }
        notifyDataSetChanged();
    }

    public void setUser(ChatUser chatUser) {
        // Received rows read their portrait from this user, so it must be set before any received
        // message is bound, or showHeadImageView dereferences null.
        this.chatUser = chatUser;
    }


    /**
     * Matches by message id, and the last matching index wins if ids repeat. For an existing row
     * only the status is copied, not the content or time, e.g. a message first posted with
     * SEND_START and posted again with SEND_SUCCESS just hides that row's progress bar. Every
     * listed message needs a non-null id.
     */
    public void notifyDataChanged(ChatMessage msg) {
        boolean needChange = false;
        int needChangeItemIdx = 0;
        if (null == ChatMessages) {
            ChatMessages = new ArrayList<>();
        }
        for (int idx = 0; idx < ChatMessages.size(); idx++) {
            if (ChatMessages.get(idx).getMessageId().equals(msg.getMessageId())) {
                needChange = true;
                needChangeItemIdx = idx;
            }
        }
        if (needChange) {
            ChatMessages.get(needChangeItemIdx).setStatus(msg.getStatus());
            notifyItemChanged(needChangeItemIdx);
        } else {
            ChatMessages.add(msg);
            // After the add, the new row sits at size-1, e.g. a list of 5 puts the message at
            // index 4.
            notifyItemInserted(ChatMessages.size()-1);
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder;
        // Sent and received image rows share ImageViewHolder, and text rows share TextViewHolder;
        // only the inflated layout differs.
        if (viewType == ITEM_TYPE.ITEM_SEND_IMAGE.ordinal()) {
            View v = LayoutInflater.from(context).
                    inflate(R.layout.zw_sent_picture, viewGroup, false);
            holder = new ImageViewHolder(v);
        } else if (viewType == ITEM_TYPE.ITEM_SEND_TEXT.ordinal()) {
            View v = LayoutInflater.from(context).
                    inflate(R.layout.zw_sent_message, viewGroup, false);
            holder = new TextViewHolder(v);
        } else if (viewType == ITEM_TYPE.ITEM_REVEIVE_IMAGE.ordinal()) {
            View v = LayoutInflater.from(context).
                    inflate(R.layout.zw_received_picture, viewGroup, false);
            holder = new ImageViewHolder(v);
        } else {//ITEM_RECEIVE_TEXT
            View v = LayoutInflater.from(context).
                    inflate(R.layout.zw_received_message, viewGroup, false);

            holder = new TextViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = ChatMessages.get(position);
        // direction 0 is a sent message, anything else is treated as received
        if (msg.getDirection() == MessageDirection.DIRECTION_TO) {
            // Any type other than "image", null included, uses a text layout.
            return "image".equals(msg.getType()) ? ITEM_TYPE.ITEM_SEND_IMAGE.ordinal() : ITEM_TYPE.ITEM_SEND_TEXT.ordinal();
        } else {
            return "image".equals(msg.getType()) ? ITEM_TYPE.ITEM_REVEIVE_IMAGE.ordinal() : ITEM_TYPE.ITEM_RECEIVE_TEXT.ordinal();
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        final ChatMessage chatMessage = ChatMessages.get(position);
        if (viewHolder instanceof ImageViewHolder) {
            showImageView((ImageViewHolder) viewHolder, chatMessage);
        } else if (viewHolder instanceof TextViewHolder) {
            ((TextViewHolder) viewHolder).msgTv.setText(chatMessage.getContent());
        }
        // The time label is decided on each bind by comparing this row with the row above it, so
        // inserting a row can change whether its neighbour's label is shown.
        if (needShowTime(position)) {
            viewHolder.timeTv.setText(TimeFormatUtil.getTime(chatMessage.getSendTime(), TimeFormatUtil.MODE_CHAT));
            viewHolder.timeTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeTv.setVisibility(View.GONE);
        }
        changeProgressBar(viewHolder, chatMessage);
        showHeadImageView(viewHolder, chatMessage);

    }

    /**
     * The view tag remembers which URL the recycled head view last loaded, so rebinding with the
     * same URL skips the reload and only sets the tag again. A direction that matches neither
     * constant leaves the head as the recycled view had it.
     */
    private void showHeadImageView(BaseViewHolder viewHolder, ChatMessage chatMessage) {
        if (chatMessage.getDirection() == MessageDirection.DIRENCTION_FROM) {
            if (TextUtils.isEmpty(chatUser.getPortrait())) {
                viewHolder.iconIv.loadResImgae(R.mipmap.ic_default_head_small);
            } else {
                if (viewHolder.iconIv.getTag()==null || !chatUser.getPortrait().equals(viewHolder.iconIv.getTag())) {
                    viewHolder.iconIv.load(chatUser.getPortrait());
                }

                viewHolder.iconIv.setTag(chatUser.getPortrait());
            }
        } else if (chatMessage.getDirection() == MessageDirection.DIRECTION_TO){
            if (TextUtils.isEmpty(mHeadUrl)) {
                viewHolder.iconIv.loadResImgae(R.mipmap.ic_default_head_small);
            } else {
                if (viewHolder.iconIv.getTag() == null || !viewHolder.iconIv.getTag().equals(mHeadUrl)) {
                    viewHolder.iconIv.load(mHeadUrl);
                }

                viewHolder.iconIv.setTag(mHeadUrl);
            }
        }
    }

    private void showImageView(ImageViewHolder viewHolder, final ChatMessage chatMessage) {
        Uri uri;
        // Sent images hold a local file path, which is wrapped as a file URI. Received images hold
        // a URI string, which is parsed as it is.
        if (chatMessage.getDirection() == MessageDirection.DIRECTION_TO) {
            uri = Uri.fromFile(new File(chatMessage.getContent()));
        } else {
            uri = Uri.parse(chatMessage.getContent());
        }
        viewHolder.imgMsgIv.showImage(uri);
        // A new handler on each bind captures this row's URI and hands it to ImageDetailActivity
        // as the "uri" string extra.
        viewHolder.imgMsgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uri", uri.toString());
                intent.setClass(context,ImageDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    private void changeProgressBar(BaseViewHolder holder, ChatMessage msg) {
        // A null status, or any status other than the three handled, leaves both indicators as the
        // recycled holder last showed them.
        if (null != msg.getStatus()) {
            switch (msg.getStatus()) {
                case MessageStatus.SEND_SUCCESS:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.errorIv.setVisibility(View.INVISIBLE);
                    break;
                case MessageStatus.SEND_ERROR:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.errorIv.setVisibility(View.VISIBLE);
                    break;
                case MessageStatus.SEND_START:
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.errorIv.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Position 0 always shows the time, and a position past the end never does. Any other row
     * shows it only when TimeFormatUtil.isInOneMinute reports that its send time and the previous
     * row's are not within one minute, so a quick burst of messages shares the first one's label.
     */
    private boolean needShowTime(int position) {
        boolean result = false;
        if (position == 0) {
            return true;
        }
        if (position >= ChatMessages.size()) {
            return false;
        }
        ChatMessage preMb = ChatMessages.get(position - 1);
        ChatMessage curMb = ChatMessages.get(position);
        if (!TimeFormatUtil.isInOneMinute(preMb.getSendTime(), curMb.getSendTime())) {
            result = true;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null list, before any setData or update, counts as zero rows, so no position is ever
        // asked for.
        return ChatMessages == null ? 0 : ChatMessages.size();
    }

    /**
     * Holds the views that all four layouts have in common, each found by id once per inflated
     * row.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        SmallCircleFrescoView iconIv;
        TextView timeTv;
        ImageView errorIv;
        ProgressBar progressBar;

        public BaseViewHolder(View v) {
            super(v);
            iconIv = (SmallCircleFrescoView) v.findViewById(R.id.iv_userhead);
            timeTv = (TextView) v.findViewById(R.id.timestamp);
            errorIv = (ImageView) v.findViewById(R.id.error_iv);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);


        }
    }

    public static class ImageViewHolder extends BaseViewHolder {
        MessageSimpleDraweeView imgMsgIv;

        public ImageViewHolder(View v) {
            super(v);
            imgMsgIv = (MessageSimpleDraweeView) v.findViewById(R.id.image);
        }
    }

    public static class TextViewHolder extends BaseViewHolder {

        TextView msgTv;

        public TextViewHolder(View v) {
            super(v);
            msgTv = (TextView) v.findViewById(R.id.tv_chatcontent);
        }

    }

}
