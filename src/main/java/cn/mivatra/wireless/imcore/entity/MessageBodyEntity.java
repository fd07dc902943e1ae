/*
 * Data holder that Gson maps to and from the JSON body of a chat message. The JSON keys match the
 * field names exactly, such as "projectID", "logoURL" and "msgType". The same shape carries both
 * ordinary messages and receipts, which are told apart by msgType.
 */
package cn.mivatra.wireless.imcore.entity;

public class MessageBodyEntity {
    //IM消息体
    private String content;
    private String nickname;//发信人昵称
    private String logoURL;//发信人的LOGO
    /**
     * Boxed, so a missing key stays null instead of becoming 0. By contrast, the int identity
     * field becomes 0 when its key is absent.
     */
    private Long currentTime;
    /**
     * convertRecMsg copies this into the receipt, or sets it to "error" when the incoming body
     * cannot be read.
     */
    private String projectID;
    private String appversion;
    //消息类型 是回执 还是什么的。
    private String msgType;
    /**
     * XmppConvertUtil.convertRecMsg fills this on the receipt bodies it builds, with the sender,
     * stanza id and time of the acknowledged message.
     */
    private ReceiptEntity receipt;

    //身份： 业主、物业、。。。。
    private int identity;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public ReceiptEntity getReceipt() {
        return receipt;
    }

    public void setReceipt(ReceiptEntity receipt) {
        this.receipt = receipt;
    }
}
