/*
 * Leaf category for drop-down menus, mapping sub_id and sub_name onto IDropDownMenuBean.
 */
package cn.mivatra.shangji.module.project.entity;

import cn.mivatra.shangji.common.entity.IDropDownMenuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 每个子分类
 */
public class SubCategoryBean implements Serializable,IDropDownMenuBean {

    public String sub_id;
    public String sub_name;

    @Override
    public String getId() {
        return sub_id;
    }

    @Override
    public String getName() {
        return sub_name;
    }

    @Override
    public List<? extends IDropDownMenuBean> getSub() {
        // Returns null, not an empty list, so menu code must check before iterating.
        return null;
    }
}
