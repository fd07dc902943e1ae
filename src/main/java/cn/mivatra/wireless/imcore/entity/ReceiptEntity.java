/*
 * Mutable holder for one delivery receipt: the sender of the original message, that message's id,
 * and when the receipt was made, read and written only through plain getters and setters.
 */
package cn.mivatra.wireless.imcore.entity;

/**
 * 回执信息：收到的是谁的哪条消息
 */
public class ReceiptEntity {
    private String from;//原消息发送者
    private Long currentTime;//回执时间
    private String id;//原消息ID

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
