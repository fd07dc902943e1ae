/*
 * Holds the detail of one red packet: its serial number, reward, and start and end times.
 */
package cn.mivatra.shangji.module.user.entity;

/**
 * Class Description : 红包详情
 */
public class RedPrizeDetail {
    private String serial_number;
    private String reward;
    /**
     * Both times are plain strings that nothing here parses or compares, so any check on whether
     * the packet is still valid must parse them first.
     */
    private String start_time;
    private String end_time;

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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
