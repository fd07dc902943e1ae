/*
 * Pairs the text of one message the user left with the Project it was left on, held as plain
 * getters and setters.
 */
package cn.mivatra.shangji.user.entity;

/**
 * 留言记录：留言内容和项目
 */
public class MsgHisBean {

    private String message;
    private Project project;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
