/*
 * Holds two longs, three ints and three strings as a JCE struct under tags 0 to 7, in the order
 * iProtocol, iKey, iValueI, iValueII, iValueIII, sValueI, sValueII, sValueIII. readFrom marks only
 * tags 0 and 1 as required. writeTo always emits the five numeric tags and skips any string that
 * is null. equals and the display methods follow the same tag order, so the tag for each field
 * must be changed everywhere at once.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CommonProtocol
  extends JceStruct
  implements Cloneable
{
  public long iKey = 0L;
  public long iProtocol = 0L;
  public int iValueI = 0;
  public int iValueII = 0;
  public int iValueIII = 0;
  public String sValueI = "";
  public String sValueII = "";
  public String sValueIII = "";
  
  public CommonProtocol() {}
  
  /**
   * iProtocol comes before iKey, matching tags 0 and 1, even though the fields are declared the
   * other way round.
   */
  public CommonProtocol(long iProtocol, long iKey, int iValueI, int iValueII, int iValueIII, String sValueI, String sValueII, String sValueIII)
  {
    this.iProtocol = iProtocol;
    this.iKey = iKey;
    this.iValueI = iValueI;
    this.iValueII = iValueII;
    this.iValueIII = iValueIII;
    this.sValueI = sValueI;
    this.sValueII = sValueII;
    this.sValueIII = sValueIII;
  }
  
  public final String className()
  {
    return "QB.CommonProtocol";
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
    displayer.display(this.iProtocol, "iProtocol");
    displayer.display(this.iKey, "iKey");
    displayer.display(this.iValueI, "iValueI");
    displayer.display(this.iValueII, "iValueII");
    displayer.display(this.iValueIII, "iValueIII");
    displayer.display(this.sValueI, "sValueI");
    displayer.display(this.sValueII, "sValueII");
    displayer.display(this.sValueIII, "sValueIII");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.iProtocol, true);
    displayer.displaySimple(this.iKey, true);
    displayer.displaySimple(this.iValueI, true);
    displayer.displaySimple(this.iValueII, true);
    displayer.displaySimple(this.iValueIII, true);
    displayer.displaySimple(this.sValueI, true);
    displayer.displaySimple(this.sValueII, true);
    displayer.displaySimple(this.sValueIII, false);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CommonProtocol protocol = (CommonProtocol)o;
    // Any non-null argument is cast to CommonProtocol, then all eight fields are compared in tag
    // order with JceUtil.equals.
    return (JceUtil.equals(this.iProtocol, protocol.iProtocol)) && (JceUtil.equals(this.iKey, protocol.iKey)) && (JceUtil.equals(this.iValueI, protocol.iValueI)) && (JceUtil.equals(this.iValueII, protocol.iValueII)) && (JceUtil.equals(this.iValueIII, protocol.iValueIII)) && (JceUtil.equals(this.sValueI, protocol.sValueI)) && (JceUtil.equals(this.sValueII, protocol.sValueII)) && (JceUtil.equals(this.sValueIII, protocol.sValueIII));
  }
  
  public final String fullClassName()
  {
    return "qdatareport.QB.CommonProtocol";
  }
  
  public final long getIKey()
  {
    return this.iKey;
  }
  
  public final long getIProtocol()
  {
    return this.iProtocol;
  }
  
  public final int getIValueI()
  {
    return this.iValueI;
  }
  
  public final int getIValueII()
  {
    return this.iValueII;
  }
  
  public final int getIValueIII()
  {
    return this.iValueIII;
  }
  
  public final String getSValueI()
  {
    return this.sValueI;
  }
  
  public final String getSValueII()
  {
    return this.sValueII;
  }
  
  public final String getSValueIII()
  {
    return this.sValueIII;
  }
  
  @Override
  public final int hashCode()
  {
    try
    {
      // Every instance hashes to 0; the exception is only built, caught and printed.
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
    // Passing true marks tags 0 and 1 as required, so the JCE stream treats a missing iProtocol or
    // iKey as a decode error. Tags 2 to 7 may be absent.
    this.iProtocol = input.read(this.iProtocol, 0, true);
    this.iKey = input.read(this.iKey, 1, true);
    // Each int read passes the current value in as the fallback for an absent tag, so a field
    // already set keeps its value when the tag is missing.
    this.iValueI = input.read(this.iValueI, 2, false);
    this.iValueII = input.read(this.iValueII, 3, false);
    this.iValueIII = input.read(this.iValueIII, 4, false);
    this.sValueI = input.readString(5, false);
    this.sValueII = input.readString(6, false);
    this.sValueIII = input.readString(7, false);
  }
  
  public final void setIKey(long iKey)
  {
    this.iKey = iKey;
  }
  
  public final void setIProtocol(long iProtocol)
  {
    this.iProtocol = iProtocol;
  }
  
  public final void setIValueI(int iValueI)
  {
    this.iValueI = iValueI;
  }
  
  public final void setIValueII(int iValueII)
  {
    this.iValueII = iValueII;
  }
  
  public final void setIValueIII(int iValueIII)
  {
    this.iValueIII = iValueIII;
  }
  
  public final void setSValueI(String sValueI)
  {
    this.sValueI = sValueI;
  }
  
  public final void setSValueII(String sValueII)
  {
    this.sValueII = sValueII;
  }
  
  public final void setSValueIII(String sValueIII)
  {
    this.sValueIII = sValueIII;
  }
  
  @Override
  public final void writeTo(JceOutputStream out)
  {
    // The numeric fields are written unconditionally. Output from this method therefore always
    // carries the required tags 0 and 1 that readFrom expects.
    out.write(this.iProtocol, 0);
    out.write(this.iKey, 1);
    out.write(this.iValueI, 2);
    out.write(this.iValueII, 3);
    out.write(this.iValueIII, 4);
    // Strings are emitted only when non-null; a skipped tag reads back as absent.
    if (this.sValueI != null) {
      out.write(this.sValueI, 5);
    }
    if (this.sValueII != null) {
      out.write(this.sValueII, 6);
    }
    if (this.sValueIII != null) {
      out.write(this.sValueIII, 7);
    }
  }
}
