package cn.mivatra.shangji.module.user.model;

/**
 * Class Description : 提交意见反馈
 */
public interface IFeekBackModel {

    /**
     * @param message 反馈内容
     * @param mesType 反馈类型: "0" 产品建议, "1" 问题反馈
     * @param contact 联系方式,可为空
     * @return "0" 提交成功, "1" 服务器返回失败, "" 请求失败
     */
    String doUpload(String message, String mesType, String contact);
}
