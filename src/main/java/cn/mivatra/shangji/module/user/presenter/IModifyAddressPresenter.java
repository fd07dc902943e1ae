/*
 * Base presenter for the address edit view, with empty hooks for saving an address with or without
 * an id, picking a city and applying an entity record. Calls reach no code unless a subclass
 * overrides them.
 */
package cn.mivatra.shangji.module.user.presenter;

import cn.mivatra.shangji.module.base.presenter.ABasePresenter;
import cn.mivatra.shangji.module.user.view.IModifyAddressView;

public abstract class IModifyAddressPresenter extends ABasePresenter<IModifyAddressView> {
    public void doModify(int id,String name,String tel,String city,String detail) {}
    public void doModify(String name,String tel,String city,String detail) {}

    public void selectCity(){}

    public void useEntityRecord(String id,String name,String tel,String city,String detail){}
}
