/*
 * Contract for discovery home data: banner information returned as a string, and activities
 * fetched by page number.
 */
package cn.mivatra.shangji.module.discovery.model;

import cn.mivatra.shangji.module.discovery.entity.Activity;

import java.util.List;

public interface IDiscoverHomeModel {
    /**
     * 获取Banner数据
     */
    String getBannerInfo(int page);

    /**
     * 获取活动数据
     * @param page 请求的页码
     */
    List<Activity> getActivityInfo(int page);
}
