/*
 * Contract for reading the full category list and the single hot category.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;

import java.util.List;

public interface ICategoryAllModel {
    List<FirstCategoryBean> getCateAllList();

    FirstCategoryBean getHotCate() throws Exception;

}
