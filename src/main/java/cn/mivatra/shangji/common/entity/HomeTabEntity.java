/*
 * A mutable holder of four Strings, grouped as big and small pairs, each with a check and a
 * nocheck variant. It has only getters and setters, and every value starts null.
 */
package cn.mivatra.shangji.common.entity;

public class HomeTabEntity {
	private String big_check;
	private String big_nocheck;
	private String small_check;
	private String small_nocheck;

	public String getBig_check() {
		return big_check;
	}

	public void setBig_check(String big_check) {
		this.big_check = big_check;
	}

	public String getBig_nocheck() {
		return big_nocheck;
	}

	public void setBig_nocheck(String big_nocheck) {
		this.big_nocheck = big_nocheck;
	}

	public String getSmall_check() {
		return small_check;
	}

	public void setSmall_check(String small_check) {
		this.small_check = small_check;
	}

	public String getSmall_nocheck() {
		return small_nocheck;
	}

	public void setSmall_nocheck(String small_nocheck) {
		this.small_nocheck = small_nocheck;
	}
}
