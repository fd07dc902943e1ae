/*
 * View contract for condition-based project search. A presenter fills the cascading province, city
 * and district lists, the first- and second-level category lists and the amount options. It also
 * switches the active filter tab and builds the drop-down menu from an array of titles.
 * clearDistrict empties only the district level, and doRefresh runs the search again.
 */
package cn.mivatra.shangji.module.project.view;

import cn.mivatra.shangji.common.entity.SsxFirstBean;
import cn.mivatra.shangji.common.entity.SsxSecondBean;
import cn.mivatra.shangji.common.entity.SsxThirdBean;
import cn.mivatra.shangji.module.base.view.IBaseView;
import cn.mivatra.shangji.module.project.entity.FirstCategoryBean;
import cn.mivatra.shangji.module.project.entity.MoneyBean;
import cn.mivatra.shangji.module.project.entity.SubCategoryBean;

import java.util.List;

public interface IProjectConditionSearchView extends IBaseView {
    //第一第二第三筛选
    void setTab(String tab);

    //设置省份
    void setProvince(List<SsxFirstBean> data);

    //设置城市
    void setCity(List<SsxSecondBean> data);

    //设置地区
    void setDistrict(List<SsxThirdBean> data);

    //清空地区
    void clearDistrict();

    //设置一级分类
    void setFirstCate(List<FirstCategoryBean> data);

    //设置二级分类
    void setSubCate(List<SubCategoryBean> data);

    //设置金额
    void setMoney(List<MoneyBean> list);

    //重新搜索
    void doRefresh();

    void initDropMenu(String[] menu);
}
