/*
 * Checks whether external storage is usable.
 */
package cn.mivatra.wireless.common.otherutil;

import android.os.Environment;

/**
 * 其他工具
 */
public class OtherUtils {

    /**
     * SD卡是否已挂载可用
     */
    public static boolean isSdcardExist() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
