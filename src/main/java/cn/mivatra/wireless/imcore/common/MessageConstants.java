/*
 * Shared string keys and values for the JSON body of chat messages: the message type names, the
 * body field names and the type that marks a receipt.
 */
package cn.mivatra.wireless.imcore.common;

public class MessageConstants {
    /************聊天消息的类型*****************/
    public static final String CHAT_TYPE = "chat";
    /**
     * It has the same value as CHAT_TYPE, so a text message and a generic chat message cannot be
     * told apart by type.
     */
    public static final String CHAT_TEXT_TYPE = "chat";
    public static final String CHAT_IMAGE_TYPE = "image";


    /************消息体中的字段*****************/
    public static final String TARGET_ID = "target_id";//对方的Id
    public static final String CONVERSATION_TYPE = "conversation_type";//回话类型TYPE
    public static final String TARGET_NAME = "target_name";//对方姓名（昵称）

    //构造一个空的message。
    public static final String CREAT_DEFAULT_MSG = "create_default_message";

    public static final String PROJECT_ID = "projectID";

    /**
     * 回执消息的类型
     */
    public static final String ACK_MESSAGE_TYPE = "receipt";
}
