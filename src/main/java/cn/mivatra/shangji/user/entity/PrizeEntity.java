/*
 * Holds one prize record as plain string fields with getters and setters, plus a nested UserInfo
 * that carries the delivery name, phone and address.
 */
package cn.mivatra.shangji.user.entity;

/**
 * 我的奖品（is_object 为 "1" 时是实物奖品，需要填写收货地址）
 */
public class PrizeEntity {

    private String id;
    /**
     * Kept as a string, so callers compare it with "1" as text rather than as a number; per the
     * class comment, "1" marks a physical prize that needs a delivery address.
     */
    private String is_object;
    private String user_info;
    private String serial_number;
    private String project;
    private String reward;
    private String time;
    /**
     * Delivery details for a physical prize, held as an object separate from the user_info string
     * field above.
     */
    private UserInfo user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_object() {
        return is_object;
    }

    public void setIs_object(String is_object) {
        this.is_object = is_object;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
