/*
 * Downloads an APK through the system DownloadManager and opens the package installer when the
 * download finishes, keeping all state in static fields shared by every caller. Callers use the
 * order release, bind, installUpdateApk. release unregisters the previous completion receiver, and
 * bind stores the context and registers a new receiver that knows the target file name.
 * installUpdateApk then queues the request from a new thread. APK_DOWNLOADING is cleared by the
 * worker on early exits and exceptions, and by the receiver after it launches the installer.
 */
package cn.mivatra.shangji.common.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class APKDownloadUtil {
    /**
     * Set by both bind and release; the worker thread and the receiver use it for system services,
     * the package check and starting activities.
     */
    public static Context mContext = null;
    public static DownloadManager manager = null;
    public static long checkDeleteTime = 0;
    /**
     * Shared guard also read and set by CommonActionServerProvider; it is true from the time a
     * download is requested until the installer is launched or the worker gives up.
     */
    public static boolean APK_DOWNLOADING = false;
    /**
     * Resolved once at class load. It names the same folder as the public Downloads directory used
     * as the DownloadManager destination, so both point at the same file.
     */
    private static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString() + "/Download/";
    static DownloadCompletedReceiver downloadReceiver;

    @SuppressLint("InlinedApi")
    public static void bind(Context context, String packageName, String fileName) {
        mContext = context;
        downloadReceiver = new DownloadCompletedReceiver(packageName, fileName);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered for every download completion broadcast; the receiver filters by package
        // itself.
        context.registerReceiver(downloadReceiver, intentFilter);
    }

    public static void release(Context context) {
        mContext = context;
        try {
            // If no receiver is registered yet, as on the first call, unregisterReceiver throws
            // and the exception is only printed.
            context.unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void installUpdateApk(final String url, final String fileName, final String description) {
        new Thread() {
            @Override
            public void run() {
                // Prepares a Looper on this worker thread so the Toast in download can be created
                // here.
                Looper.prepare();
                try {
                    download(url, fileName, description);
                } catch (Exception e) {
                    // Any exception from download clears the flag so that a later request can
                    // start.
                    APK_DOWNLOADING = false;
                    e.printStackTrace();

                }
            }

            @SuppressLint({"InlinedApi", "NewApi"})
            private void download(final String url, final String fileName, String description) {
                File d = new File(APKDownloadUtil.DOWNLOAD_DIR);
                if (!d.exists()) d.mkdirs();
                File f = new File(APKDownloadUtil.DOWNLOAD_DIR + fileName);
                // Removes a leftover file of the same name, so the new download and the receiver's
                // existence check start with no file at that path.
                if (f.exists()) f.delete();
                APKDownloadUtil.APK_DOWNLOADING = true;
                // Without a bound context nothing can be queued, so the flag is cleared and the
                // request is dropped without notice.
                if (APKDownloadUtil.mContext == null) {
                    APKDownloadUtil.APK_DOWNLOADING = false;
                    return;
                }
                final String downloadUrl = url;
                if (downloadUrl == null) {
                    APKDownloadUtil.APK_DOWNLOADING = false;
                    Toast.makeText(APKDownloadUtil.mContext, "下载失败！", Toast.LENGTH_LONG).show();
                    return;
                }
                // isDownloadManagerAvailable is true on API 9 and later. The fallback, which hands
                // the URL to any activity that can view it, therefore runs only on older systems.
                if (!isDownloadManagerAvailable(APKDownloadUtil.mContext)) {
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    APKDownloadUtil.mContext.startActivity(it);
                    return;
                }

                manager = (DownloadManager) APKDownloadUtil.mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downloadUrl));
                down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                down.setMimeType("application/vnd.android.package-archive");
                //设置通知描述
                down.setDescription(description);
                //设置在正在下载的通知显示
                down.setShowRunningNotification(true);
                // 设置是否在系统下载界面中显示
                down.setVisibleInDownloadsUi(true);
                // 设置下载文件的保存位置
                down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                // The returned download id is not kept; the receiver reads the id from the
                // completion broadcast instead.
                APKDownloadUtil.manager.enqueue(down);
            }
        }.start();
    }

    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            // DownloadManager exists from API level 9, so this is a plain SDK version check; the
            // context argument is not consulted.
            if (Build.VERSION.SDK_INT >= 9) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Created by bind for one file name. It receives every download completion broadcast but acts
     * only for this app's package.
     */
    public static class DownloadCompletedReceiver extends BroadcastReceiver {
        protected String packageName = "";
        private String fileName = "";

        public DownloadCompletedReceiver(String packageName, String fileName) {
            this.packageName = packageName;
            this.fileName = fileName;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                installDownloadedApk(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint({"InlinedApi", "NewApi"})
        private void installDownloadedApk(Intent receivedIntent) {
            if (receivedIntent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                String packageName = receivedIntent.getPackage();
                // Broadcasts with no target package, or one aimed at another app, are ignored.
                if (packageName == null) {
                    return;
                } else if (!packageName.equals(APKDownloadUtil.mContext.getPackageName())) {
                    return;
                }
                // Defaults to -1 when the extra is missing.
                long id = receivedIntent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                try {
                    ParcelFileDescriptor file = APKDownloadUtil.manager.openDownloadedFile(id);
                    if (file != null) {
                        String saveFilePathString = DOWNLOAD_DIR + fileName;
                        File apkFile = new File(saveFilePathString);
                        // Copies in 1024-byte chunks only when the target path holds no file. When
                        // DownloadManager has already written this name into DOWNLOAD_DIR, the
                        // copy is skipped.
                        if (!apkFile.exists()) {
                            InputStream fileStream = new FileInputStream(file.getFileDescriptor());
                            OutputStream apkOut = new FileOutputStream(apkFile);
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = fileStream.read(buffer)) > 0) {
                                apkOut.write(buffer, 0, length);
                            }
                            apkOut.flush();
                            fileStream.close();
                            apkOut.close();
                        }
                        // Makes the file readable and writable by all users so that the installer
                        // process can open it.
                        String chmode = "chmod 666 " + saveFilePathString;
                        Runtime runtime = java.lang.Runtime.getRuntime();
                        runtime.exec(chmode);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri data = Uri.fromFile(new File(APKDownloadUtil.DOWNLOAD_DIR, fileName));
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        APKDownloadUtil.mContext.startActivity(intent);
                        // The flag is cleared only here; a null descriptor or a caught exception
                        // leaves it set.
                        APKDownloadUtil.APK_DOWNLOADING = false;
                    } else {
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
