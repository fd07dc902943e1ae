package cn.mivatra.shangji.module.user.model;

import cn.mivatra.shangji.module.user.entity.RedPrizeDetail;

/**
 * Class Description : 红包详情和使用红包
 */
public interface IRedPkDetailModel {

    /**
     * @return 红包详情, 读取失败返回null
     */
    RedPrizeDetail loadData(String id);

    /**
     * 把红包用在项目上
     *
     * @return 服务器返回的code, "0" 成功
     */
    String doUserRedpackage(String id, String project_id);
}
