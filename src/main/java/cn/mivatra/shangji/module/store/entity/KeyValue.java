/*
 * Immutable filter option that pairs the int key sent to the server with the text shown to the
 * user.
 */
package cn.mivatra.shangji.module.store.entity;

/**
 * 筛选项: key 为提交给服务器的值, value 为显示的文字
 */
public class KeyValue {
    private int key;
    private String value;

    public KeyValue(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
