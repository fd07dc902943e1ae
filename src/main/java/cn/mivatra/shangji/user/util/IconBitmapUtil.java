/*
 * Stores the current user's avatar as a JPEG file under the local cache directory, and reads it
 * back or deletes it. All three methods build the same path from the user id in
 * SharePreferenceUtil, so they act on the file of whichever user id is stored when they are
 * called.
 */
package cn.mivatra.shangji.user.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.mivatra.shangji.common.util.SharePreferenceUtil;
import cn.mivatra.shangji.config.ZwAppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IconBitmapUtil {

    private static final String PIC_NAME_PRE = "icon_head";
    private static final String PIC_NAME_AFT = ".data";

    public static Bitmap loadUserIconBitmap() {
        String uid = SharePreferenceUtil.getUserid();
        Bitmap bitmap = null;
        try {
            // The path is user_icon/icon_head plus the uid plus .data; the file holds the JPEG
            // bytes written by saveUserIconBitmap.
            File file = new File(ZwAppConfig.LOCAL_CACHE_DIR + "user_icon/" + PIC_NAME_PRE + uid + PIC_NAME_AFT);
            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                // A missing or empty file gives null; any exception is printed and swallowed, so
                // callers also get null for an unreadable file.
                if (is != null && is.available() > 0) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void deleteUserIconBitmap() {
        String uid = SharePreferenceUtil.getUserid();
        File f = new File(ZwAppConfig.LOCAL_CACHE_DIR + "user_icon/" + PIC_NAME_PRE + uid + PIC_NAME_AFT);
        if (f != null) {
            f.delete();
        }
    }

    public static void saveUserIconBitmap(Bitmap bitmap) {
        String uid = SharePreferenceUtil.getUserid();
        File file = new File(ZwAppConfig.LOCAL_CACHE_DIR + "user_icon/");
        if (!file.exists()) {
            // Creates the user_icon directory on first save so the file below has a parent.
            file.mkdirs();
        }
        File f = new File(ZwAppConfig.LOCAL_CACHE_DIR + "user_icon/" + PIC_NAME_PRE + uid + PIC_NAME_AFT);
        // Registers the file for deletion when the virtual machine exits normally.
        f.deleteOnExit();
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Quality 100 is the maximum JPEG quality; opening the stream has already truncated
            // any earlier icon for this user.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
