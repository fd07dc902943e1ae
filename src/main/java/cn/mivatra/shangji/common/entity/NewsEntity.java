/*
 * Holds an ID and a typename as two Strings.
 */
package cn.mivatra.shangji.common.entity;

public class NewsEntity {
	private String ID;
	private String typename;

	public String getID() {
		return ID;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this.
	 */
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
