package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.Address;

/**
 * Class Description : 读取用户的收货地址
 */
public interface IAddressModel {

    /**
     * @return 收货地址, 没有设置地址或读取失败时返回null
     */
    Address loadAddress();
}
