/*
 * Stores and reads text and downloaded images in the application-wide DiskLruCache, using value
 * index 0 of each entry. Every method does nothing, or returns null, while that shared cache is
 * null, and it reports IOExceptions only by printing them. Image saving streams an HTTP response
 * straight into a cache editor and publishes the entry only if the download completes.
 */
package cn.mivatra.shangji.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.mivatra.shangji.ZwApplication;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 数据缓存管理：把接口返回的JSON和图片存到ZwApplication的磁盘缓存中
 * 
 * <p>
 * key 由 DataFilecache.hashKeyForDisk(url) 生成，每个缓存项只有一个值
 * </p>
 */
public class DataCacheManager {

	private static final int TIMEOUT = 15000;

	/**
	 * 缓存数据
	 * 
	 * @param key
	 *            缓存的key
	 * @param data
	 *            数据
	 */
	public static void saveFile(String key, String data) {
		DiskLruCache cache = ZwApplication.mDiskLruCache;
		if (cache == null || data == null) {
			return;
		}
		try {
			// edit returns null while another edit of the same key is still open; in that case
			// nothing is written, but the journal is still flushed.
			DiskLruCache.Editor editor = cache.edit(key);
			if (editor != null) {
				editor.set(0, data);
				editor.commit();
			}
			// flush writes pending journal records so that committed entries survive a restart of
			// the process.
			cache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取缓存的数据
	 * 
	 * @param key
	 *            缓存的key
	 * @return 缓存的数据，没有缓存时返回null
	 */
	public static String getFiles(String key) {
		DiskLruCache cache = ZwApplication.mDiskLruCache;
		if (cache == null) {
			return null;
		}
		DiskLruCache.Snapshot snapshot = null;
		try {
			// The finally block closes the snapshot even on the early return, which releases its
			// file handles.
			snapshot = cache.get(key);
			if (snapshot != null) {
				return snapshot.getString(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				snapshot.close();
			}
		}
		return null;
	}

	/**
	 * 下载图片并缓存，需要在子线程中调用
	 * 
	 * @param key
	 *            缓存的key
	 * @param imageUrl
	 *            图片地址
	 */
	public static void saveImageFile(String key, String imageUrl) {
		DiskLruCache cache = ZwApplication.mDiskLruCache;
		if (cache == null) {
			return;
		}
		try {
			DiskLruCache.Editor editor = cache.edit(key);
			if (editor != null) {
				OutputStream outputStream = editor.newOutputStream(0);
				// downloadUrlToStream always closes the editor stream, so by the time commit or
				// abort runs the value file is complete. abort discards a partial or failed
				// download instead of publishing it.
				if (downloadUrlToStream(imageUrl, outputStream)) {
					editor.commit();
				} else {
					editor.abort();
				}
			}
			cache.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取缓存的图片
	 * 
	 * @param key
	 *            缓存的key
	 * @return 图片，没有缓存时返回null
	 */
	public static Bitmap getImageFiles(String key) {
		DiskLruCache cache = ZwApplication.mDiskLruCache;
		if (cache == null) {
			return null;
		}
		DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = cache.get(key);
			if (snapshot != null) {
				// The bitmap is decoded before the finally block closes the snapshot; decodeStream
				// returns null for data it cannot decode.
				return BitmapFactory.decodeStream(snapshot.getInputStream(0));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				snapshot.close();
			}
		}
		return null;
	}

	/**
	 * 把网络上的文件写入输出流
	 * 
	 * @return 下载成功时返回true
	 */
	private static boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
			// The 15 s limit applies separately to connecting and to each read.
			urlConnection.setConnectTimeout(TIMEOUT);
			urlConnection.setReadTimeout(TIMEOUT);
			// Any status other than 200, including redirects that were not followed, counts as a
			// failure.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream is = urlConnection.getInputStream();
			in = new BufferedInputStream(is, 8 * 1024);
			out = new BufferedOutputStream(outputStream, 8 * 1024);
			int b;
			// The data is copied one byte at a time, and the 8 KB buffers on both sides keep this
			// from becoming one system call per byte.
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				} else {
					// When the buffered wrapper was never created, the editor stream itself is
					// still closed here.
					outputStream.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
