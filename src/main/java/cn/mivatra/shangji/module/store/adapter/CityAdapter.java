/*
 * Lists cities in the region drop-down by showing each SsxSecondBean's name; DropDownListAdapter
 * supplies the row layout and highlighting.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;

import cn.mivatra.shangji.common.entity.SsxSecondBean;

/**
 * 地区下拉菜单 -- 城市列表
 */
public class CityAdapter extends DropDownListAdapter<SsxSecondBean> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(SsxSecondBean item) {
        return item.name;
    }
}
