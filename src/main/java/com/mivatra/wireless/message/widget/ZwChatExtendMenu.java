/*
 * Lays out the chat input's extra menu as a four-column grid. registerMenuItem appends a model
 * holding resolved text, icon, id and listener, and the inner adapter binds each model to an
 * inflated icon-and-label cell. A click on a cell hands the registered id and the cell view to
 * that item's listener, and onMeasure lets the grid grow to all its rows instead of scrolling.
 */
package com.mivatra.wireless.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivatra.wireless.messagemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框"+"展开的菜单（图片、拍照等），每项一个图标加文字
 */
public class ZwChatExtendMenu extends GridView {

    /**
     * Items stay in registration order and the adapter uses the list index as position, so the
     * first registered item is the top-left cell.
     */
    private List<ChatMenuItemModel> itemModels = new ArrayList<ChatMenuItemModel>();
    private ItemAdapter adapter;

    public ZwChatExtendMenu(Context context) {
        super(context);
        init();
    }

    public ZwChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setNumColumns(4);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setSelector(android.R.color.transparent);
        adapter = new ItemAdapter();
        setAdapter(adapter);
    }

    /**
     * 展开全部行，不在菜单内部滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes GridView measure every row and report their full
        // height; the value is shifted right by two because a measure spec keeps its mode in the
        // top two bits, and Integer.MAX_VALUE would spill into them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 注册菜单项
     *
     * @param nameRes     菜单项文字
     * @param drawableRes 菜单项图标
     * @param itemId      菜单项id，点击时回传
     * @param listener    点击监听
     */
    public void registerMenuItem(int nameRes, int drawableRes, int itemId, ZwExtendMenuItemClickListener listener) {
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.name = getContext().getString(nameRes);
        item.image = drawableRes;
        item.id = itemId;
        item.clickListener = listener;
        itemModels.add(item);
        // Each call appends, even with an itemId already used, and the grid rebinds at once so the
        // new cell appears.
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemModels.size();
        }

        @Override
        public ChatMenuItemModel getItem(int position) {
            return itemModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the caller's itemId reaches the listener through the
            // click instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.zw_chat_menu_item, parent, false);
            }
            final ChatMenuItemModel item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.zw_menu_item_iv)).setImageResource(item.image);
            ((TextView) convertView.findViewById(R.id.zw_menu_item_tv)).setText(item.name);
            // The listener is set on every bind because a recycled convertView still carries the
            // one for the item it showed before.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item registered with a null listener is shown but ignores clicks.
                    if (item.clickListener != null) {
                        item.clickListener.onClick(item.id, v);
                    }
                }
            });
            return convertView;
        }
    }

    private static class ChatMenuItemModel {
        String name;
        int image;
        int id;
        ZwExtendMenuItemClickListener clickListener;
    }

    public interface ZwExtendMenuItemClickListener {
        /**
         * 菜单项点击
         *
         * @param itemId 注册时的菜单项id
         * @param view   被点击的view
         */
        void onClick(int itemId, View view);
    }
}
