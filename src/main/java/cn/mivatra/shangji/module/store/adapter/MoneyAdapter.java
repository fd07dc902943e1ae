/*
 * Lists amount ranges in the drop-down by showing each Money item's name.
 */
package cn.mivatra.shangji.module.store.adapter;

import android.content.Context;

/**
 * 金额下拉菜单列表
 */
public class MoneyAdapter extends DropDownListAdapter<Money> {

    public MoneyAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(Money item) {
        return item.getName();
    }
}
