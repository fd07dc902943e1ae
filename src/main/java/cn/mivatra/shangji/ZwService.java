/*
 * Downloads the home, category and news JSON from the server and stores it, plus the images it
 * refers to, in a local cache keyed by a hash of each URL. saveHomeData does this on its own
 * thread, and only when the home data's version differs from the stored one. It then hands the
 * category and news JSON to saveCataData and saveTopData, each of which caches images on a further
 * thread.
 */
package cn.mivatra.shangji;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.mivatra.shangji.cache.DataCacheManager;
import cn.mivatra.shangji.commom.entity.AdsEntity;
import cn.mivatra.shangji.commom.entity.ItemsEntiry;
import cn.mivatra.shangji.commom.entity.TopEntity;
import cn.mivatra.shangji.common.util.DataFilecache;
import cn.mivatra.shangji.common.util.SharePreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennolio.bal.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存服务器的数据 
 * 
 */
public class ZwService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can't bind; the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * 
	 * 获取服务器的首页数据,用于缓存 
	 */
	protected void saveHomeData() {
		new Thread() {
			public void run() {
				try {
					String url = "http://wapdata.service.example/appDataSoap/webservice_app.php?fun=get_tuijian_item";
					// Each key is the hash of its URL, so the same URL always maps to the same
					// cache entry.
					String key = DataFilecache.hashKeyForDisk(url);
					String homejson = HttpUtil.get(url);
					JSONObject jo = JSON.parseObject(homejson);

					// 获取商机首页推荐的数据
					String version = jo.getString("version");
					String hisversion = SharePreferenceUtil.getHomeVer();

					// An unchanged version skips all caching; only the home request itself is
					// made.
					if (!hisversion.equals(version)) {
						// 获取数据-缓存数据
						DataCacheManager.saveFile(key, homejson);

						// 获取商机分类的数据
						String url_cata = "http://wapdata.service.example/appDataSoap/webservice_app.php?fun=get_industry_pic_android";
						String key_cata = DataFilecache.hashKeyForDisk(url_cata);
						String catajson = HttpUtil.get(url_cata);
						DataCacheManager.saveFile(key_cata, catajson);

						// 获取商机资讯数据
						String url_top = "http://wapdata.service.example/appDataSoap/webservice_app.php?fun=get_row_item";
						String key_top = DataFilecache.hashKeyForDisk(url_top);
						String topjson = HttpUtil.get(url_top);
						DataCacheManager.saveFile(key_top, topjson);

						// 缓存首页的图片
						Log.d("info", homejson);
						List<ItemsEntiry> ItemsList = JSON.parseArray(jo.getString("items"), ItemsEntiry.class);
						for (ItemsEntiry item : ItemsList) {
							// Each image has its own try, so one failed download doesn't stop the
							// rest of the list.
							try {
								String iconurl = item.getImagename();
								String iconkey = DataFilecache.hashKeyForDisk(iconurl);
								DataCacheManager.saveImageFile(iconkey, iconurl);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// 缓存广告条的图片
						List<AdsEntity> bannerProjectBeans = JSON.parseArray(jo.getString("ads"), AdsEntity.class);
						for (AdsEntity ads : bannerProjectBeans) {
							Log.d("info", ads.getImagename());
							try {
								String iconurl = ads.getImagename();
								String iconkey = DataFilecache.hashKeyForDisk(iconurl);
								DataCacheManager.saveImageFile(iconkey, iconurl);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// 缓存分类页和资讯页的图片
						saveCataData(url_cata, catajson);
						saveTopData(url_top, topjson);
						// Saved only after the home loops finish; the category and news threads
						// started just above may still be running.
						SharePreferenceUtil.setHomeVer(version);
						return;
					}
				} catch (Exception e) {
					// A network or parse failure before the version is saved leaves the old
					// version stored, so the next run tries again.
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 缓存分类页数据
	 * 
	 * @param url
	 *            分类页数据地址
	 * @param data
	 *            分类页数据
	 */
	protected void saveCataData(final String url, final String data) {
		new Thread() {
			public void run() {
				try {
					@SuppressWarnings("unused")
					List<AdsEntity> cataEntities = new ArrayList<AdsEntity>();
		
					/**
					 * 缓存分类页面广告条的图片
					 */
					List<AdsEntity> bannerProjectBeans = JSON.parseArray(JSON.parseObject(data).getString("ads"), AdsEntity.class);
					// A missing or malformed ads array throws before this loop and is swallowed by
					// the outer catch, so no category images are cached.
					for (AdsEntity ads : bannerProjectBeans) {
						try {
							String iconurl = ads.getImagename();
							String iconkey = DataFilecache.hashKeyForDisk(iconurl);
							DataCacheManager.saveImageFile(iconkey, iconurl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {

				}
			};
		}.start();
	}

	/**
	 * 
	 * 缓存 商机资讯页数据
	 * 
	 * @param url
	 *            资讯页数据地址
	 * @param data
	 *            资讯页数据
	 */
	protected void saveTopData(final String url, final String data) {
		new Thread() {
			public void run() {
				try {
					List<TopEntity> topEntities = new ArrayList<TopEntity>();
					// Reads the items array of the news JSON; each image is then handled the same
					// way as the category ads.
					topEntities = JSON.parseArray(JSON.parseObject(data).getString("items"), TopEntity.class);

					for (TopEntity ads : topEntities) {
						try {
							String iconurl = ads.getImagename();
							String iconkey = DataFilecache.hashKeyForDisk(iconurl);
							DataCacheManager.saveImageFile(iconkey, iconurl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {

				}
			};
		}.start();
	}
}
