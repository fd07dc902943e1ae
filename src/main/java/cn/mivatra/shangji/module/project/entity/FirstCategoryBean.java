/*
 * Top-level category that exposes itself and its subcategory list to drop-down menus through
 * IDropDownMenuBean.
 */
package cn.mivatra.shangji.module.project.entity;

import cn.mivatra.shangji.common.entity.IDropDownMenuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 每个父分类
 */
public class FirstCategoryBean implements Serializable,IDropDownMenuBean {

    public String catid;
    public String name;
    public List<SubCategoryBean> sub;

    @Override
    public String getId() {
        // String.valueOf turns a null catid into the text "null" rather than returning null.
        return String.valueOf(catid);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<SubCategoryBean> getSub() {
        return sub;
    }
}
