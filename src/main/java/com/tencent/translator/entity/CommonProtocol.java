package com.tencent.translator.entity;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Record led by two longs, iProtocol and iKey on tags 0 and 1. These are followed by three ints on
 * tags 2 to 4 and three strings on tags 5 to 7.
 */
public final class CommonProtocol
  extends g
  implements Cloneable
{
  /**
   * The two longs are the only fields readFrom reads with the flag true. writeTo always writes
   * them because they are primitives.
   */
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
   * The constructor takes iProtocol before iKey, the reverse of the field declarations. Both are
   * long, so swapping them compiles without warning.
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
      // Shallow copy; every field is a String or a primitive.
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
    displayer.a(this.iProtocol, "iProtocol");
    displayer.a(this.iKey, "iKey");
    displayer.a(this.iValueI, "iValueI");
    displayer.a(this.iValueII, "iValueII");
    displayer.a(this.iValueIII, "iValueIII");
    displayer.a(this.sValueI, "sValueI");
    displayer.a(this.sValueII, "sValueII");
    displayer.a(this.sValueIII, "sValueIII");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    // Only the final call passes false. Keep that on the last field when adding one.
    c_2 displayer = new c_2(builder, level);
    displayer.a(this.iProtocol, true);
    displayer.a(this.iKey, true);
    displayer.a(this.iValueI, true);
    displayer.a(this.iValueII, true);
    displayer.a(this.iValueIII, true);
    displayer.a(this.sValueI, true);
    displayer.a(this.sValueII, true);
    displayer.a(this.sValueIII, false);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    CommonProtocol protocol = (CommonProtocol)o;
    return (h.a(this.iProtocol, protocol.iProtocol)) && (h.a(this.iKey, protocol.iKey)) && (h.a(this.iValueI, protocol.iValueI)) && (h.a(this.iValueII, protocol.iValueII)) && (h.a(this.iValueIII, protocol.iValueIII)) && (h.a(this.sValueI, protocol.sValueI)) && (h.a(this.sValueII, protocol.sValueII)) && (h.a(this.sValueIII, protocol.sValueIII));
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
    // Tags 0 and 1 pass true while tags 2 to 7 pass false. Keep this pairing and the tag numbers
    // in step with writeTo.
    this.iProtocol = input.a(this.iProtocol, 0, true);
    this.iKey = input.a(this.iKey, 1, true);
    this.iValueI = input.a(this.iValueI, 2, false);
    this.iValueII = input.a(this.iValueII, 3, false);
    this.iValueIII = input.a(this.iValueIII, 4, false);
    this.sValueI = input.b(5, false);
    this.sValueII = input.b(6, false);
    this.sValueIII = input.b(7, false);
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
  public final void writeTo(f out)
  {
    // The five numeric fields on tags 0 to 4 are always written. Only the strings on tags 5 to 7
    // can be omitted, and only when they are null.
    out.a(this.iProtocol, 0);
    out.a(this.iKey, 1);
    out.a(this.iValueI, 2);
    out.a(this.iValueII, 3);
    out.a(this.iValueIII, 4);
    if (this.sValueI != null) {
      out.a(this.sValueI, 5);
    }
    if (this.sValueII != null) {
      out.a(this.sValueII, 6);
    }
    if (this.sValueIII != null) {
      out.a(this.sValueIII, 7);
    }
  }
}
