/*
 * Decides whether cached API JSON can be used instead of a network request, and if so sends it to
 * a Handler as a Message. The cache is read through DataCacheManager under the hashed URL key; the
 * Message goes to the Handler's thread, and the boolean result tells the caller whether it still
 * has to fetch.
 */
package cn.mivatra.shangji.common.util;

import android.os.Handler;
import android.os.Message;

import cn.mivatra.shangji.cache.DataCacheManager;

/**
 * 读取本地缓存的接口数据，把缓存的JSON通过Handler发给页面
 */
public class LocalCacheDataUtil {

	/* 缓存的有效时间：30分钟 */
	private static final long CACHE_VALID_TIME = 1000 * 60 * 30;

	/**
	 * 读取未过期的缓存数据
	 * 
	 * @param url
	 *            接口地址
	 * @param handler
	 *            接收数据的Handler
	 * @param what
	 *            消息的what
	 * @param cacheTime
	 *            缓存的时间（毫秒数的字符串），为null时不检查是否过期
	 * @return 有缓存且未过期、已发出消息时返回true，否则需要请求网络
	 */
	public static boolean loadLocalData(String url, Handler handler, int what, String cacheTime) {
		if (cacheTime != null) {
			// An empty timestamp means nothing was cached.
			if ("".equals(cacheTime)) {
				return false;
			}
			// The age is the current time minus the saved time. A timestamp from 40 minutes ago
			// gives 2,400,000 ms, which is more than 1,800,000 ms, so the method returns false and
			// the data is fetched again. Text that is not a number throws NumberFormatException.
			long cachedtime = System.currentTimeMillis() - Long.parseLong(cacheTime);
			if (cachedtime > CACHE_VALID_TIME) {
				return false;
			}
		}
		return loadUnLocalData(url, handler, what);
	}

	/**
	 * 读取缓存数据，不管是否过期（网络请求失败时使用）
	 * 
	 * @return 有缓存、已发出消息时返回true
	 */
	public static boolean loadUnLocalData(String url, Handler handler, int what) {
		// Message.obtain takes a message from the shared pool rather than creating a new one.
		return loadUnLocalData(url, handler, what, Message.obtain());
	}

	/**
	 * 读取缓存数据，不管是否过期，用调用者准备的消息（保留其中的Bundle等）发出
	 * 
	 * @return 有缓存、已发出消息时返回true
	 */
	public static boolean loadUnLocalData(String url, Handler handler, int what, Message msg) {
		String key = DataFilecache.hashKeyForDisk(url);
		String cacheData = DataCacheManager.getFiles(key);
		// An empty string counts as no cache, so no message is sent.
		if (cacheData == null || "".equals(cacheData)) {
			return false;
		}
		msg.what = what;
		msg.obj = cacheData;
		handler.sendMessage(msg);
		return true;
	}
}
