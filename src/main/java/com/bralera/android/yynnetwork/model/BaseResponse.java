/*
 * Carries the status part of a server reply: a result code stored in ret and read through getCode,
 * a server error code, a message, and a local error code whose transient modifier keeps it out of
 * serialization. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.bralera.android.yynnetwork.model;

import androidx.annotation.Keep;

@Keep
public class BaseResponse {
  public static final int CODE_SUCCESS = 0;
  public static final int LOGIN_NET_UN_REGISTER = 20001;
  public static final int LOGIN_NET_UN_LOGIN = 20002;
  public static final int LOGIN_NET_PARAM_ERROR = 20003;
  public static final int LOGIN_NET_UN_ERROR = 20004;
  public static final int LOGIN_NET_LOGIN_FAIL = 20005;
  public static final int LOGIN_NET_LOW_CREDIT_RATING = 20010;

  public static final int LIVE_COMMET_CLICK_GOOD_MORE = 10002;

  private int ret;
  private int errorcode;
  private String msg;

  //  额外增加本地错误码
  private transient int localErrorCode;

  public int getCode() {
    return ret;
  }

  public int getErrorcode() {
    return errorcode;
  }

  public int getLocalErrorCode() {
    return localErrorCode;
  }

  public String getMsg() {
    // A null message is replaced with an empty string and stored, so getMsg never returns null.
    if (msg == null) {
      msg = "";
    }
    return msg;
  }

  public void setCode(int ret) {
    this.ret = ret;
  }

  public void setErrorcode(int errorcode) {
    this.errorcode = errorcode;
  }

  public void setLocalErrorCode(int localErrorCode) {
    this.localErrorCode = localErrorCode;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

}
