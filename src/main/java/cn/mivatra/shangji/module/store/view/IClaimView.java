/*
 * Callbacks for a claim screen: report the claim outcome, show a picked picture for a slot, and
 * read back the phone number.
 */
package cn.mivatra.shangji.module.store.view;

import cn.mivatra.shangji.module.base.view.IBaseView;

public interface IClaimView  extends IBaseView{
    void onClaimSuccess();
    void onClaimFial();
    void showPicture(int selectPicFor,String pic);
    String getPhoneNumber();
}
