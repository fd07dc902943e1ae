/*
 * Puts an app shortcut on the home screen, and checks or updates it through the launcher's
 * favorites content provider. To find that provider, getAuthorityFromPermission scans every
 * installed package for a content provider whose read permission contains a given text, and
 * returns the first match's authority. ShortCutExistInLauncher queries that provider's favorites
 * for a row titled with the app name. creatShortCut broadcasts an install-shortcut intent only
 * when no such row is found, then records a flag in the default preferences.
 */
package cn.mivatra.shangji.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import cn.mivatra.shangji.R;

import java.util.List;

public class ShortCutUtil {
	private final static String TAG = "ShortCutUtil";
	private final static String PREFERENCE_KEY_SHORTCUT_EXISTS = "shortcut_key";
	private Context context;
	public ShortCutUtil(Context context) {
		this.context = context;
	}
	private SharedPreferences sharedPref;

	// 添加快捷方式
	public void creatShortCut() {
		getAuthorityFromPermission(context, "");
		sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		sharedPref.getBoolean(PREFERENCE_KEY_SHORTCUT_EXISTS, false);
		// The existence check runs twice here, and each run scans all installed packages again.
		Log.i(TAG, "是否存在桌面快捷方式：" + ShortCutExistInLauncher());
		if (!ShortCutExistInLauncher()) {
			// 创建快捷方式的Intent
			Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的名称
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
			shortcutIntent.putExtra("duplicate", false); // 不允许重复创建
			// 快捷方式的动作
			Intent actionIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
			// 快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher);
			shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			context.sendBroadcast(shortcutIntent);
			SharedPreferences.Editor edit = sharedPref.edit();
			edit.putBoolean(PREFERENCE_KEY_SHORTCUT_EXISTS, true);
			edit.commit();
		}
	}

	// 更新快捷方式的图标
	public void updateShortCut(Context context) {

		ContentResolver cr = context.getContentResolver();
		// API levels below 8 use the older launcher authority and later ones use launcher2's; no
		// provider lookup is made here.
		String AUTHORITY = (android.os.Build.VERSION.SDK_INT < 8 ? "com.android.launcher.settings"
				: "com.android.launcher2.settings");
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

		ContentValues values = new ContentValues();
		values.put("iconResource", "com.bussiness.android:drawable/icon");
		// Updates every favorites row whose title equals the app name, setting its icon resource
		// string.
		cr.update(CONTENT_URI, values, "title=?", new String[] { context.getString(R.string.app_name) });
	}

	// 判断桌面是否存在快捷方式
	public boolean ShortCutExistInLauncher() {
		boolean isInstallShortcut = false;
		ContentResolver cr = context.getContentResolver();
		String AUTHORITY = getAuthorityFromPermission(context, "READ_SETTINGS");
		// When no provider matches, the check answers false rather than failing, so creatShortCut
		// goes on to send the broadcast.
		if (AUTHORITY == null)
			return isInstallShortcut;
		Log.i(TAG, AUTHORITY);
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
		Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
				new String[] { context.getString(R.string.app_name) }, null);
		if (c != null) {
			if (c.getCount() > 0) {
				isInstallShortcut = true;
			}
			c.close();
		}
		return isInstallShortcut;
	}

	// 根据Permission获得Authority
	public String getAuthorityFromPermission(Context context, String permission) {
		// A null permission returns null without scanning.
		if (permission == null)
			return null;
		List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(
				PackageManager.GET_PROVIDERS);
		if (packInfos != null) {
			for (PackageInfo info : packInfos) {
				ProviderInfo[] providers = info.providers;
				if (providers != null) {
					for (ProviderInfo provider : providers) {
						Log.i(TAG, provider.authority + " " + provider.readPermission);
						if (provider.readPermission != null) {
							// This is a substring test, so "READ_SETTINGS" matches any permission
							// name containing it, and the first provider in package-list order
							// wins.
							if (provider.readPermission.contains(permission)) {
								return provider.authority;
							}
						}
					}
				}
			}
		}
		return null;
	}

}
