/*
 * Supplies the pieces a disk cache needs: a directory that prefers external cache storage, the app
 * version code, and a hashed form of a URL that can be used as a cache key.
 */
package cn.mivatra.shangji.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;

import cn.mivatra.wireless.common.otherutil.Md5Util;

import java.io.File;

/**
 * 数据缓存的辅助方法：缓存目录、缓存的key、应用版本号
 */
public class DataFilecache {

	/**
	 * 取得缓存目录：有SD卡时用外部缓存目录，否则用内部缓存目录
	 * 
	 * @param context
	 * @param uniqueName
	 *            缓存子目录名
	 * @return 缓存目录
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		String cachePath = null;
		File externalCacheDir = null;
		// External storage is chosen when it is mounted or not removable; getExternalCacheDir can
		// still return null, and in that case the internal cache dir is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			externalCacheDir = context.getExternalCacheDir();
		}
		if (externalCacheDir != null) {
			cachePath = externalCacheDir.getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * 取得应用的版本号，版本变化时缓存会被清空
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// The value 1 is returned only if the app's own package cannot be found.
		return 1;
	}

	/**
	 * 把地址转为缓存的key（MD5，小写十六进制）
	 */
	public static String hashKeyForDisk(String key) {
		// DiskLruCache accepts only lowercase letters, digits, '_' and '-' in keys, so the hex
		// digest is lowercased whatever case Md5Util returns.
		return Md5Util.md5(key).toLowerCase();
	}
}
