/*
 * Holds one news category as two strings, an id and a display name, with plain getters and
 * setters.
 */
package cn.mivatra.shangji.modules.discovery.entity;

public class NewsCataEntity {

    private String ID;  //分类id

    private String typename; //分类名称

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

}
