/*
 * View contract for a category screen, fed a list of first-level categories and, separately, one
 * hot category entry.
 */
package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;

import java.util.List;

public interface ICategoryAllView extends IBaseView {


    void setData(List<FirstCategoryBean> data);

    void setHotData(FirstCategoryBean data);
}
