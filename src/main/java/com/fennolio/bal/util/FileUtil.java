/*
 * Static file helpers that share one Context, set through init, which the internal-storage read
 * and write methods need before their first call. Folder size and delete walk a directory tree
 * recursively. object2File and file2Object serialize one object to a path built by plain string
 * concatenation, and the reader accepts only a small fixed list of class names. The text helpers
 * write and read a whole file inside a folder built the same way, under a root directory.
 */
package com.fennolio.bal.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

/**
 * 文件IO工具
 * 
 * <p>
 * 文件路径结构为BaseAppConfig.SD_CARD_PATH加上文件名，文件路径请将其加上并尽量设置到项目名之下，以免被第三方程序修改。
 * </p>
 * 
 * 
 */
public class FileUtil {

    /**
     * Stays null until init runs, so writeObjectToInternal and readObjectFromInternal fail on it
     * if called first.
     */
    protected static Context mContext;

    /** file2Object只读回这些类(用户行为表HashMap<Long, String>), 不构造文件里写的其他类 */
    private static final List<String> READABLE_CLASSES = Arrays.asList("java.util.HashMap", "java.lang.Long", "java.lang.Number");

    public static void init(Context c) {
        mContext = c;
    }

    /**
     * 取得文件夹大小（KB单位）
     * 
     * @param file
     *            文件夹
     * @return double 文件夹大小（KB单位）
     * @throws Exception
     */
    public static double getFolderSizeKB(File file) throws Exception {
        // Sums bytes, then divides once at the end. A child folder's result is already in KB, so
        // it is scaled back to bytes before adding. Example: a 2048-byte file plus a subfolder
        // holding 1024 bytes gives 1.0 KB for the subfolder, 2048 + 1024 = 3072 bytes, and 3.0 KB
        // returned.
        double size = 0;

        File[] fileList = file.listFiles();

        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                // 子文件夹的结果已是KB，先换回字节再累加
                size = size + getFolderSizeKB(fileList[i]) * 1024;

            } else {
                size = size + fileList[i].length();
            }
        }
        return size / 1024;
    }

    /**
     * 取得文件夹大小（MB单位）
     * 
     * @param file
     *            文件夹
     * @return double 文件夹大小（MB单位）
     * @throws Exception
     */
    public static double getFolderSizeMB(File file) throws Exception {
        // Same scheme as the KB version with 1048576 = 1024 * 1024. A 3 MB file plus a subfolder
        // returning 1.0 MB gives 4194304 bytes and 4.0 returned.
        double size = 0;

        File[] fileList = file.listFiles();

        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                // 子文件夹的结果已是MB，先换回字节再累加
                size = size + getFolderSizeMB(fileList[i]) * 1048576;

            } else {
                size = size + fileList[i].length();
            }
        }
        return size / 1048576;
    }

    /**
     * 删除指定文件夹下所有文件
     * 
     * @param filePath
     *            文件夹路径
     * @param deleteThisPath
     *            是否删除空文件夹 true删除
     * @throws IOException
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) throws IOException {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isDirectory()) {// 如果是文件夹
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Children always get true, so the whole subtree is removed. deleteThisPath
                    // only decides whether the top path itself goes.
                    deleteFolderFile(files[i].getAbsolutePath(), true);
                }
            }
            if (deleteThisPath) {
                if (!file.isDirectory()) {// 如果是文件
                    file.delete();
                } else {
                    // A directory is removed only once it is empty. File.delete reports failure
                    // through its ignored return value, so a child that could not be deleted
                    // leaves its parent in place without any error.
                    if (file.listFiles().length == 0) {// 如果目录删除
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 将对象写到内部存储器（例如 手机自带的存储空间）
     * 
     * @param fileName
     *            文件名
     * @param obj
     *            待写对象
     */
    public static void writeObjectToInternal(String fileName, Object obj) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // MODE_PRIVATE creates or truncates the named file in the app's private files
            // directory.
            fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the object was stored.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从内部存储器（例如 手机自带的存储空间）读出对象
     * 
     * @param fileName
     *            文件名
     * @return 返回的对象
     */
    public static Object readObjectFromInternal(String fileName) {
        // Stays null when the file is missing, corrupt or of an unknown class. A null return
        // therefore means either nothing was stored or the read failed.
        Object obj = null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;

        try {
            fis = mContext.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    /**
     * 序列化对象，将对象序列化到外部存储器（例如 SD卡）中
     * 
     * @param filePath
     *            文件路径
     * @param fileName
     *            文件名
     * @param obj
     *            待序列化的对象
     */
    public static void object2File(String filePath, String fileName, Object obj) throws Exception {

        // 创建文件路径
        File dir = new File(filePath);

        if (!dir.exists()) {
            // Creates missing parent folders too.
            dir.mkdirs();
        }

        // The name is appended without a separator. So "/sdcard/app/" + "a.bin" lands inside the
        // folder, but "/sdcard/app" + "a.bin" becomes "/sdcard/appa.bin", next to the folder that
        // was just created.
        File file = new File(filePath + fileName);
        if (file.exists()) {
            file.delete();
        }

        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(obj);
        } catch (Exception ex) {
            // Unlike the internal-storage variants, errors reach the caller.
            throw ex;
        } finally {
            if (oos != null) {
                oos.flush();
                oos.close();
            }
        }
    }

    /**
     * 反序列化文件，将文件中保存的对象反序列化出来
     * 
     * @param filePath
     *            文件路径
     * @param fileName
     *            文件名
     * @return 保存的对象
     */
    public static Object file2Object(String filePath, String fileName) throws Exception {

        InputStream is = null;

        ObjectInputStream ois = null;

        Object obj = null;

        try {
            is = new FileInputStream(new File(filePath + fileName));

            // The subclass limits which classes the stream may load while reading.
            ois = new ObjectInputStream(is) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Called for each class descriptor in the stream, before the class is loaded.
                    // Strings carry no class descriptor in Java serialization, so they need no
                    // entry in the list.
                    if (!READABLE_CLASSES.contains(desc.getName())) {
                        // Any other class, including a subclass of an allowed one, makes
                        // readObject throw. The exception is rethrown to the caller.
                        throw new InvalidClassException(desc.getName(), "not a class of the user action table");
                    }
                    // Allowed names resolve through the default lookup.
                    return super.resolveClass(desc);
                }
            };

            obj = ois.readObject();
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (is != null) {
                is.close();
            }
            if (ois != null) {
                ois.close();
            }
        }

        return obj;
    }

    /**
     * 将内容写入SD卡中
     * 
     * @param SDCARD_DIR
     *            SD卡根目录
     * @param folderName
     *            包名
     * @param fileName
     *            文件名
     * @param content
     *            内容
     */
    public static void writeContentToSDCard(String SDCARD_DIR, String folderName, String fileName, String content) {
        // 查看该包是否存在
        File dir = new File(SDCARD_DIR + folderName);
        // 包不存在
        if (!dir.exists()) {
            // The folder is the root and folderName concatenated directly, so the root needs its
            // trailing separator.
            dir.mkdirs();
        }
        String path = fileName;

        try {
            path = new String(path.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // File(dir, path) adds the separator between folder and name itself.
        File file = new File(dir, path);

        try {

            // Deleting and then recreating means the write starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            // 文件不存在
            if (!file.exists()) {
                // 生成文件
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            // The bytes use the platform default charset, the same one FileReader uses when
            // readContentFromSDCard reads them back.
            fos.write(content.getBytes());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SD卡中读取文件的内容
     * 
     * @param SDCARD_DIR
     *            SD卡根目录
     * @param folderName
     *            包目录
     * @param fileName
     *            文件名
     * @return 内容
     */
    public static String readContentFromSDCard(String SDCARD_DIR, String folderName, String fileName) {

        // Returns null when the folder or file is missing or reading fails. An existing empty file
        // gives an empty string.
        String content = null;

        // 查看该包是否存在
        File dir = new File(SDCARD_DIR + folderName);
        // 包目录存在
        if (dir.exists()) {

            String path = fileName;

            try {
                path = new String(path.getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            File file = new File(dir, path);

            try {
                // 文件存在
                if (file.exists()) {

                    BufferedReader br = new BufferedReader(new FileReader(file));

                    StringBuffer sb = new StringBuffer();

                    String readStr = null;

                    // readLine drops line terminators, so lines are joined with nothing between
                    // them: a file holding "a\nb" comes back as "ab".
                    while ((readStr = br.readLine()) != null) {
                        sb.append(readStr);
                    }

                    content = sb.toString();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return content;
    }

}
