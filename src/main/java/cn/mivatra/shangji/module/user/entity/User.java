/*
 * Holds what the "我" page shows for the user: a name, two head image strings and a sign flag, with
 * an empty constructor and plain accessors.
 */
package cn.mivatra.shangji.module.user.entity;

/**
 * Class Description : "我"页面显示的用户信息(取自本地保存的数据)
 */
public class User {
    private String userName;
    /**
     * localHeadImage and headImage are separate strings; nothing here chooses between them, so the
     * caller decides which one to show.
     */
    private String localHeadImage;
    private String headImage;
    private boolean sign;

    public User() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLocalHeadImage() {
        return localHeadImage;
    }

    public void setLocalHeadImage(String localHeadImage) {
        this.localHeadImage = localHeadImage;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
