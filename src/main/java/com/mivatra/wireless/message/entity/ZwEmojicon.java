/*
 * One emoji cell: an icon resource id, the text it stands for, and a Type that the input menu uses
 * to decide between inserting the text and handing the emoji to its listener.
 */
package com.mivatra.wireless.message.entity;

/**
 * 表情
 */
public class ZwEmojicon {
    //表情图标
    private int icon;
    //普通表情对应的文字，插入到输入框
    private String emojiText;
    private Type type;

    /**
     * Leaves type null; the input menu then handles such an entry like a normal one, since it only
     * tests for BIG_EXPRESSION.
     */
    public ZwEmojicon() {
    }

    public ZwEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = Type.NORMAL;
    }

    public ZwEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        /**
         * 普通表情，点击后插入输入框
         */
        NORMAL,
        /**
         * 大表情，点击后直接发送
         */
        BIG_EXPRESSION
    }
}
