/*
 * View contract for the project home header. A presenter pushes each header section separately:
 * startup info items, activity entries, banners, recommended projects, one special ad and the
 * category list. Activities, banners and the special ad all use ImageTextActionBean, so one item
 * type covers every image-with-action section.
 */
package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.CategoryBean;
import cn.mivatra.shangji.module.project.entity.HomeRecommendProjectBean;
import cn.mivatra.shangji.module.project.entity.ImageTextActionBean;
import cn.mivatra.shangji.module.project.entity.StartupInfoBean;

import java.util.List;

/**
 * 项目首页的头View
 */
public interface IProjectHomeHeaderView extends IBaseView {

    /**
     * 显示资讯数据
     * @param startupInfoBeans
     */
    void showStartupInfo(List<StartupInfoBean> startupInfoBeans);

    /**
     * 显示活动信息
     * @param activities
     */
    void showActivities(List<ImageTextActionBean> activities);

    /**
     * 设置Banner数据
     * @param banners
     */
    void showBanner(List<ImageTextActionBean> banners);

    /**
     * 显示首页项目推荐的列表
     * @param homeRecommendProjectBeen
     */
    void showHomeRecommendProject(List<HomeRecommendProjectBean> homeRecommendProjectBeen);

    /**
     * 显示首页广告信息
     * @param specialAds
     */
    void showSpecialAd(ImageTextActionBean specialAds);

    void showCategory(List<CategoryBean> categoryList);
}
