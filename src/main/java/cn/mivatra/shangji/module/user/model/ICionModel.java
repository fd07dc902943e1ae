package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.Coin;

/**
 * Class Description : 读取我的金币信息
 */
public interface ICionModel {

    /**
     * @return 金币信息, 读取失败返回null
     */
    Coin getCionInfo();
}
