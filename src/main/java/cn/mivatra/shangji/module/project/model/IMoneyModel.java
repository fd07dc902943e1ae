/*
 * Contract supplying the fixed list of money ranges as MoneyBean entries.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.MoneyBean;

import java.util.List;

public interface IMoneyModel {

    List<MoneyBean> getAllMoney();

}
