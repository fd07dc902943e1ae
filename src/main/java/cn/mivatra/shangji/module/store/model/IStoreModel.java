/*
 * Declares a paged store listing by type and three id-based store actions that each return a
 * String; StoreStatusModelImpl implements it.
 */
package cn.mivatra.shangji.module.store.model;

import cn.mivatra.shangji.module.store.entity.Store;

import java.util.List;

public interface IStoreModel {

    List<Store> getStoreListInfo(int type, int page);
    String doSortout(String id,String user_id);
    String doDelete(String id,String user_id);
    String doPublish(String id,String user_id);
}
