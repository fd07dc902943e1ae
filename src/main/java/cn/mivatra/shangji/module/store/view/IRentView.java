/*
 * Callbacks for a rent-publishing screen: the publish outcome, loading state, a picture or time
 * type for a slot code, the chosen city, and the phone number read back.
 */
package cn.mivatra.shangji.module.store.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.store.entity.City;

public interface IRentView extends IBaseView {
    void onPublishSuccess();

    void onPublishFial();

    void showPicture(int selectPicFor,String file);

    void setCityName(City city);

    void onLoading();

    void setTimeType(int selectPicFor,String type);

    String getPhoneNumber();
}
