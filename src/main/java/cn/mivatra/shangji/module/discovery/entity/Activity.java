/*
 * Data holder for one discovery-page activity card: a title, a description, an image address and a
 * nested click action. ActionBean carries a target, an action name and a DataBean whose single key
 * field is described as the activity page address. All values are set through unchecked setters,
 * and toString leaves the action out.
 */
package cn.mivatra.shangji.module.discovery.entity;

/**
 * 发现页活动
 */
public class Activity {

    private String title;
    private String description;
    private String pic;
    /**
     * Nothing here creates it, so it stays null until setAction is called; anyone reading
     * getAction().getData().getKey() has to check each level.
     */
    private ActionBean action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // The nested action is not printed, unlike in DiscoverBanner.toString.
        return "Activity{title='" + title + "', description='" + description + "', pic='" + pic + "'}";
    }

    /**
     * 活动点击动作：{target, action, data:{key}}，key为活动页地址
     */
    public static class ActionBean {
        private String target;
        private String action;
        private DataBean data;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }
    }

    /**
     * Being a static nested class, it can be created without an enclosing Activity instance.
     */
    public static class DataBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
