/*
 * Declares the lookups behind a store search: area, money, ordering and claim filter option lists.
 * It also declares a paged search filtered by handle type, city, amount range, hot value and claim
 * state.
 */
package cn.mivatra.shangji.module.store.model;

import cn.mivatra.shangji.module.store.adapter.Money;
import cn.mivatra.shangji.module.store.entity.KeyValue;
import cn.mivatra.shangji.module.store.entity.Store;

import java.util.List;

public interface IStoreRsModel {

    List<String> getAreaInfo();

    List<Money> getMoneyInfo();

    List<KeyValue> getHotInfo();

    List<KeyValue> getSelectInfo();

    List<Store> getStoreSearchInfo(int handle_type, int page, String city,
                                   int amount_range, int hot_value, int is_claim);
}
