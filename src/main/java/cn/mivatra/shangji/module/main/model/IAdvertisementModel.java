/*
 * Contract for loading the start-up advertisement; implementations may throw.
 */
package cn.mivatra.shangji.module.main.model;

import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;

public interface IAdvertisementModel {

    ImageTextActionBean getAdvertisement() throws Exception;
}
