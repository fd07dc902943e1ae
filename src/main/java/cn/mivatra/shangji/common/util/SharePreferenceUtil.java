package cn.mivatra.shangji.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

	public static SharedPreferences sharedPreferences = null;
	private static SharedPreferences.Editor editor = null;
	private static final String PREFERENCENAME = "settings_preference";
	private static final int MODE_WORLD_READABLE = 0x0000;

	public static final String IS_FIRST_START = "is_first_start";

	public static final String FIRST_START_TIME = "first_start_time";
	
	public static final String home_ver = "home_ver";
	
	public static final String CACHE_TIME = "cache_time";
	
	public static final String SEARCH_CACHE_TIME = "search_cache_time";
	
	public static final String NEWS_CACHE_TIME = "news_cache_time";
	
	public static final String CATAITEM_CACHE_TIME = "cata_item_cache_time";

	@SuppressLint("WorldReadableFiles")
	public static void init(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCENAME,
				MODE_WORLD_READABLE);
	}

	public static void setIsFirstStart(boolean input) {
		beginSet();
		if (editor != null) {
			editor.putBoolean(IS_FIRST_START, input);
		}
		endSet();
	}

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
		return sharedPreferences.getLong(FIRST_START_TIME, 0);
	}

	private static void beginSet(){
		editor = sharedPreferences.edit();
	}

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
	
	
}
