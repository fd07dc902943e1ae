/*
 * Contract for six home-page data sources: banners, a special ad, categories, news items,
 * recommended projects and activities.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.CategoryBean;
import cn.mivatra.shangji.module.project.entity.HomeRecommendProjectBean;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.shangji.module.project.entity.StartupInfoBean;

import java.util.List;

public interface IProjectHomeModel {

    List<ImageTextActionBean> getProjectHomeTopBanner() throws Exception;

    /**
     * The one single-object call; in ProjectHomeModelImpl it returns null where the list calls
     * return an empty list.
     */
    ImageTextActionBean getSpecialAd() throws Exception;

    List<CategoryBean> getCategory() throws Exception;

    List<StartupInfoBean> getStartupInfo() throws Exception;

    List<HomeRecommendProjectBean> getRecommend() throws Exception;

    List<ImageTextActionBean> getActivities() throws Exception;
}
