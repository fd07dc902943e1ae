/*
 * Holds the delivery details for a physical prize, the recipient's name, phone and address, as
 * plain string fields; PrizeEntity carries one in its user field.
 */
package cn.mivatra.shangji.user.entity;

/**
 * 奖品的收货信息
 */
public class UserInfo {

    private String name;
    private String tel;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
