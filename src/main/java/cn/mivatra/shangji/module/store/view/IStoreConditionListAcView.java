/*
 * Lets a presenter ask its screen to switch fragments, chosen by the int argument.
 */
package cn.mivatra.shangji.module.store.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

public interface IStoreConditionListAcView extends IBaseView {
    void changeFragment(int i);
}
