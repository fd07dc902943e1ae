/*
 * Builds the money-range list locally, with no network call, one MoneyBean per label.
 */
package cn.mivatra.shangji.module.project.model;

import cn.mivatra.shangji.module.project.entity.MoneyBean;

import java.util.ArrayList;
import java.util.List;

public class MoneyModelImpl implements IMoneyModel {

    @Override
    public List<MoneyBean> getAllMoney() {
        List<MoneyBean> result = new ArrayList<>();

        String[] name = {"5万以下","1-5万","5-10万","10-15万","15万以上"};

        MoneyBean mb = null;
        for (int i = 0; i < name.length; i++) {
            mb = new MoneyBean();
            // Ids are 1-based strings: index 2 gives id "3" with the label "5-10万".
            mb.id = (i+1)+"";
            mb.name = name[i];
            result.add(mb);
        }

        return result;
    }
}
