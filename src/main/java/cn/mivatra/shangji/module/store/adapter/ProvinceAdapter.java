/*
 * Lists provinces in the region drop-down by showing each SsxFirstBean's name; DropDownListAdapter
 * supplies the row layout and highlighting.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;

import cn.mivatra.shangji.common.entity.SsxFirstBean;

/**
 * 地区下拉菜单 -- 省份列表
 */
public class ProvinceAdapter extends DropDownListAdapter<SsxFirstBean> {

    public ProvinceAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(SsxFirstBean item) {
        return item.name;
    }
}
