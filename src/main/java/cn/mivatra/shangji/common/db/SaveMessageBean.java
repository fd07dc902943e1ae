/*
 * Plain data holder for a saved message row, stored through SaveMessageBeanDao, which DaoMaster
 * and DaoSession register. It has the same project fields as CollectProjectBean plus a trailing
 * content string. Values are set through a constructor or the setters and read back unchanged,
 * with no validation, and every field may be null.
 */
package cn.mivatra.shangji.common.db;

public class SaveMessageBean {

    /**
     * The id is a boxed Long so it can be null before the row has a key; the no-arg constructor
     * leaves it null.
     */
    private Long id;
    /**
     * project_id is a String, so matching it against other beans needs equals.
     */
    private String project_id;
    private String pic;
    private String default_class;
    private String province;
    private String title;
    /**
     * is_hot and is_honesty are flags held as text; nothing here checks their values.
     */
    private String is_hot;
    private String is_honesty;
    private String xingji;
    /**
     * money is stored as text, so any formatting the server sends is kept as it is.
     */
    private String money;
    private String management_items;
    private String tel;
    private String intro;
    private String companyName;
    private String companyIntro;
    private String advantage;
    private String join_strategy;
    private String wap_pic;
    private String kefu53user;
    /**
     * The getter returns this same Date instance, so a caller that changes it changes the bean as
     * well.
     */
    private java.util.Date favtime;
    /**
     * This is the only field that CollectProjectBean lacks; it comes last in the full constructor.
     */
    private String content;

    /**
     * Leaves every field null, id included.
     */
    public SaveMessageBean() {
    }

    /**
     * Sets only the key; the other twenty fields stay null until set.
     */
    public SaveMessageBean(Long id) {
        this.id = id;
    }


    /**
     * The parameters follow the field order, with content last. Twenty of them are Strings, so
     * swapped arguments still compile but land in the wrong fields.
     */
    public SaveMessageBean(Long id, String project_id, String pic, String default_class, String province, String title, String is_hot, String is_honesty, String xingji, String money, String management_items, String tel, String intro, String companyName, String companyIntro, String advantage, String join_strategy, String wap_pic, String kefu53user, java.util.Date favtime, String content) {
        this.id = id;
        this.project_id = project_id;
        this.pic = pic;
        this.default_class = default_class;
        this.province = province;
        this.title = title;
        this.is_hot = is_hot;
        this.is_honesty = is_honesty;
        this.xingji = xingji;
        this.money = money;
        this.management_items = management_items;
        this.tel = tel;
        this.intro = intro;
        this.companyName = companyName;
        this.companyIntro = companyIntro;
        this.advantage = advantage;
        this.join_strategy = join_strategy;
        this.wap_pic = wap_pic;
        this.kefu53user = kefu53user;
        this.favtime = favtime;
        this.content = content;
    }

    /**
     * This and the accessors below read and write the fields directly, with no copying, checks or
     * side effects; null is accepted everywhere.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDefault_class() {
        return default_class;
    }

    public void setDefault_class(String default_class) {
        this.default_class = default_class;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_honesty() {
        return is_honesty;
    }

    public void setIs_honesty(String is_honesty) {
        this.is_honesty = is_honesty;
    }

    public String getXingji() {
        return xingji;
    }

    public void setXingji(String xingji) {
        this.xingji = xingji;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getManagement_items() {
        return management_items;
    }

    public void setManagement_items(String management_items) {
        this.management_items = management_items;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getJoin_strategy() {
        return join_strategy;
    }

    public void setJoin_strategy(String join_strategy) {
        this.join_strategy = join_strategy;
    }

    public String getWap_pic() {
        return wap_pic;
    }

    public void setWap_pic(String wap_pic) {
        this.wap_pic = wap_pic;
    }

    public String getKefu53user() {
        return kefu53user;
    }

    public void setKefu53user(String kefu53user) {
        this.kefu53user = kefu53user;
    }

    public java.util.Date getFavtime() {
        return favtime;
    }

    public void setFavtime(java.util.Date favtime) {
        this.favtime = favtime;
    }

    /**
     * Returns whatever was last stored, or null if neither the full constructor nor setContent has
     * run.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
