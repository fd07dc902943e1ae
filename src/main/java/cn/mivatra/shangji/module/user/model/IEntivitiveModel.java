package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.Entitative;

import java.util.List;

/**
 * Class Description : 读取我的实物奖品列表
 */
public interface IEntivitiveModel {

    /**
     * @param page 页码,从1开始,每页10条
     * @throws Exception 请求失败或服务器返回错误
     */
    List<Entitative> loadData(int page) throws Exception;
}
