/*
 * Mutable data holder for one chat partner: nine String fields and one int type code, each with a
 * plain getter and setter that keeps the field's underscore spelling, such as getUser_account_of.
 * Values are stored and returned unchanged, with no checks or conversion.
 */
package com.mivatra.wireless.message.entity;

/**
 * 服务器返回的聊天对象用户信息
 */
public class ChatUserResBean {
    /**
     * String fields start as null and stay null for any value never set.
     */
    private String user_id;
    private String address;
    private String cp_id;
    private String portrait;
    private String sex;
    private String tel;
    private String user_account;
    private String user_account_of;
    private String user_name;
    //用户类型，见MsgConstants
    private int user_type;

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

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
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

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_account_of() {
        return user_account_of;
    }

    public void setUser_account_of(String user_account_of) {
        this.user_account_of = user_account_of;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Gives 0 when never set, which cannot be told apart from a set 0.
     */
    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
