/*
 * Describes one physical prize the user won: its id, image, reward text, time and the recipient's
 * delivery details, loaded a page at a time as a list by EntivitiveModelImpl.
 */
package cn.mivatra.shangji.module.user.entity;

/**
 * Class Description : 实物奖品
 */
public class Entitative {
    private String id;
    private String img;
    private String reward;
    /**
     * time is a plain string; nothing here parses it into a date.
     */
    private String time;
    /**
     * Null until set; the delivery details live in their own nested type rather than in the
     * Address entity, although the two share the four fields other than id.
     */
    private UserInfoBean user_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * 领奖人填写的收货信息
     */
    public static class UserInfoBean {
        /**
         * Has the same four strings as Address but no id field.
         */
        private String user_name;
        private String tel;
        private String city;
        private String address;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
