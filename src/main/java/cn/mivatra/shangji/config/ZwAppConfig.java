/*
 * init fills the directory paths shared through static fields, some of them inherited from the
 * base config. Until it runs they stay null, and each path is built from the one set before it.
 */
package cn.mivatra.shangji.config;

import android.os.Environment;

import com.fennolio.bal.config.BaseAppConfig;

import java.io.File;

/**
 * 应用全局配置：SD卡上的目录
 * 
 * <p>
 * 目录都放在项目名之下，以"/"结尾
 * </p>
 */
public class ZwAppConfig extends BaseAppConfig {

	/* 本地缓存目录（用户头像等） */
	public static String LOCAL_CACHE_DIR;

	/* 图片加载器的磁盘缓存目录 */
	public static String BITMAP_CACHE_DIR;

	/* 下载文件的保存目录 */
	public static String DOWNLOAD_DIR;

	/**
	 * 初始化应用全局变量值
	 */
	public static void init() {
		PROJECT_NAME = "shangji28";
		SD_CARD_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + PROJECT_NAME + File.separator;
		USER_ACTION_PATH = SD_CARD_PATH + "USER_ACTION" + File.separator;

		LOCAL_CACHE_DIR = SD_CARD_PATH + "cache" + File.separator;
		// Example: with external storage at /sdcard this becomes /sdcard/ + PROJECT_NAME +
		// /cache/bitmap/, ending in a separator like every other path.
		BITMAP_CACHE_DIR = LOCAL_CACHE_DIR + "bitmap" + File.separator;
		DOWNLOAD_DIR = SD_CARD_PATH + "download" + File.separator;
	}
}
