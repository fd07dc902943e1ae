/*
 * Builds a full-width popup offering year, quarter and month rent units. All three rows share the
 * caller's listener, which tells them apart by the ids time_nian, time_ji and time_yue. It is
 * focusable and outside-touchable, so a tap outside or the back key closes it.
 */
package cn.mivatra.shangji.module.store.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.mivatra.shangji.R;

/**
 * 选择租金时间单位的弹出框: 年 / 季 / 月, 点击事件交给传入的监听器
 */
public class SelectTimePopwindow extends PopupWindow {

    public SelectTimePopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_time, null);
        contentView.findViewById(R.id.time_nian).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.time_ji).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.time_yue).setOnClickListener(itemsOnClick);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景后点击弹出框外部可关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
