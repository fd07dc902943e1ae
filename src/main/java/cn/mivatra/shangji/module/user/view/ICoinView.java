/*
 * View contract that hands a Coin object to the screen for its adapter.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.Coin;

public interface ICoinView extends IBaseView {
    public void setCoinAdapter(Coin coin);
}
