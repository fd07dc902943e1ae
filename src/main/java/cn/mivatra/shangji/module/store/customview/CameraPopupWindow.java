/*
 * Builds a full-width popup with camera and album choices. Both rows share the caller's listener,
 * which tells them apart by the view ids text_camera and text_album. The popup does not dismiss
 * itself on a choice.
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
 * 选择图片来源的弹出框: 拍照 / 从相册选择, 点击事件交给传入的监听器
 */
public class CameraPopupWindow extends PopupWindow {

    public CameraPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // Inflated with a null parent because the popup has no parent view yet, so the width and
        // height are set explicitly below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_camera, null);
        contentView.findViewById(R.id.text_camera).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.text_album).setOnClickListener(itemsOnClick);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus and the back key can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置背景后点击弹出框外部可关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
