/*
 * View contract through which an address screen receives one Address to display.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.user.entity.Address;

public interface IAddressListView extends IBaseView {
    void setAddress(Address address);

}
