/*
 * Sends one UTF-8 datagram to a host and blocks for a single reply, giving it back as trimmed
 * text, or null on any failure.
 */
package com.fennolio.bal.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP工具
 * 
 * 
 */
public class UdpUtil {

    private static final String CHARSET = "UTF-8";

    /* 等待应答的时间（毫秒） */
    private static final int TIMEOUT = 5000;

    private static final int BUFFER_SIZE = 1024;

    /**
     * 发送一个UDP包并等待应答
     * 
     * @param ip
     *            地址
     * @param port
     *            端口
     * @param body
     *            内容
     * @return 应答的内容，发送失败或超时没有应答时返回null
     */
    public static String send(String ip, int port, String body) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Set before sending so receive waits at most 5 seconds; a timeout lands in the catch
            // and yields null.
            socket.setSoTimeout(TIMEOUT);

            byte[] data = body.getBytes(CHARSET);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));

            // A reply longer than 1024 bytes is cut to the buffer, because the extra bytes of a
            // datagram are dropped.
            byte[] buffer = new byte[BUFFER_SIZE];
            DatagramPacket resp = new DatagramPacket(buffer, buffer.length);
            socket.receive(resp);
            // Only the getLength bytes that arrived are decoded, then leading and trailing
            // whitespace is stripped.
            return new String(resp.getData(), 0, resp.getLength(), CHARSET).trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
