package cn.mivatra.shangji.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的图片转换
 */
public class DrawableUtil {

	private static final String FILE_SCHEME = "file://";

	/**
	 * 把图片转为PNG字节
	 * 
	 * @param bmp
	 *            图片
	 * @param needRecycle
	 *            转换后是否回收图片
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bmp.compress(CompressFormat.PNG, 100, output);
		// The bitmap is recycled only after compress has read it; after that the caller must not
		// draw it or use it again.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 读取本地图片
	 * 
	 * @param fileUri
	 *            形如 "file:///sdcard/..." 的地址
	 */
	public static Bitmap readBitmap(String fileUri) {
		String path = fileUri.startsWith(FILE_SCHEME) ? fileUri.substring(FILE_SCHEME.length()) : fileUri;
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 读取资源图片
	 */
	public static Bitmap getBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
