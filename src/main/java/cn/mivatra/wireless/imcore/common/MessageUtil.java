/*
 * Decides whether an XMPP message is a delivery receipt by parsing its body as JSON into a
 * MessageBodyEntity and comparing msgType with the receipt constant.
 */
package cn.mivatra.wireless.imcore.common;

import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;

import com.google.gson.Gson;

import org.jivesoftware.smack.packet.Message;

public class MessageUtil {
    /**
     * 判断是否是回执消息
     * @param message
     * @return
     */
    public static boolean isAckMessage(Message message) {
        // Starts true, so a null message counts as a receipt and the service skips it without
        // replying.
        boolean isAckMessage = true;
        if (message != null) {
            Gson gson = new Gson();
            try {
                MessageBodyEntity messageBodyEntity = gson.fromJson(message.getBody(), MessageBodyEntity.class);
                if (MessageConstants.ACK_MESSAGE_TYPE.equals(messageBodyEntity.getMsgType())) {
                    return isAckMessage;
                }
            } catch (Exception e) {
                // A body that is not valid JSON lands here as not a receipt. So does a null body,
                // because the entity is null and getMsgType throws.
                isAckMessage = false;
            }
            isAckMessage = false;
        }
        return isAckMessage;
    }
}
