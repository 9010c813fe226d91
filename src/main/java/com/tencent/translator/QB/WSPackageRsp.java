/*
 * Wraps one server response: the result payload under tag 0 and the request's package id under tag
 * 1. writeTo leaves out null members, and readFrom reads both tags as optional, using the static
 * cache_data prototype to decide which struct to decode.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * WSPackageRsp除了具体协议内容外所有协议的公共字段
 */
public final class WSPackageRsp extends JceStruct implements Cloneable {

  /**
   * 服务端返回的具体结果
   */
  public AbstractType data = null;

  /**
   * 整个请求的唯一id
   */
  public String packageId = "";

  public WSPackageRsp() {
  }

  public WSPackageRsp(AbstractType data,
      String packageId) {
    this.data = data;
    this.packageId = packageId;
  }

  public String className() {
    return "QB.WSPackageRsp";
  }

  @Override
  public Object clone() {
    Object clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
    }
    return clone;
  }

  @Override
  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(data, "data");
    _ds.display(packageId, "packageId");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(data, true);
    _ds.displaySimple(packageId, false);
  }

  @Override
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    WSPackageRsp _t = (WSPackageRsp) _o;
    return JceUtil.equals(data, _t.data) && JceUtil.equals(packageId, _t.packageId);
  }

  public String fullClassName() {
    return "com.tencent.translator.QB.WSPackageRsp";
  }

  public AbstractType getData() {
    return data;
  }

  public String getPackageId() {
    return packageId;
  }

  @Override
  public int hashCode() {
    // With no key fields defined, this prints a stack trace and returns 0 on every call.
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // An absent tag 0 leaves data null rather than an empty AbstractType.
    data = (AbstractType) _is.read(cache_data, 0, false);
    // Likewise, a missing tag 1 sets packageId to null, replacing its empty-string default.
    packageId = _is.readString(1, false);
  }

  public void setData(AbstractType data) {
    this.data = data;
  }

  public void setPackageId(String packageId) {
    this.packageId = packageId;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (null != data) {
      _os.write(data, 0);
    }
    if (null != packageId) {
      _os.write(packageId, 1);
    }
  }

  /**
   * Shared prototype for readFrom only; the decoded payload is a new object, not this instance.
   */
  static AbstractType cache_data = new AbstractType();
}
