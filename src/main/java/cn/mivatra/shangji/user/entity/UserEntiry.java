/*
 * Carries the basic user data that the login response returns. Every field is a string with a
 * plain getter and setter, including the access token and its expiry.
 */
package cn.mivatra.shangji.user.entity;

/**
 * 登录返回的用户基本信息（baseData）
 */
public class UserEntiry {

    private String tel;
    private String user_id;
    private String user_name;
    private String portrait;
    private String sex;
    private String access_token;
    /**
     * The expiry is a string like every other field here, so any time arithmetic on it needs the
     * caller to parse it first.
     */
    private String token_expires_in;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_expires_in() {
        return token_expires_in;
    }

    public void setToken_expires_in(String token_expires_in) {
        this.token_expires_in = token_expires_in;
    }
}
