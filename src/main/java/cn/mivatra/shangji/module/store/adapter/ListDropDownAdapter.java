/*
 * Backs the popularity and filter drop-down lists; each row shows a KeyValue's value, and callers
 * can still reach the key through getItem.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;

import cn.mivatra.shangji.module.store.entity.KeyValue;

/**
 * 人气/筛选 下拉菜单列表
 */
public class ListDropDownAdapter extends DropDownListAdapter<KeyValue> {

    public ListDropDownAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(KeyValue item) {
        return item.getValue();
    }
}
