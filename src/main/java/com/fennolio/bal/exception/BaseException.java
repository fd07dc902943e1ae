/*
 * Checked exception whose id and message are copied from an EXCEPTION_ENUM value, optionally
 * wrapping a cause. getMessage and toString report the enum's message instead of any text held by
 * the Exception superclass.
 */
package com.fennolio.bal.exception;

/**
 * 项目级别异常
 * 
 * 
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 2013111210530001L;

    /* 异常枚举类型 */
    private EXCEPTION_ENUM exceptionEnum;

    /* 异常ID */
    private int exceptionId;

    /* 异常消息 */
    private String exceptionMessage = "";

    public BaseException(EXCEPTION_ENUM exceptionEnum){
        this.exceptionEnum = exceptionEnum;
        // Both fields are read from the enum here, so a null enum throws NullPointerException
        // during construction.
        this.exceptionId = exceptionEnum.getId();
        this.exceptionMessage = exceptionEnum.getMessage();
    }

    public BaseException(Exception ex, EXCEPTION_ENUM exceptionEnum){
        // super(ex) keeps ex as the cause for stack traces, while the reported message still comes
        // from the enum.
        super(ex);
        this.exceptionEnum = exceptionEnum;
        this.exceptionId = exceptionEnum.getId();
        this.exceptionMessage = exceptionEnum.getMessage();
    }

    public String getMessage() {
        return this.exceptionMessage;
    }

    /**
     * 异常ID
     * 
     * @return 异常ID
     */
    public int getExceptionId() {
        return exceptionId;
    }

    /**
     * 异常枚举类型
     * 
     * @return 异常枚举类型
     */
    public EXCEPTION_ENUM getExceptionEnum() {
        return exceptionEnum;
    }

    /**
     * 异常消息
     * 
     * @return 异常消息
     */
    public String getExceptionMessage() {
        return exceptionMessage;
    }

    @Override
    public String toString() {
        // For example, an enum message X gives "com.fennolio.bal.exception.BaseException : X",
        // with the subclass name in its place when a subclass is thrown.
        return getClass().getName() + " : " + this.getExceptionMessage();
    }
}
