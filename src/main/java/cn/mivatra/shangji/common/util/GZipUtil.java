/*
 * Converts strings to and from gzip data. The compressed bytes travel inside a String, with each
 * byte mapped to one ISO-8859-1 character, so compress and uncompress round-trip. Text is encoded
 * with the platform default charset before compression and decoded with it afterwards, so both
 * ends need the same default. It also reads a gzip file into a string and formats bytes as hex for
 * inspection.
 */
package cn.mivatra.shangji.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {
	
	public static String compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        gzip.close();
        return out.toString("ISO-8859-1");
    }
	
	public static void main(String[] args) throws IOException {
		File f = new File("C:\\Users\\Administrator\\Desktop\\1.gz");
		String s = uncompressfile(f);
		System.out.println(s);
    }
	
	/**
	 * Each byte becomes two uppercase hex digits and a space, with the last space trimmed: "A"
	 * (0x41) gives "41", and a byte of 0xFF gives "FF".
	 */
	public static String str2HexStr(String str) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xF0 before the shift keeps only the high nibble and drops the sign
            // bits a negative byte gets when widened to int.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString().trim();
    }
	
	/**
	 * Prints the compressed and uncompressed sizes, then the compressed data in three hex groups:
	 * the 10-byte gzip header, the body, and the 8-byte trailer holding the CRC-32 and the input
	 * size.
	 */
	protected static void test(String s) throws IOException {
        String compressed = compress(s);
        String uncompressed = uncompress(compressed);
        String sizes = compressed.getBytes().length + "/" + uncompressed.getBytes().length;
        String hex = str2HexStr(compressed.substring(0, 10)) + "_"
                    + str2HexStr(compressed.substring(11, compressed.length() - 8)) + "_"
                    + str2HexStr(compressed.substring(compressed.length() - 8));
        System.out.println(String.format("%-10s => %s", sizes, hex));
    }
	
	public static String uncompress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(str.getBytes("ISO-8859-1")));
        byte[] buffer = new byte[256];  
        int n;  
        // Copies up to 256 bytes at a time until read returns -1 at the end of the gzip stream.
        while ((n = gunzip.read(buffer)) >= 0) {  
            out.write(buffer, 0, n);  
        }  
        // toString()使用平台默认编码，也可以显式的指定如toString("GBK")  
        return out.toString();  	
    }
	
	/**
	 * Decodes the same way as uncompress, but reads the gzip bytes straight from the file, with no
	 * ISO-8859-1 step.
	 */
	public static String uncompressfile(File f) throws IOException {
		FileInputStream in = new FileInputStream(f);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPInputStream gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];  
        int n;  
        while ((n = gunzip.read(buffer)) >= 0) {  
            out.write(buffer, 0, n);  
        }  
        // toString()使用平台默认编码，也可以显式的指定如toString("GBK")  
        return out.toString();
		
	}
}
