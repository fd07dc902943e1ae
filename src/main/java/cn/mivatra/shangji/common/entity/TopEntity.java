/*
 * Holds the same thirteen String fields as AdsEntity and ItemsEntiry, and adds a natural ordering.
 * That ordering sorts entries from the highest to the lowest view count. parseView turns the view
 * text into a number for compareTo, so entries with null or non-numeric views sort as zero.
 */
package cn.mivatra.shangji.common.entity;

public class TopEntity implements Comparable<TopEntity> {
	private String id;
	private String name;
	private String intro;
	private String imagename;
	private String adver_id;
	private String invest_id;
	private String price;
	private String wapcontent_pic;
	private String default_class;
	private String default_sub;
	private String default_classid;
	private String default_subid;
	private String view;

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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public String getAdver_id() {
		return adver_id;
	}

	public void setAdver_id(String adver_id) {
		this.adver_id = adver_id;
	}

	public String getInvest_id() {
		return invest_id;
	}

	public void setInvest_id(String invest_id) {
		this.invest_id = invest_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getWapcontent_pic() {
		return wapcontent_pic;
	}

	public void setWapcontent_pic(String wapcontent_pic) {
		this.wapcontent_pic = wapcontent_pic;
	}

	public String getDefault_class() {
		return default_class;
	}

	public void setDefault_class(String default_class) {
		this.default_class = default_class;
	}

	public String getDefault_sub() {
		return default_sub;
	}

	public void setDefault_sub(String default_sub) {
		this.default_sub = default_sub;
	}

	public String getDefault_classid() {
		return default_classid;
	}

	public void setDefault_classid(String default_classid) {
		this.default_classid = default_classid;
	}

	public String getDefault_subid() {
		return default_subid;
	}

	public void setDefault_subid(String default_subid) {
		this.default_subid = default_subid;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	/**
	 * Compares another's view against this one, the reverse of the usual order, which gives
	 * descending sorting. For example, with this at "120" and another at "35", Long.compare(35,
	 * 120) is negative, so this sorts first.
	 */
	@Override
	public int compareTo(TopEntity another) {
		// Entries whose parsed views are equal compare as 0 even when their other fields differ,
		// so a TreeSet or TreeMap using this ordering keeps only one of them.
		return Long.compare(parseView(another.getView()), parseView(this.getView()));
	}

	/**
	 * Returns 0 for null, so missing counts rank with zero views, after every positive count.
	 */
	private static long parseView(String view) {
		if (view == null) {
			return 0;
		}
		// Trims first, so " 42 " parses as 42; a value like "1.5k" or "abc" throws
		// NumberFormatException and falls back to 0, while "-3" parses and sorts below 0.
		try {
			return Long.parseLong(view.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
