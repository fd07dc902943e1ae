/*
 * Lazily created singleton holding two image directories, originals and compressed copies, placed
 * under the app's external files directory or under internal storage when that is unavailable.
 * initDirs must run before the getters return anything.
 */
package cn.mivatra.wireless.common.otherutil;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录：拍照的原图目录和压缩后的图片目录
 */
public class PathUtils {
    private static final String IMAGE_DIR = "image";
    private static final String COMPRESS_IMAGE_DIR = "compress";

    /**
     * Created on the first getInstance call, under a class lock.
     */
    private static PathUtils instance = null;

    private File mImagePath;
    private File mCompressImagePath;

    public static PathUtils getInstance() {
        if (null == instance) {
            synchronized (PathUtils.class) {
                if (null == instance) {
                    instance = new PathUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 创建应用需要的目录，优先放在SD卡上应用自己的目录中
     */
    public void initDirs(Context context) {
        // getExternalFilesDir returns null when external storage is not available, hence the
        // fallback to internal files.
        File root = context.getExternalFilesDir(null);
        if (null == root) {
            root = context.getFilesDir();
        }
        mImagePath = new File(root, IMAGE_DIR);
        mCompressImagePath = new File(root, COMPRESS_IMAGE_DIR);
        // mkdirs leaves existing directories alone, so calling initDirs again does not disturb
        // stored files.
        mImagePath.mkdirs();
        mCompressImagePath.mkdirs();
    }

    /**
     * 图片（拍照、选图）保存目录
     */
    public File getImagePath() {
        // Null until initDirs has been called.
        return mImagePath;
    }

    /**
     * 压缩后的图片保存目录
     */
    public File getCompressImagePath() {
        return mCompressImagePath;
    }
}
