/*
 * Holds one delivery address; IAddressModelImpl fills it from the address response and treats an
 * instance with an empty id as no address at all.
 */
package cn.mivatra.shangji.module.user.entity;

/**
 * Class Description : 收货地址
 */
public class Address {
    /**
     * All five fields are strings with no checks, and each starts null until it is set.
     */
    private String id;
    private String user_name;
    private String tel;
    private String city;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
