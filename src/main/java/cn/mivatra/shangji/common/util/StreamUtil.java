/*
 * Reads a whole stream into memory and decodes it as UTF-8 text.
 */
package cn.mivatra.shangji.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class StreamUtil {

    /**
     * 把输入流全部读出，按UTF-8转为字符串，读完后关闭流
     */
    public static String inputStream2String(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when a read throws.
            inputStream.close();
        }
        // Decoding happens only after all the bytes are collected, so a multi-byte character split
        // across two 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }
}
