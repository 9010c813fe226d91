/*
 * Holds five string fields as a JCE struct that is encoded to and decoded from a tagged stream,
 * with tags 0 to 4 assigned in the order sessionUuid, text, lang, provider, voiceName. writeTo and
 * readFrom must use the same tag for each field, and display and displaySimple print the fields in
 * that same order. The public fields can be changed directly or through the setters at any time
 * before a write.
 */
package com.tencent.translator.entity;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppTtsReq
  extends JceStruct
  implements Cloneable
{
  public String lang = "";
  public String provider = "";
  public String sessionUuid = "";
  public String text = "";
  public String voiceName = "";
  
  public AppTtsReq() {}
  
  /**
   * Arguments follow tag order rather than the alphabetical field order, so the second argument
   * lands in text at tag 1; null arguments are stored as given.
   */
  public AppTtsReq(String sessionUuid, String text, String lang, String provider, String voiceName)
  {
    this.sessionUuid = sessionUuid;
    this.text = text;
    this.lang = lang;
    this.provider = provider;
    this.voiceName = voiceName;
  }
  
  public final String className()
  {
    return "QB.AppTtsReq";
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
    displayer.display(this.sessionUuid, "sessionUuid");
    displayer.display(this.text, "text");
    displayer.display(this.lang, "lang");
    displayer.display(this.provider, "provider");
    displayer.display(this.voiceName, "voiceName");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.sessionUuid, true);
    displayer.displaySimple(this.text, true);
    displayer.displaySimple(this.lang, true);
    displayer.displaySimple(this.provider, true);
    displayer.displaySimple(this.voiceName, false);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    // Any non-null argument is cast to AppTtsReq, then the five fields are compared in tag order
    // with JceUtil.equals; the result is true only when all five match.
    AppTtsReq req = (AppTtsReq)o;
    return (JceUtil.equals(this.sessionUuid, req.sessionUuid)) && (JceUtil.equals(this.text, req.text)) && (JceUtil.equals(this.lang, req.lang)) && (JceUtil.equals(this.provider, req.provider)) && (JceUtil.equals(this.voiceName, req.voiceName));
  }
  
  public final String fullClassName()
  {
    return "translatorapp.QB.AppTtsReq";
  }
  
  public final String getLang()
  {
    return this.lang;
  }
  
  public final String getProvider()
  {
    return this.provider;
  }
  
  public final String getSessionUuid()
  {
    return this.sessionUuid;
  }
  
  public final String getText()
  {
    return this.text;
  }
  
  public final String getVoiceName()
  {
    return this.voiceName;
  }
  
  @Override
  public final int hashCode()
  {
    try
    {
      // Every instance hashes to 0: on each call the exception is created, caught at once and its
      // stack trace printed.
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
    // Each tag is read as optional. No current value is passed in, so an absent tag does not fall
    // back to the field's present value.
    this.sessionUuid = input.readString(0, false);
    this.text = input.readString(1, false);
    this.lang = input.readString(2, false);
    this.provider = input.readString(3, false);
    this.voiceName = input.readString(4, false);
  }
  
  public final void setLang(String lang)
  {
    this.lang = lang;
  }
  
  public final void setProvider(String provider)
  {
    this.provider = provider;
  }
  
  public final void setSessionUuid(String sessionUuid)
  {
    this.sessionUuid = sessionUuid;
  }
  
  public final void setText(String text)
  {
    this.text = text;
  }
  
  public final void setVoiceName(String voiceName)
  {
    this.voiceName = voiceName;
  }
  
  @Override
  public final void writeTo(JceOutputStream out)
  {
    // Only non-null strings are written, so a reader finds no tag for a field left null. Each tag
    // here must match the one used in readFrom.
    if (this.sessionUuid != null) {
      out.write(this.sessionUuid, 0);
    }
    if (this.text != null) {
      out.write(this.text, 1);
    }
    if (this.lang != null) {
      out.write(this.lang, 2);
    }
    if (this.provider != null) {
      out.write(this.provider, 3);
    }
    if (this.voiceName != null) {
      out.write(this.voiceName, 4);
    }
  }
}
