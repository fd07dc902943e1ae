package cn.mivatra.wireless.common;

/**
 * 公共常量
 *
 */
public class CommonConstants {
    /** 响应码-成功 */
    public static final int OK_INT = 1;
    /** 响应码-错误 */
    public static final int ERROR_INT = 2;
    /** 响应码-没有更多 */
    public static final int NO_MORE_INT = 3;
}
