/*
 * View contract for the advertisement screen: show the advert image, stop its GIF, and show the
 * pass control after the first second.
 */
package cn.mivatra.shangji.module.main.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;

public interface IAdvertisementView extends IBaseView {

    public void setImage(ImageTextActionBean imageTextActionBean);
    public void gifStop();
    public void showPass();
}
