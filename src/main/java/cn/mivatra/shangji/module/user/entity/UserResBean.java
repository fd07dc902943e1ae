/*
 * Carries the user record returned by the login, register, password and user info calls, plus an
 * error code and message that are set instead when the server reports a failure.
 * ResInfoUtil.isError reads only errorCode, so callers check this one bean both for data and for
 * failure.
 */
package cn.mivatra.shangji.module.user.entity;

/**
 * Class Description : 登录、注册、找回密码和获取用户信息接口返回的用户数据(data)
 * 服务器返回错误时只填 errorCode 和 errorMsg
 */
public class UserResBean {
    private String user_id;
    private String user_name;
    /**
     * sex holds the code that UserCastUtil.castSex turns into text, either "1" or "2".
     */
    private String sex;
    private String portrait;
    private String tel;
    /**
     * signData and integralData arrive as strings rather than structured objects, and their
     * content is not interpreted here.
     */
    private String signData;
    private String integralData;
    private String city_id;
    private String city_name;
    private String access_token;
    private String type;
    /**
     * The four of_ fields are all strings, of_port included, so a caller that needs a port number
     * must parse it.
     */
    private String of_user;
    private String of_pwd;
    private String of_server;
    private String of_port;

    /**
     * An int that starts at 0, so a bean whose error code is never set passes ResInfoUtil.isError
     * as a success; any nonzero value, including a negative one, counts as an error.
     */
    private int errorCode;
    /**
     * Null unless set; callers should show it only after isError returns true.
     */
    private String errorMsg;

    public UserResBean() {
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getIntegralData() {
        return integralData;
    }

    public void setIntegralData(String integralData) {
        this.integralData = integralData;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOf_user() {
        return of_user;
    }

    public void setOf_user(String of_user) {
        this.of_user = of_user;
    }

    public String getOf_pwd() {
        return of_pwd;
    }

    public void setOf_pwd(String of_pwd) {
        this.of_pwd = of_pwd;
    }

    public String getOf_server() {
        return of_server;
    }

    public void setOf_server(String of_server) {
        this.of_server = of_server;
    }

    public String getOf_port() {
        return of_port;
    }

    public void setOf_port(String of_port) {
        this.of_port = of_port;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
