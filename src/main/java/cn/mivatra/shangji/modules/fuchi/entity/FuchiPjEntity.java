/*
 * Holds one project entry as plain string fields with getters and setters, with no checks or
 * conversion; the list adapter reads these fields to fill each row.
 */
package cn.mivatra.shangji.modules.fuchi.entity;

public class FuchiPjEntity {

	private  String project_id;
	/**
	 * The adapter loads this as a picture URL only if it starts with "http".
	 */
	private  String pic;
	private  String default_class;
	private  String province;
	private  String title;
	private  String is_hot;
	/**
	 * Compared as text: only "1" shows the badge in the adapter.
	 */
	private  String is_honesty;
	private  String xingji;
	/**
	 * Kept as text, possibly with its own unit already in it, which the adapter checks before
	 * adding one.
	 */
	private  String money;
	private String  management_items;
	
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
	
}
