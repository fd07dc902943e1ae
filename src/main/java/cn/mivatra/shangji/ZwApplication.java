/*
 * Sets up process-wide services at application start: global config, an image loader with memory
 * and disk caches, a disk cache for data, and analytics settings. The instance reference, the data
 * disk cache and the database session are shared through static fields. The database session is
 * opened on the first getDaoSession call and then reused.
 */
package cn.mivatra.shangji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.mivatra.shangji.common.db.DaoMaster;
import cn.mivatra.shangji.common.db.DaoSession;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.config.ZwAppConfig;

import com.fennolio.bal.application.BaseApplication;
import com.fennolio.bal.system.BaseSystem;
import com.jakewharton.disklrucache.DiskLruCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class ZwApplication extends BaseApplication {
	private static ZwApplication instance;

	// 数据缓存
	public static DiskLruCache mDiskLruCache = null;

	protected BaseSystem baseSystem;

	// 数据库（浏览历史、搜索历史、收藏、留言、回拨记录）
	private static final String DB_NAME = "shangji28-db";
	private static DaoSession daoSession;

	// 标记位（留言页进入时置为1）
	public static int flag = 0;

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		// Config is initialised before initImageLoader, which reads ZwAppConfig.BITMAP_CACHE_DIR.
		ZwAppConfig.init();// 初始化应用全局变量值
		initImageLoader();// 初始化图片加载器
		initLruCacheManager(); // 初始化缓存
		// 禁用默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void initInstance() {
		instance = this;
	}

	@Override
	protected void initSystem() {
		baseSystem = new ZwSystem();
		baseSystem.init(getApplicationContext());
	}

	public static ZwApplication getInstance() {
		return instance;
	}

	/**
	 * 取得数据库会话，第一次调用时打开数据库
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		// The synchronized null check makes concurrent first callers open the database once; later
		// calls return the same session and ignore their context.
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME, null) {
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// 升级时保留已有的表和数据，只建新加的表
					DaoMaster.createAllTables(db, true);
				}
			};
			// getWritableDatabase creates or upgrades the file here, so onUpgrade runs on first
			// access after a schema version change.
			DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	/**
	 ** 初始化图片加载器
	 * 
	 */
	public void initImageLoader() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplicationContext());
		// NORM_PRIORITY is 5, so loader threads run at priority 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		// 10 * 1024 * 1024 = 10485760 bytes of decoded bitmaps.
		config.memoryCache(new LruMemoryCache(10 * 1024 * 1024));

		// UnlimitedDiscCache(缓存到sd空间无限制)
		config.diskCache(new UnlimitedDiscCache(new File(ZwAppConfig.BITMAP_CACHE_DIR)));
		config.diskCacheSize(50 * 1024 * 1024);

		// LIFO loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(config.build());
	}

	/**
	 * 初始化数据缓存
	 */
	public void initLruCacheManager() {
		try {
			File cacheDir = DataFilecache.getDiskCacheDir(getApplicationContext(), "data");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// Each key holds one value, capped at 10 MB in total; a changed app version makes
			// DiskLruCache drop existing entries.
			mDiskLruCache = DiskLruCache.open(cacheDir, DataFilecache.getAppVersion(getApplicationContext()), 1, 10 * 1024 * 1024);
		} catch (IOException e) {
			// On failure mDiskLruCache stays null, so callers must check it.
			e.printStackTrace();
		}
	}
}
