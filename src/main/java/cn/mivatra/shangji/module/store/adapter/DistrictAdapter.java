/*
 * Lists districts in the region drop-down by showing each SsxThirdBean's name; DropDownListAdapter
 * supplies the row layout and highlighting.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;

import cn.mivatra.shangji.common.entity.SsxThirdBean;

/**
 * 地区下拉菜单 -- 区县列表
 */
public class DistrictAdapter extends DropDownListAdapter<SsxThirdBean> {

    public DistrictAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(SsxThirdBean item) {
        return item.name;
    }
}
