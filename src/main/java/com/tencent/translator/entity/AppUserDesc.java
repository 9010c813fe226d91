package com.tencent.translator.entity;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Client description message with ten fields on tags 0 to 9. The tags follow constructor argument
 * order, not field declaration order.
 */
public final class AppUserDesc
  extends g
  implements Cloneable
{
  public String clientVersion = "";
  public String deviceModel = "";
  public String guid = "";
  public String ip = "";
  public String latitude = "";
  public String longitude = "";
  public String moreInfo = "";
  /**
   * netType is the only primitive field. So writeTo always emits tag 3, while each string tag is
   * skipped when its field is null.
   */
  public int netType = 0;
  public String platform = "";
  public String tid = "";
  
  public AppUserDesc() {}
  
  /**
   * Arguments follow tag order, while the field declarations are alphabetical. Nine of the
   * arguments are Strings, so passing two of them in swapped positions still compiles.
   */
  public AppUserDesc(String guid, String longitude, String latitude, int netType, String platform, String clientVersion, String ip, String moreInfo, String deviceModel, String tid)
  {
    this.guid = guid;
    this.longitude = longitude;
    this.latitude = latitude;
    this.netType = netType;
    this.platform = platform;
    this.clientVersion = clientVersion;
    this.ip = ip;
    this.moreInfo = moreInfo;
    this.deviceModel = deviceModel;
    this.tid = tid;
  }
  
  public final String className()
  {
    return "QB.AppUserDesc";
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // Object.clone copies fields shallowly. All fields are Strings or an int, so nothing mutable
      // is shared.
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    c_2 displayer = new c_2(builder, level);
    displayer.a(this.guid, "guid");
    displayer.a(this.longitude, "longitude");
    displayer.a(this.latitude, "latitude");
    displayer.a(this.netType, "netType");
    displayer.a(this.platform, "platform");
    displayer.a(this.clientVersion, "clientVersion");
    displayer.a(this.ip, "ip");
    displayer.a(this.moreInfo, "moreInfo");
    displayer.a(this.deviceModel, "deviceModel");
    displayer.a(this.tid, "tid");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    // Only the final call passes false. Keep that on whichever field ends the list.
    c_2 displayer = new c_2(builder, level);
    displayer.a(this.guid, true);
    displayer.a(this.longitude, true);
    displayer.a(this.latitude, true);
    displayer.a(this.netType, true);
    displayer.a(this.platform, true);
    displayer.a(this.clientVersion, true);
    displayer.a(this.ip, true);
    displayer.a(this.moreInfo, true);
    displayer.a(this.deviceModel, true);
    displayer.a(this.tid, false);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    AppUserDesc desc = (AppUserDesc)o;
    return (h.a(this.guid, desc.guid)) && (h.a(this.longitude, desc.longitude)) && (h.a(this.latitude, desc.latitude)) && (h.a(this.netType, desc.netType)) && (h.a(this.platform, desc.platform)) && (h.a(this.clientVersion, desc.clientVersion)) && (h.a(this.ip, desc.ip)) && (h.a(this.moreInfo, desc.moreInfo)) && (h.a(this.deviceModel, desc.deviceModel)) && (h.a(this.tid, desc.tid));
  }
  
  public final String fullClassName()
  {
    return "translatorapp.QB.AppUserDesc";
  }
  
  public final String getClientVersion()
  {
    return this.clientVersion;
  }
  
  public final String getDeviceModel()
  {
    return this.deviceModel;
  }
  
  public final String getGuid()
  {
    return this.guid;
  }
  
  public final String getIp()
  {
    return this.ip;
  }
  
  public final String getLatitude()
  {
    return this.latitude;
  }
  
  public final String getLongitude()
  {
    return this.longitude;
  }
  
  public final String getMoreInfo()
  {
    return this.moreInfo;
  }
  
  public final int getNetType()
  {
    return this.netType;
  }
  
  public final String getPlatform()
  {
    return this.platform;
  }
  
  public final String getTid()
  {
    return this.tid;
  }
  
  @Override
  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  @Override
  public final void readFrom(e_2 input)
  {
    this.guid = input.b(0, false);
    this.longitude = input.b(1, false);
    this.latitude = input.b(2, false);
    // Unlike the string reads, the int read is handed the field's current value along with tag 3.
    // On a fresh object that value is 0.
    this.netType = input.a(this.netType, 3, false);
    this.platform = input.b(4, false);
    this.clientVersion = input.b(5, false);
    this.ip = input.b(6, false);
    this.moreInfo = input.b(7, false);
    this.deviceModel = input.b(8, false);
    this.tid = input.b(9, false);
  }
  
  public final void setClientVersion(String clientVersion)
  {
    this.clientVersion = clientVersion;
  }
  
  public final void setDeviceModel(String deviceModel)
  {
    this.deviceModel = deviceModel;
  }
  
  public final void setGuid(String guid)
  {
    this.guid = guid;
  }
  
  public final void setIp(String ip)
  {
    this.ip = ip;
  }
  
  public final void setLatitude(String latitude)
  {
    this.latitude = latitude;
  }
  
  public final void setLongitude(String longitude)
  {
    this.longitude = longitude;
  }
  
  public final void setMoreInfo(String moreInfo)
  {
    this.moreInfo = moreInfo;
  }
  
  public final void setNetType(int netType)
  {
    this.netType = netType;
  }
  
  public final void setPlatform(String platform)
  {
    this.platform = platform;
  }
  
  public final void setTid(String tid)
  {
    this.tid = tid;
  }
  
  @Override
  public final void writeTo(f out)
  {
    // Tags here must stay identical to readFrom: 0 guid, 1 longitude, 2 latitude, 3 netType, 4
    // platform, 5 clientVersion, 6 ip, 7 moreInfo, 8 deviceModel, 9 tid.
    if (this.guid != null) {
      out.a(this.guid, 0);
    }
    if (this.longitude != null) {
      out.a(this.longitude, 1);
    }
    if (this.latitude != null) {
      out.a(this.latitude, 2);
    }
    out.a(this.netType, 3);
    if (this.platform != null) {
      out.a(this.platform, 4);
    }
    if (this.clientVersion != null) {
      out.a(this.clientVersion, 5);
    }
    if (this.ip != null) {
      out.a(this.ip, 6);
    }
    if (this.moreInfo != null) {
      out.a(this.moreInfo, 7);
    }
    if (this.deviceModel != null) {
      out.a(this.deviceModel, 8);
    }
    if (this.tid != null) {
      out.a(this.tid, 9);
    }
  }
}
