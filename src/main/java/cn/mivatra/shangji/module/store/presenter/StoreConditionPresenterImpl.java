/*
 * Offers the user a two-item shop-type dialog and opens a different screen for each choice.
 * showDialog builds a new MaterialDialog from the stored Context on every call and shows it at
 * once. The choice callback starts StoreSellActivity for the first item and StoreRentActivity for
 * the second.
 */
package cn.mivatra.shangji.module.store.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.mivatra.shangji.module.store.StoreRentActivity;
import cn.mivatra.shangji.module.store.StoreSellActivity;

import com.afollestad.materialdialogs.MaterialDialog;

public class StoreConditionPresenterImpl extends StoreConditionPresenter {
    public Context context;
    private MaterialDialog mDialog;

    public StoreConditionPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void showDialog() {
        // Passing -1 as the initial choice means no item starts checked.
        mDialog = new MaterialDialog.Builder(context)
                .title("选择商铺类型")
                .items("商铺转让", "商铺出租")
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the zero-based item index, so 0 is 商铺转让 and 1 is 商铺出租.
                        if (which == 0) {
                            context.startActivity(new Intent(context, StoreSellActivity.class));
                        } else if (which == 1) {
                            context.startActivity(new Intent(context,StoreRentActivity.class));
                        }
                        return false;
                    }
                })
                .build();
        mDialog.show();
    }
}
