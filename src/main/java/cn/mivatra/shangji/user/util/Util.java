/*
 * Collects static helpers for the user module: short and long toasts, hiding the soft keyboard for
 * a given view, and reading an asset text file into a string.
 */
package cn.mivatra.shangji.user.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用户模块的常用方法：提示、软键盘、读取assets文件
 */
public class Util {

	/**
	 * 短时间显示提示
	 */
	public static void showSToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示提示
	 */
	public static void showLToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param view
	 *            当前获得焦点的输入框
	 */
	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies its window token to the input method manager.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 读取assets下的文本文件（UTF-8）
	 * 
	 * @return 文件内容，读取失败时返回空字符串
	 */
	public static String readAssetStr(Context context, String assetName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(assetName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Reads the asset in 1024-byte chunks into memory, so the whole file is held at once
			// before decoding.
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			// Decoding only after all bytes are gathered keeps multibyte UTF-8 characters from
			// being split at a chunk boundary; leading and trailing whitespace is then trimmed.
			return new String(bos.toByteArray(), "UTF-8").trim();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
