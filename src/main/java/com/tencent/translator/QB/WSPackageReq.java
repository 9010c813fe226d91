/*
 * Wraps one request: the user description at tag 0, a business payload at tag 1 and a package id
 * at tag 2. writeTo emits each member only when it is non-null, and readFrom reads the same tags
 * as optional. It builds the two nested structs from the static cache instances declared at the
 * end of the class. Because those caches are static, they exist before any readFrom call.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * WSPackageReq除了具体协议内容外所有协议的公共字段
 */
public final class WSPackageReq extends JceStruct implements Cloneable {

  /**
   * 用户信息
   */
  public AppUserDesc appUserDesc = null;

  /**
   * 具体的业务协议数据
   */
  public AbstractType data = null;

  /**
   * 整个请求的唯一id
   */
  public String packageId = "";

  public WSPackageReq() {
  }

  public WSPackageReq(AppUserDesc appUserDesc,
      AbstractType data,
      String packageId) {
    this.appUserDesc = appUserDesc;
    this.data = data;
    this.packageId = packageId;
  }

  public String className() {
    return "QB.WSPackageReq";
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
    _ds.display(appUserDesc, "appUserDesc");
    _ds.display(data, "data");
    _ds.display(packageId, "packageId");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(appUserDesc, true);
    _ds.displaySimple(data, true);
    _ds.displaySimple(packageId, false);
  }

  @Override
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    WSPackageReq _t = (WSPackageReq) _o;
    return JceUtil.equals(appUserDesc, _t.appUserDesc) && JceUtil.equals(data, _t.data) && JceUtil
        .equals(packageId, _t.packageId);
  }

  public String fullClassName() {
    return "com.tencent.translator.QB.WSPackageReq";
  }

  public AppUserDesc getAppUserDesc() {
    return appUserDesc;
  }

  public AbstractType getData() {
    return data;
  }

  public String getPackageId() {
    return packageId;
  }

  @Override
  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // The cache object only tells the stream which struct type to build; the decoded value is a
    // separate object cast back to AppUserDesc.
    appUserDesc = (AppUserDesc) _is.read(cache_appUserDesc, 0, false);
    data = (AbstractType) _is.read(cache_data, 1, false);
    packageId = _is.readString(2, false);
  }

  public void setAppUserDesc(AppUserDesc appUserDesc) {
    this.appUserDesc = appUserDesc;
  }

  public void setData(AbstractType data) {
    this.data = data;
  }

  public void setPackageId(String packageId) {
    this.packageId = packageId;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // Each of the three fields is optional on the wire, so a null member simply leaves its tag out
    // and a reader then gets null for it.
    if (null != appUserDesc) {
      _os.write(appUserDesc, 0);
    }
    if (null != data) {
      _os.write(data, 1);
    }
    if (null != packageId) {
      _os.write(packageId, 2);
    }
  }

  /**
   * Prototypes used only by readFrom to tell the stream which types to decode; every instance
   * shares them, and this class never hands them out.
   */
  static AppUserDesc cache_appUserDesc = new AppUserDesc();
  static AbstractType cache_data = new AbstractType();
}
