/*
 * Shared string keys and separators, such as the Bundle keys flag and message that UpdateLogic
 * uses to tag its Handler messages.
 */
package com.fennolio.bal.constant;

/**
 * 应用常量类
 * 
 * 
 */
public class BaseAppConstant {

    public static final String FROM = "from";

    public static final String MESSAGE = "message";

    public static final String ERROR = "error";

    public static final String OK = "ok";

    public static final String FLAG = "flag";

    /* 与符号 */
    public static final String AND_SEPARATOR = "&";

    /* 正斜杠 */
    public static final String FORWARD_SLASH = "/";

    /* 反斜杠 */
    public static final String BACK_SLASH = "\\";
}
