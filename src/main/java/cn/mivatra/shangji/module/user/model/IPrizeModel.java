package cn.mivatra.shangji.module.user.model;

/**
 * Class Description : 读取我的奖品数量
 */
public interface IPrizeModel {

    /**
     * @return 服务器返回的原始JSON: {code, msg, data:{real_count, redbag_count}}; 请求失败返回null
     */
    String getPrizeInfo();
}
