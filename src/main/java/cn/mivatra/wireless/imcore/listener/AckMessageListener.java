package cn.mivatra.wireless.imcore.listener;

public interface AckMessageListener {
    /**
     * 发送消息回复
     * @param from
     * @param message
     */
    void sendAckMessage(String from, String message);

    /**
     * 发送消息回复成功
     * @param message
     */
    void onSendAckMessageSuccess(String message);

    /**
     * The service reports every send error from its broadcast here.
     */
    void onSendAckMessageFailed(String message);
}
