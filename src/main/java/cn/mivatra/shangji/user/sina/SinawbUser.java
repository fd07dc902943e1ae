/*
 * Holds the fields this app reads from a Weibo user profile: id, screen name, large avatar link
 * and gender. Each is a string with a plain getter and setter, and the class does no parsing or
 * checking itself.
 */
package cn.mivatra.shangji.user.sina;

/**
 * 新浪微博用户信息（users/show 接口）
 */
public class SinawbUser {

    private String id;
    private String screen_name;
    private String avatar_large;
    private String gender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
