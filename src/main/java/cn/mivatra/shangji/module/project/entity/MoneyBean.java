/*
 * Investment-amount option for a drop-down filter menu. It exposes its public id and name through
 * IDropDownMenuBean.
 */
package cn.mivatra.shangji.module.project.entity;

import cn.mivatra.shangji.common.entity.IDropDownMenuBean;

import java.io.Serializable;
import java.util.List;

/**
 * 投资金额筛选项, id 即搜索参数 amount
 */
public class MoneyBean implements Serializable, IDropDownMenuBean {

    public String id;
    public String name;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<? extends IDropDownMenuBean> getSub() {
        // Has no nested options and always returns null.
        return null;
    }
}
