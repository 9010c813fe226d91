/*
 * Mutable error record holding a message, a uuid and an exception type, all with non-null
 * defaults.
 */
package com.tencent.translator.entity;

public class ErrorMsgEntity {
    public String errorMessage = "";
    public String uuid = "";
    public ExceptionType type = ExceptionType.EXCEPTION_TYPE_NORMAL;
}
