package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.RedPackagePrize;

import java.util.List;

/**
 * Class Description : 读取我的奖品中的红包列表
 */
public interface IPrizeListModel {

    /**
     * @param page 页码,从1开始,每页10条
     * @throws Exception 请求失败或服务器返回错误
     */
    List<RedPackagePrize> LoadData(int page) throws Exception;
}
