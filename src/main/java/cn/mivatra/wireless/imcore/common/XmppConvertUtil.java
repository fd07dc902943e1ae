/*
 * Converts between raw stanza XML and Smack Message objects, and builds the JSON body of a
 * receipt. The two parsers walk the XML with a pull parser and copy the message element's
 * attributes and the body text into a new Message. They return null on any failure. formatXmppId
 * trims incoming addresses to their user part. convertRecMsg turns a parsed incoming Message into
 * the receipt body that the service hands to its ack listener.
 */
package cn.mivatra.wireless.imcore.common;

import android.util.Xml;

import cn.mivatra.wireless.imcore.entity.MessageBodyEntity;
import cn.mivatra.wireless.imcore.entity.ReceiptEntity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.StringReader;

import org.jivesoftware.smack.packet.Message;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解析接受的数据
 */
public class XmppConvertUtil {
    /**
     * Example: <message from="alice@host/Android" id="m1" type="chat"><body>hi</body></message>
     * yields from "alice", stanza id "m1", type chat and body "hi". Other elements, such as
     * extensions, are ignored.
     */
    public static Message parseReceiveMessage(String receiveContent) {
        Message message = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(receiveContent));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The Message is created at the document start event, so the later tag
                        // events always have an object to fill.
                        message = new Message();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("message".equals(tagName)) {
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                String s = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);
                                if ("to".equals(s)) {
                                    message.setTo(formatXmppId(value));
                                } else if ("from".equals(s)) {
                                    message.setFrom(formatXmppId(value));
                                } else if ("id".equals(s)) {
                                    message.setStanzaId(value);
                                } else if ("type".equals(s)) {
                                    message.setType(Message.Type.fromString(value));
                                }
                            }
                        } else if ("body".equals(tagName)) {
                            // Steps onto the text event inside body so that getText returns its
                            // content; the loop's next call then moves past it.
                            parser.next();
                            message.setBody(parser.getText());
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error, for example malformed or truncated XML, discards the partly filled
            // message, so callers get null.
            message = null;
        }
        return message;
    }

    /**
     * Same walk as parseReceiveMessage but for outgoing stanzas: the to address is kept whole and
     * any from attribute is not copied.
     */
    public static Message praseSendMessage(String receiveContent) {
        Message message = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new StringReader(receiveContent));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        message = new Message();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("message".equals(tagName)) {
                            int attrSize = parser.getAttributeCount();
                            for (int i = 0; i < attrSize; i++) {
                                String s = parser.getAttributeName(i);
                                String value = parser.getAttributeValue(i);
                                if ("to".equals(s)) {
                                    // Unlike the receive path, the address is not trimmed, so
                                    // "bob@host" stays "bob@host".
                                    message.setTo(value);
                                } else if ("id".equals(s)) {
                                    message.setStanzaId(value);
                                } else if ("type".equals(s)) {
                                    message.setType(Message.Type.fromString(value));
                                }
                            }
                        } else if ("body".equals(tagName)) {
                            parser.next();
                            message.setBody(parser.getText());
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        return message;
    }

    /**
     * 格式化ID 去掉@及之后的部分
     * @param from
     * @return
     */
    public static String formatXmppId(String from) {
        // Returns the input unchanged when it has no "@" or when "@" is the first character, so
        // "alice" and "@host" both come back as they are. "bob@host/res" becomes "bob". A null
        // input makes indexOf throw, and the catch then returns null.
        String id = from;
        try {
            //"20003@192.168.0.24"
            int separatorIndex = from.indexOf("@");
            if (separatorIndex > 0) {
                id = from.substring(0, separatorIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 转化一个消息格式变成 回执消息
     * @param message
     * @return
     */
    public static String convertRecMsg(Message message) {
        // A null message gives the empty string rather than JSON.
        String msgBoby = "";
        if (message != null) {
            Gson gson = new Gson();
            MessageBodyEntity messageBodyEntity = new MessageBodyEntity();
            //回执消息的类型。
            messageBodyEntity.setMsgType(MessageConstants.ACK_MESSAGE_TYPE);
            try {
                // fromJson returns null for a null or empty body, which goes to the else branch;
                // invalid JSON goes to the catch. In both cases projectID becomes "error" and
                // identity stays 0.
                MessageBodyEntity receivedBody = gson.fromJson(message.getBody(), MessageBodyEntity.class);
                if (receivedBody != null) {
                    messageBodyEntity.setProjectID(receivedBody.getProjectID());
                    messageBodyEntity.setIdentity(receivedBody.getIdentity());
                } else {
                    messageBodyEntity.setProjectID("error");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                messageBodyEntity.setProjectID("error");
            }
            // The receipt identifies the acknowledged message by its sender and stanza id.
            // currentTime is the epoch time in milliseconds at the moment of conversion.
            ReceiptEntity receiptEntity = new ReceiptEntity();
            receiptEntity.setFrom(message.getFrom());
            receiptEntity.setCurrentTime(System.currentTimeMillis());
            receiptEntity.setId(message.getStanzaId());
            messageBodyEntity.setReceipt(receiptEntity);
            // Gson leaves out null fields by default, so unset fields such as content and nickname
            // do not appear in the receipt JSON.
            msgBoby = gson.toJson(messageBodyEntity);
        }
        return msgBoby;
    }
}
