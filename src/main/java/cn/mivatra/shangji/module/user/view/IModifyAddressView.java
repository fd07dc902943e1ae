/*
 * Address editing contract: it receives a City to show and a message once the upload finishes.
 */
package cn.mivatra.shangji.module.user.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.store.entity.City;

/**
 * Class Description : 修改收货地址的view
 */
public interface IModifyAddressView extends IBaseView{
    void setCity(City city);
    void onUploadFinished(String msg);
}
