/*
 * Stores app settings and user session values in one private SharedPreferences file through static
 * getters and setters. init must run first with a Context; every other method reads the static
 * sharedPreferences field and throws NullPointerException while it is null. Each setter opens a
 * fresh editor with beginSet, puts one value under its key constant and commits it with endSet, so
 * every call writes to storage synchronously. When a key is absent, getters return a fixed
 * default: an empty string for text, 0 for the start time, and a per-setting value for booleans.
 */
package cn.mivatra.shangji.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

	/**
	 * Public so other code can read keys directly; it stays null until init runs.
	 */
	public static SharedPreferences sharedPreferences = null;
	/**
	 * Shared by all setters: beginSet replaces it and endSet commits whatever it holds, so the two
	 * calls must bracket each put.
	 */
	private static SharedPreferences.Editor editor = null;
	private static final String PREFERENCENAME = "settings_preference";
	/**
	 * Same value as Context.MODE_PRIVATE, so the file belongs to this app alone.
	 */
	private static final int MODE_PRIVATE = 0x0000;

	/**
	 * The key constants below are the names stored in the preferences file; renaming one leaves
	 * the value saved under the old name unreachable.
	 */
	public static final String IS_FIRST_START = "is_first_start";

	public static final String FIRST_START_TIME = "first_start_time";
	
	public static final String home_ver = "home_ver";
	
	/**
	 * Cache-time keys hold plain strings whose format is set by the callers; their getters return
	 * "" when nothing was saved.
	 */
	public static final String CACHE_TIME = "cache_time";
	
	public static final String SEARCH_CACHE_TIME = "search_cache_time";
	
	public static final String NEWS_CACHE_TIME = "news_cache_time";
	
	public static final String CATAITEM_CACHE_TIME = "cata_item_cache_time";

	public static final String IS_LOGIN = "is_login";
	
	public static final String DEVICEID = "deviceid";
	
	public static final String USERID = "userid";
	
	public static final String USER_NAME = "user_name";
	
	public static final String PHONENUM = "phonenum";
	
	public static final String LAST_CONSULT_PHONE = "last_consult_phone";
	
	public static final String LAST_CONSULT_NAME = "last_consult_name";
	
	public static final String PORTRAIT = "portrait";
	
	public static final String SEX = "sex";
	
	public static final String ACCESS_TOKEN = "access_token";
	
	public static final String TOKEN_EXPIRES = "token_expires";
	
	public static final String SIGN_IN_DAY = "sign_in_day";
	
	public static final String INTEGRATION = "integration";
	
	public static final String DIS_BANNER_CACHE_TIME = "dis_banner_cache_time";
	
	public static final String FUCHI_CACHE_TIME = "fuchi_cache_time";
	
	public static final String HOT_NEWS_CACHE_TIME = "hot_news_cache_time";
	
	public static final String HOT_SEARCH_CACHE_TIME = "hot_search_cache_time";
	
	public static final String HOTACT_CACHE_TIME = "hotact_cache_time";
	// 设置:接收推送消息、2G/3G下缓存图片、2G/3G下上传图片、自动检查更新
	public static final String IS_PUSH_MESSAGE = "is_push_message";
	public static final String IS_23G_CACHE = "is_23g_cache";
	public static final String IS_23G_UPLOAD = "is_23g_upload";
	public static final String IS_CHECK_UPDATE = "is_check_update";

	/**
	 * Call once before any getter or setter. Calling it again just replaces the reference with one
	 * for the same file.
	 */
	public static void init(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCENAME,
				MODE_PRIVATE);
	}

	public static void setIsFirstStart(boolean input) {
		beginSet();
		if (editor != null) {
			editor.putBoolean(IS_FIRST_START, input);
		}
		endSet();
	}

	/**
	 * Defaults to true, so a fresh install reports a first start until setIsFirstStart(false) is
	 * saved.
	 */
	public static boolean isFirstStart() {
		return sharedPreferences.getBoolean(IS_FIRST_START, true);
	}

	public static void setFirstStartTime(long startTime) {
		beginSet();
		if (editor != null ){
			editor.putLong(FIRST_START_TIME, startTime);
		}
		endSet();
	}

	public static long getFirstStartTime(){
		// Returns 0 when no start time was ever saved.
		return sharedPreferences.getLong(FIRST_START_TIME, 0);
	}

	/**
	 * Throws NullPointerException here if init has not run.
	 */
	private static void beginSet(){
		editor = sharedPreferences.edit();
	}

	/**
	 * commit writes synchronously on the calling thread, blocking until the value is stored.
	 */
	private static void endSet(){
		if (editor != null){
			editor.commit();
		}
	}

	public static void setHomeVer(String ver){
		beginSet();
		if (editor != null ){
			editor.putString(home_ver, ver);
		}
		endSet();
	}

	/**
	 * Returns "" until a home version has been stored.
	 */
	public static String getHomeVer(){
		return sharedPreferences.getString(home_ver, "");
	}
	
	public static void setCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getCacheTime(){
		return sharedPreferences.getString(CACHE_TIME, "");
	}
	
	public static void setSearchCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(SEARCH_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getSearchCacheTime(){
		return sharedPreferences.getString(SEARCH_CACHE_TIME, "");
	}
	
	public static void setNewsCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(NEWS_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getNewsCacheTime(){
		return sharedPreferences.getString(NEWS_CACHE_TIME, "");
	}
	
	public static void setCataItemCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(CATAITEM_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getCataItemCacheTime(){
		return sharedPreferences.getString(CATAITEM_CACHE_TIME, "");
	}
	
	public static void setIsLogin(boolean isLogin){
		beginSet();
		if (editor != null){
			editor.putBoolean(IS_LOGIN, isLogin);
		}
		endSet();
	}
	
	/**
	 * Defaults to false, so a fresh install counts as logged out.
	 */
	public static boolean isLogin(){
		return sharedPreferences.getBoolean(IS_LOGIN, false);
	}
	
	/** 设备ID（服务器分配） */
	public static void setDeviceid(String deviceid){
		beginSet();
		if (editor != null){
			editor.putString(DEVICEID, deviceid);
		}
		endSet();
	}
	
	public static String getDeviceid(){
		return sharedPreferences.getString(DEVICEID, "");
	}
	
	/** 用户ID */
	public static void setUserid(String userid){
		beginSet();
		if (editor != null){
			editor.putString(USERID, userid);
		}
		endSet();
	}
	
	public static String getUserid(){
		return sharedPreferences.getString(USERID, "");
	}
	
	/** 昵称 */
	public static void setUserName(String userName){
		beginSet();
		if (editor != null){
			editor.putString(USER_NAME, userName);
		}
		endSet();
	}
	
	public static String getUserName(){
		return sharedPreferences.getString(USER_NAME, "");
	}
	
	/** 手机号 */
	public static void setPhonenum(String phonenum){
		beginSet();
		if (editor != null){
			editor.putString(PHONENUM, phonenum);
		}
		endSet();
	}
	
	public static String getPhonenum(){
		return sharedPreferences.getString(PHONENUM, "");
	}
	
	/** 最近一次留言/回拨填写的电话 */
	public static void setLastConsultPhone(String lastConsultPhone){
		beginSet();
		if (editor != null){
			editor.putString(LAST_CONSULT_PHONE, lastConsultPhone);
		}
		endSet();
	}
	
	public static String getLastConsultPhone(){
		return sharedPreferences.getString(LAST_CONSULT_PHONE, "");
	}
	
	/** 最近一次留言填写的姓名 */
	public static void setLastConsultName(String lastConsultName){
		beginSet();
		if (editor != null){
			editor.putString(LAST_CONSULT_NAME, lastConsultName);
		}
		endSet();
	}
	
	public static String getLastConsultName(){
		return sharedPreferences.getString(LAST_CONSULT_NAME, "");
	}
	
	/** 头像地址 */
	public static void setPortrait(String portrait){
		beginSet();
		if (editor != null){
			editor.putString(PORTRAIT, portrait);
		}
		endSet();
	}
	
	public static String getPortrait(){
		return sharedPreferences.getString(PORTRAIT, "");
	}
	
	/** 性别 */
	public static void setSex(String sex){
		beginSet();
		if (editor != null){
			editor.putString(SEX, sex);
		}
		endSet();
	}
	
	public static String getSex(){
		return sharedPreferences.getString(SEX, "");
	}
	
	/** 登录令牌 */
	public static void setAccessToken(String accessToken){
		beginSet();
		if (editor != null){
			editor.putString(ACCESS_TOKEN, accessToken);
		}
		endSet();
	}
	
	public static String getAccessToken(){
		return sharedPreferences.getString(ACCESS_TOKEN, "");
	}
	
	/** 登录令牌的有效期 */
	public static void setTokenExpires(String tokenExpires){
		beginSet();
		if (editor != null){
			editor.putString(TOKEN_EXPIRES, tokenExpires);
		}
		endSet();
	}
	
	/**
	 * The expiry is stored and returned exactly as given, as a string; nothing here parses or
	 * compares it.
	 */
	public static String getTokenExpires(){
		return sharedPreferences.getString(TOKEN_EXPIRES, "");
	}
	
	/** 连续签到天数 */
	public static void setSignInDay(String signInDay){
		beginSet();
		if (editor != null){
			editor.putString(SIGN_IN_DAY, signInDay);
		}
		endSet();
	}
	
	/**
	 * Kept as a string rather than a number; returns "" when unset.
	 */
	public static String getSignInDay(){
		return sharedPreferences.getString(SIGN_IN_DAY, "");
	}
	
	/** 积分 */
	public static void setIntegration(String integration){
		beginSet();
		if (editor != null){
			editor.putString(INTEGRATION, integration);
		}
		endSet();
	}
	
	public static String getIntegration(){
		return sharedPreferences.getString(INTEGRATION, "");
	}
	
	public static void setDisBannerCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(DIS_BANNER_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getDisBannerCacheTime(){
		return sharedPreferences.getString(DIS_BANNER_CACHE_TIME, "");
	}
	
	public static void setFuchiCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(FUCHI_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getFuchiCacheTime(){
		return sharedPreferences.getString(FUCHI_CACHE_TIME, "");
	}
	
	public static void setHotNewsCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(HOT_NEWS_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getHotNewsCacheTime(){
		return sharedPreferences.getString(HOT_NEWS_CACHE_TIME, "");
	}
	
	public static void setHotSearchCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(HOT_SEARCH_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getHotSearchCacheTime(){
		return sharedPreferences.getString(HOT_SEARCH_CACHE_TIME, "");
	}
	
	public static void setHotactCacheTime(String time){
		beginSet();
		if (editor != null){
			editor.putString(HOTACT_CACHE_TIME, time);
		}
		endSet();
	}
	
	public static String getHotactCacheTime(){
		return sharedPreferences.getString(HOTACT_CACHE_TIME, "");
	}
	
	public static void setIsPushMessage(boolean input){
		beginSet();
		if (editor != null){
			editor.putBoolean(IS_PUSH_MESSAGE, input);
		}
		endSet();
	}
	
	/**
	 * Push messages default to on, as do 2G/3G image caching and update checks below.
	 */
	public static boolean isPushMessage(){
		return sharedPreferences.getBoolean(IS_PUSH_MESSAGE, true);
	}
	
	public static void setIs23gCache(boolean input){
		beginSet();
		if (editor != null){
			editor.putBoolean(IS_23G_CACHE, input);
		}
		endSet();
	}
	
	public static boolean is23gCache(){
		return sharedPreferences.getBoolean(IS_23G_CACHE, true);
	}
	
	public static void setIs23gUpload(boolean input){
		beginSet();
		if (editor != null){
			editor.putBoolean(IS_23G_UPLOAD, input);
		}
		endSet();
	}
	
	/**
	 * Uploading on 2G/3G is the only one of the four settings that defaults to off.
	 */
	public static boolean is23gUpload(){
		return sharedPreferences.getBoolean(IS_23G_UPLOAD, false);
	}
	
	public static void setIsCheckUpdate(boolean input){
		beginSet();
		if (editor != null){
			editor.putBoolean(IS_CHECK_UPDATE, input);
		}
		endSet();
	}
	
	public static boolean isCheckUpdate(){
		return sharedPreferences.getBoolean(IS_CHECK_UPDATE, true);
	}
	
}
