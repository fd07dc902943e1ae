/*
 * Declares store detail operations: fetching one detail record, fetching a list of other stores,
 * and adding or removing a collection entry by type and id.
 */
package cn.mivatra.shangji.module.store.model;

import cn.mivatra.shangji.module.store.entity.Store;
import cn.mivatra.shangji.module.store.entity.StoreDetail;

import java.util.List;

public interface IStoreDetailModel {
    StoreDetail getDetailInfo(String store_user_id);
    List<Store> getOtherList();
    String doCollect(String type,String store_user_id);
    String doUnCollect(String type,String store_user_id);


}
