/*
 * Shared constants: numeric result codes, collect and visit flags, the server URLs, the request
 * function names, a cache lifetime, preference and intent keys, and a phone number. All members
 * are static and final, so they are fixed at compile time and read directly by other classes.
 */
package cn.mivatra.shangji.common;

public class Constant {

	/**
	 * Result codes OK_INT through OK_ACTION use the values 1 to 5. They overlap with AL_COLLECT
	 * and AL_COME, which are also 1, so a code's meaning depends on which group the receiver
	 * expects.
	 */
	public final static int OK_INT =1;
	public final static int ERROR_INT =2;
	public final static int NO_MORE_INT =3;
	public final static int OK_BANNER =4;
	public final static int OK_ACTION =5;
	/**
	 * Collected flag: 1 means collected, 0 means not.
	 */
	public final static int AL_COLLECT = 1;
	public final static int NO_COLLECT = 0;
	
	/**
	 * Visit flag: 1 means visited, 0 means not.
	 */
	public final static int AL_COME = 1;
	public final static int NO_COME = 0;
	
	/**
	 * Ends with an open "fun=" parameter, so a function name must be appended before the URL is a
	 * complete request.
	 */
	public final static String BASE_URL ="http://wapdata.site.example/appDataSoap/webservice_app.php?fun=";
	public final static String NEWS_URL = "http://app206.site.example/index.php?r=index/newsClass";
	public final static String DOWN_URL = "http://app206.site.example/version.json";
	public final static String HOME_BANNER_URL = "http://app206.site.example/index.php?r=index/getAdverSlide";
	public final static String HOME_ACTION_URL = "http://app206.site.example/index.php?r=index/getAdverPerfect";
	public final static String HOME_TUIJIAN_ITEM = "http://app206.site.example/index.php?r=index/getAdverRecommend";

	/**
	 * These two submit URLs already fix their fun and app_version parameters, so they are used as
	 * they stand.
	 */
	public final static String SAVE_MES_URL = "http://wapdata.site.example/appDataSoap/webservice_iphone_accept.php?fun=add_gbook&app_version=2";
	public final static String SAVE_PHONE_URL = "http://wapdata.site.example/appDataSoap/webservice_iphone_accept.php?fun=add_call&app_version=2";
	
	
	
	/**
	 * Function names whose text equals the constant name, so the value sent is exactly what the
	 * code refers to.
	 */
	public final static String get_tuijian_item ="get_tuijian_item";
	public final static String get_industry_pic_android ="get_industry_pic_android";
	public final static String get_area_industry_android ="get_area_industry_android";
	public final static String get_itemByid ="get_itemByid";
	public final static String get_row_item ="get_row_item";
	public final static String search_item ="search_item";
	public final static String detail_list ="detail_list";
	/**
	 * Cache lifetime in milliseconds: 1000*60*30 = 1,800,000 ms, which is 30 minutes. The product
	 * fits in int before it is widened to long.
	 */
	public final static long cachetime = 1000*60*30;
	/**
	 * Anonymity flag kept as the text "1" or "0", not as a number.
	 */
	public static final String ANONY = "1";
	public static final String NO_ANONY = "0";
    /**
     * Key for the switch that turns daily notifications on or off.
     */
    public static final String DAY_NOTI_SWITCH = "day_noti_switch";//日常通知开关
	/**
	 * Keys for flag, pid, message and title values stored under these names.
	 */
	public static final String FLAG = "flag";
	public static final String PID = "pid";
	public static final String MESSAGE = "message";
	public static final String TITLE = "title";
	public static final String CALL_MAIN_PHONE = "4001234567";
}
