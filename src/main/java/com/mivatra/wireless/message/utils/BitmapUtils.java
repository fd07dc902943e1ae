/*
 * Shrinks an image file into a JPEG at another path. customCompressBitmap gets a downsampled
 * Bitmap from zoomBitmap, which reads the image size first and asks calculateInSampleSize for a
 * reduction factor. It then writes that Bitmap to the target file with Bitmap.compress.
 * defaultCompressBitmap fixes the target at 1080 wide, 1920 high and quality 50.
 */
package com.mivatra.wireless.message.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap操作工具类
 */
public class BitmapUtils {

    /**
     * 将图片压缩至对应路径处
     *
     * @param pic        图片文件
     * @param compressPic 压缩后的图片文件
     * @return 压缩结果
     */
    public static boolean defaultCompressBitmap(File pic, File compressPic) {
        return customCompressBitmap(pic, compressPic, 1080, 1920, 50);
    }

    /**
     * 将图片压缩至对应路径处
     *
     * @param pic         图片文件
     * @param compressPic 压缩后的图片文件
     * @return 压缩结果
     */
    public static boolean customCompressBitmap(File pic, File compressPic, int reqWidth, int reqHeight, int quality) {
        Bitmap bitmap = zoomBitmap(pic, reqWidth, reqHeight);
        // decodeFile returns null when the file is missing or cannot be decoded, and then no
        // output file is opened.
        if (null == bitmap)
            return false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(compressPic);
            // For JPEG the quality value runs from 0 to 100, and lower values give smaller files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fileOutputStream)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the output file cannot be opened for writing.
        return false;
    }

    /**
     * 按目标宽高缩放加载图片
     */
    private static Bitmap zoomBitmap(File pic, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pic.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the real decode, or it would again return null instead of pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pic.getAbsolutePath(), options);
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example for 4000x3000 against 1080x1920: the height ratio 3000/1920 rounds to 2 and the
        // width ratio 4000/1080 rounds to 4, so 2 is chosen. The result can still exceed the
        // target on one side. If the bounds decode failed, outWidth and outHeight stay negative,
        // so this test is false and the factor stays 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
