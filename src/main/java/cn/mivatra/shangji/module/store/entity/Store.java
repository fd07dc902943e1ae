/*
 * Carries one store record as a plain bean, where each getter and setter pair reads or writes a
 * single field with no validation or conversion. The model classes build lists of it by converting
 * the data part of a server reply with ResponseUtil.transformDataToEntity and a List of Store type
 * token. The field names and types here are therefore what that conversion targets. Because the
 * fields mix String, int and Object types, readers must handle each field on its own terms.
 */
package cn.mivatra.shangji.module.store.entity;

import java.io.Serializable;

/**
 * Serializable, so every value assigned to an Object field must also be serializable, or writing
 * the object out throws NotSerializableException.
 */
public class Store implements Serializable{
    /**
     * Kept as text, so ids compare with equals, not ==.
     */
    private String id;//ID
    private String name;//名称(子项名称)
    private String simage;//封面
    /**
     * Typed Object, so it holds whatever value was assigned and readers must check its runtime
     * type before casting; the same applies to every other Object field below.
     */
    private Object images;//详情页图片
    private String address;//地址
    private String area;//面积
    /**
     * The yearly price is Object while the monthly and daily prices below are String, so the three
     * cannot be handled alike.
     */
    private Object year_price;//年费用信息
    /**
     * Stored as text, so any arithmetic needs parsing first, which fails with
     * NumberFormatException on empty or non-numeric values.
     */
    private  String month_price;
    private String day_price;
    /**
     * Primitive int, so a record whose value was never set reads 0, never null; handle_type below
     * behaves the same way.
     */
    private int store_type;//商铺类型
    private int handle_type;//操作类型
    private String introduce;//介绍
    /**
     * Typed Object like images, so the same runtime type check is needed before use.
     */
    private Object certification;
    private String contact_name;//对接人名称
    private String telephone;//对接人电话
    private String identity;//身份
    /**
     * Province and city ids and names are all Object, unlike the String user and store ids, so
     * their runtime types follow whatever was assigned.
     */
    private Object province;//省ID
    private Object province_name;//省名字
    private Object city;//市ID
    private Object city_name;//市名字
    /**
     * The amount is Object too, so compare or format it only after checking its type.
     */
    private Object amount;//需要投资资金数（钱）
    private String hot_value;//热度
    /**
     * Kept as text, so a check against a flag value must compare strings, not numbers.
     */
    private String is_claim;//是否认领
    private String user_id;//用户ID
    /**
     * Publish status and store status are separate String fields, and neither is checked or
     * converted here.
     */
    private String pub_status;//发布状态
    private String status;//店铺状态
    /**
     * Dates are kept as raw strings with no parsing, so ordering or comparing them depends on
     * their text format.
     */
    private String modify_date;//最近编辑时间
    private String modify_user;//最近编辑用户ID
    private String add_date;//添加时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimage() {
        return simage;
    }

    public void setSimage(String simage) {
        this.simage = simage;
    }

    public Object getImages() {
        return images;
    }

    public void setImages(Object images) {
        this.images = images;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Object getYear_price() {
        return year_price;
    }

    public void setYear_price(Object year_price) {
        this.year_price = year_price;
    }

    public String getMonth_price() {
        return month_price;
    }

    public void setMonth_price(String month_price) {
        this.month_price = month_price;
    }

    public String getDay_price() {
        return day_price;
    }

    public void setDay_price(String day_price) {
        this.day_price = day_price;
    }

    public int getStore_type() {
        return store_type;
    }

    public void setStore_type(int store_type) {
        this.store_type = store_type;
    }

    public int getHandle_type() {
        return handle_type;
    }

    public void setHandle_type(int handle_type) {
        this.handle_type = handle_type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Object getCertification() {
        return certification;
    }

    public void setCertification(Object certification) {
        this.certification = certification;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public Object getProvince() {
        return province;
    }

    public void setProvince(Object province) {
        this.province = province;
    }

    public Object getProvince_name() {
        return province_name;
    }

    public void setProvince_name(Object province_name) {
        this.province_name = province_name;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getCity_name() {
        return city_name;
    }

    public void setCity_name(Object city_name) {
        this.city_name = city_name;
    }

    public Object getAmount() {
        return amount;
    }

    public void setAmount(Object amount) {
        this.amount = amount;
    }

    public String getHot_value() {
        return hot_value;
    }

    public void setHot_value(String hot_value) {
        this.hot_value = hot_value;
    }

    public String getIs_claim() {
        return is_claim;
    }

    public void setIs_claim(String is_claim) {
        this.is_claim = is_claim;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPub_status() {
        return pub_status;
    }

    public void setPub_status(String pub_status) {
        this.pub_status = pub_status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModify_date() {
        return modify_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public String getModify_user() {
        return modify_user;
    }

    public void setModify_user(String modify_user) {
        this.modify_user = modify_user;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    /**
     * Lists every field in declaration order. String fields other than telephone and identity are
     * quoted, Object fields print through their own toString, and nulls print as the word null.
     */
    @Override
    public String toString() {
        return "Store{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", simage='" + simage + '\'' +
                ", images=" + images +
                ", address='" + address + '\'' +
                ", area='" + area + '\'' +
                ", year_price=" + year_price +
                ", month_price='" + month_price + '\'' +
                ", day_price='" + day_price + '\'' +
                ", store_type=" + store_type +
                ", handle_type=" + handle_type +
                ", introduce='" + introduce + '\'' +
                ", certification=" + certification +
                ", contact_name='" + contact_name + '\'' +
                ", telephone=" + telephone +
                ", identity=" + identity +
                ", province=" + province +
                ", province_name=" + province_name +
                ", city=" + city +
                ", city_name=" + city_name +
                ", amount=" + amount +
                ", hot_value='" + hot_value + '\'' +
                ", is_claim='" + is_claim + '\'' +
                ", user_id='" + user_id + '\'' +
                ", pub_status='" + pub_status + '\'' +
                ", status='" + status + '\'' +
                ", modify_date='" + modify_date + '\'' +
                ", modify_user='" + modify_user + '\'' +
                ", add_date='" + add_date + '\'' +
                '}';
    }
}
