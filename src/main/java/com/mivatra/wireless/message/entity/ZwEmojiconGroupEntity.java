/*
 * Describes one group of emoji icons: the icons themselves, an int icon for the group, and an
 * optional name and icon type.
 */
package com.mivatra.wireless.message.entity;

import java.util.List;

public class ZwEmojiconGroupEntity {
    private List<ZwEmojicon> emojiconList;
    private int icon;
    private String name;
    private ZwEmojicon.Type type;

    /**
     * Leaves every field unset, so the type is null until setType is called.
     */
    public ZwEmojiconGroupEntity() {
    }

    /**
     * Groups built this way get the NORMAL type, and their name stays null.
     */
    public ZwEmojiconGroupEntity(int icon, List<ZwEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
        type = ZwEmojicon.Type.NORMAL;
    }

    /**
     * Takes the type as given, null included.
     */
    public ZwEmojiconGroupEntity(int icon, List<ZwEmojicon> emojiconList, ZwEmojicon.Type type) {
        this.icon = icon;
        this.emojiconList = emojiconList;
        this.type = type;
    }


    public List<ZwEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<ZwEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ZwEmojicon.Type getType() {
        return type;
    }

    public void setType(ZwEmojicon.Type type) {
        this.type = type;
    }
}
