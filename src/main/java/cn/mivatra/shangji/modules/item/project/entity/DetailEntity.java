/*
 * Holds the detail data of one project as plain fields, each with a getter and a setter, and is
 * Serializable so it can be passed whole. Every field is a String except the two List<String>
 * fields. Nothing here parses, checks or defaults a value, so each getter returns null until its
 * setter runs. Among the widgets, ProjectHxysView reads advantage, ProjectJmclView reads
 * join_strategy and ProjectPPView reads wap_pic.
 */
package cn.mivatra.shangji.modules.item.project.entity;

import java.io.Serializable;
import java.util.List;

public class DetailEntity implements Serializable {
    /**
     * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String project_id;
    private String title;
    private String pic;
    private String default_class;
    private String province;//地区
    private String is_hot;//火爆
    private String is_honesty;//诚信
    private String xingji;//星级
    /**
     * Kept as text, so any unit or number formatting is left to whoever shows it.
     */
    private String money;// 成本
    private String management_items;//经营项目
    //其他字段
    private String tel;//电话
    private String intro;//项目亮点
    private String companyName;//公司名
    private String companyIntro;//  公司简介
    /**
     * ProjectHxysView treats null, or a value that is empty after trim(), as absent and hides its
     * block; otherwise it renders this as HTML.
     */
    private String advantage; //核心优势
    /**
     * ProjectJmclView hides its block when this is null or exactly empty, and otherwise renders it
     * as HTML after trim().
     */
    private String join_strategy;//  加盟策略
    /**
     * ProjectPPView makes one thumbnail per entry and hides its image row when this is null or
     * empty.
     */
    private List<String> wap_pic;//图片列表
    private List<String> zzrc;//证照认证
    private String videoUrlMp4;
    private String videoUrlFlv;
    private String kefu53user;

    public String getKefu53user() {
        return kefu53user;
    }

    public void setKefu53user(String kefu53user) {
        this.kefu53user = kefu53user;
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

    public List<String> getWap_pic() {
        return wap_pic;
    }

    /**
     * Stores the caller's list reference as is, and getWap_pic returns that same reference, so
     * later changes to that list show through this entity.
     */
    public void setWap_pic(List<String> wap_pic) {
        this.wap_pic = wap_pic;
    }

    public List<String> getZzrc() {
        return zzrc;
    }

    /**
     * Same as wap_pic: the list reference is kept, not copied, and null is accepted.
     */
    public void setZzrc(List<String> zzrc) {
        this.zzrc = zzrc;
    }

    public String getVideoUrlMp4() {
        return videoUrlMp4;
    }

    public void setVideoUrlMp4(String videoUrlMp4) {
        this.videoUrlMp4 = videoUrlMp4;
    }

    public String getVideoUrlFlv() {
        return videoUrlFlv;
    }

    public void setVideoUrlFlv(String videoUrlFlv) {
        this.videoUrlFlv = videoUrlFlv;
    }
}
