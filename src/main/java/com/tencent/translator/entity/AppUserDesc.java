/*
 * Holds nine string fields and one int as a JCE struct, written and read under tags 0 to 9 in the
 * order guid, longitude, latitude, netType, platform, clientVersion, ip, moreInfo, deviceModel,
 * tid. writeTo, readFrom, display, displaySimple and equals all walk the fields in that tag order,
 * so a new field needs a fresh tag in each of them. The strings are sent only when non-null, while
 * netType is always sent.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppUserDesc
  extends JceStruct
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
   * The only non-string field. It defaults to 0 and cannot be null, so writeTo emits tag 3 even
   * for a new instance.
   */
  public int netType = 0;
  public String platform = "";
  public String tid = "";
  
  public AppUserDesc() {}
  
  /**
   * Parameters follow tag order, not declaration order; netType is the fourth argument because it
   * holds tag 3.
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
      // The copy comes from super.clone; null is returned only if that call throws
      // CloneNotSupportedException.
      Object copy = super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  @Override
  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.guid, "guid");
    displayer.display(this.longitude, "longitude");
    displayer.display(this.latitude, "latitude");
    displayer.display(this.netType, "netType");
    displayer.display(this.platform, "platform");
    displayer.display(this.clientVersion, "clientVersion");
    displayer.display(this.ip, "ip");
    displayer.display(this.moreInfo, "moreInfo");
    displayer.display(this.deviceModel, "deviceModel");
    displayer.display(this.tid, "tid");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.guid, true);
    displayer.displaySimple(this.longitude, true);
    displayer.displaySimple(this.latitude, true);
    displayer.displaySimple(this.netType, true);
    displayer.displaySimple(this.platform, true);
    displayer.displaySimple(this.clientVersion, true);
    displayer.displaySimple(this.ip, true);
    displayer.displaySimple(this.moreInfo, true);
    displayer.displaySimple(this.deviceModel, true);
    // The flag is true for every field except tid, the last one printed.
    displayer.displaySimple(this.tid, false);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    // Any non-null argument is cast to AppUserDesc. netType goes through JceUtil.equals like the
    // strings, and all ten comparisons must hold for true.
    AppUserDesc desc = (AppUserDesc)o;
    return (JceUtil.equals(this.guid, desc.guid)) && (JceUtil.equals(this.longitude, desc.longitude)) && (JceUtil.equals(this.latitude, desc.latitude)) && (JceUtil.equals(this.netType, desc.netType)) && (JceUtil.equals(this.platform, desc.platform)) && (JceUtil.equals(this.clientVersion, desc.clientVersion)) && (JceUtil.equals(this.ip, desc.ip)) && (JceUtil.equals(this.moreInfo, desc.moreInfo)) && (JceUtil.equals(this.deviceModel, desc.deviceModel)) && (JceUtil.equals(this.tid, desc.tid));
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
      // Returns 0 for every instance, after creating, catching and printing an exception on each
      // call.
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  @Override
  public final void readFrom(JceInputStream input)
  {
    // String tags are read as optional, with no current value passed as a fallback.
    this.guid = input.readString(0, false);
    this.longitude = input.readString(1, false);
    this.latitude = input.readString(2, false);
    // Unlike the string reads, the current netType is passed in as the default. If tag 3 is
    // absent, the field keeps its present value, for example 0 on a new instance.
    this.netType = input.read(this.netType, 3, false);
    this.platform = input.readString(4, false);
    this.clientVersion = input.readString(5, false);
    this.ip = input.readString(6, false);
    this.moreInfo = input.readString(7, false);
    this.deviceModel = input.readString(8, false);
    this.tid = input.readString(9, false);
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
  public final void writeTo(JceOutputStream out)
  {
    // A null string is left out of the stream entirely. The reader must then treat that tag as
    // absent.
    if (this.guid != null) {
      out.write(this.guid, 0);
    }
    if (this.longitude != null) {
      out.write(this.longitude, 1);
    }
    if (this.latitude != null) {
      out.write(this.latitude, 2);
    }
    // No null check is needed for an int, so tag 3 is always present in the output, even when the
    // value is 0.
    out.write(this.netType, 3);
    if (this.platform != null) {
      out.write(this.platform, 4);
    }
    if (this.clientVersion != null) {
      out.write(this.clientVersion, 5);
    }
    if (this.ip != null) {
      out.write(this.ip, 6);
    }
    if (this.moreInfo != null) {
      out.write(this.moreInfo, 7);
    }
    if (this.deviceModel != null) {
      out.write(this.deviceModel, 8);
    }
    if (this.tid != null) {
      out.write(this.tid, 9);
    }
  }
}
