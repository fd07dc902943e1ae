/*
 * Holds one of the user's left messages together with a summary of the project it was left on,
 * nested as ProjectBean.
 */
package cn.mivatra.shangji.module.user.entity;

import java.util.List;

/**
 * Class Description : 我的留言:留言内容和留言的项目
 */
public class LeaveMessage {
    private String message;
    private ProjectBean project;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    /**
     * 留言的项目
     */
    public static class ProjectBean {
        /**
         * project_id is a string key, kept as text like the other ids in these entities.
         */
        private String project_id;
        private String title;
        /**
         * money is text rather than a numeric type, so it is shown as given unless a caller parses
         * it.
         */
        private String money;
        private String province;
        /**
         * is_honesty is a string too, not a boolean, and its values are not interpreted here.
         */
        private String is_honesty;
        private String pic;
        private String name;
        private String tel;
        /**
         * This is the only list field: each entry is one management item string, and the list is
         * null until set rather than empty.
         */
        private List<String> management_items;

        public String getProject_id() {
            return project_id;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getIs_honesty() {
            return is_honesty;
        }

        public void setIs_honesty(String is_honesty) {
            this.is_honesty = is_honesty;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Returns the stored list itself, and the setter keeps the list it is given, so changes
         * made through either reference show up in this bean.
         */
        public List<String> getManagement_items() {
            return management_items;
        }

        public void setManagement_items(List<String> management_items) {
            this.management_items = management_items;
        }
    }
}
