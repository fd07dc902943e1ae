/*
 * Data holder for one discovery-page banner slide: an image address, a title and the action to run
 * when the slide is tapped. Unlike the activity card's action, ActionBean.data is typed Object, so
 * its shape is left open. toString prints the nested action through its own toString.
 */
package cn.mivatra.shangji.module.discovery.entity;

/**
 * 发现页轮播图
 */
public class DiscoverBanner {

    private String pic;
    private String title;
    private ActionBean action;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // A null action prints as null. Otherwise the output includes ActionBean's target, action
        // and data.
        return "DiscoverBanner{pic='" + pic + "', title='" + title + "', action=" + action + "}";
    }

    /**
     * 点击轮播图执行的动作，交给ActionServerAdapter：{target, action, data}
     */
    public static class ActionBean {
        private String target;
        private String action;
        /**
         * Any value can be stored here, and the caller must cast it to the type it expects.
         */
        private Object data;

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

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "ActionBean{target='" + target + "', action='" + action + "', data=" + data + "}";
        }
    }
}
