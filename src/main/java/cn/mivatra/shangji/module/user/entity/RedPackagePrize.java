/*
 * Holds one red packet among the user's prizes: its id, serial number, reward text and the project
 * it was spent on.
 */
package cn.mivatra.shangji.module.user.entity;

/**
 * Class Description : 我的奖品中的红包
 * project_id 不为空表示红包已用在了这个项目上
 */
public class RedPackagePrize {
    private String id;
    private String serial_number;
    private String reward;
    /**
     * A string like the other ids; with no initializer it starts null, which counts as empty and
     * so marks a packet that has not been used.
     */
    private String project_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
