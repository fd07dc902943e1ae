package cn.mivatra.shangji.module.user.model;

/**
 * Class Description : 新增、修改收货地址和设置实物奖品的收货地址
 * 返回"0"表示成功,否则返回失败的提示信息
 */
public interface IModifyAddressModel {

    /**
     * 新增收货地址
     */
    String doModifyAddress(String name, String tel, String city, String detail);

    /**
     * 修改收货地址
     */
    String doModifyAddress(int id, String name, String tel, String city, String detail);

    /**
     * 设置实物奖品的收货地址
     */
    String useRecord(String en_id, String name, String tel, String city, String detail);
}
