/*
 * Mutable holder for an assigned agent's profile: seven String fields and an int identity code,
 * each with a plain getter and setter and no checks.
 */
package com.mivatra.wireless.message.entity;

/**
 * 服务器分配的在线客服信息
 */
public class CustomUserEntity {
    /**
     * Unset String fields read as null.
     */
    private String user_id;
    private String address;
    //客服的openfire用户名
    private String of_user;
    private String portrait;
    private String sex;
    private String tel;
    private String user_name;
    //客服身份，见MsgConstants
    private int identity;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOf_user() {
        return of_user;
    }

    public void setOf_user(String of_user) {
        this.of_user = of_user;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Gives 0 when identity was never set, the same as a set 0.
     */
    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
