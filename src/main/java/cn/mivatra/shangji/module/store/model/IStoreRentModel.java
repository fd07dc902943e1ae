/*
 * Declares one upload call for a store listing, taking text fields, integer handle and store
 * types, and the image, certification and cover lists as Strings.
 */
package cn.mivatra.shangji.module.store.model;

import java.util.List;

public interface IStoreRentModel {

    String doUpLoad( String name,String address,int handle_type,String area,String day_price,String month_price,String introduce,
                         List<String> images,List<String> certification,List<String> simage,String contact_name,String telephone,
                     String identity,int store_type,String city,String province);
}
