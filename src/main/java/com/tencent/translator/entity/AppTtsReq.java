package com.tencent.translator.entity;

import com.qq.taf.a.c_2;
import com.qq.taf.a.e_2;
import com.qq.taf.a.f;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

/**
 * Request message whose five string fields travel under tags 0 to 4. Each field must keep the same
 * tag in writeTo and readFrom.
 */
public final class AppTtsReq
  extends g
  implements Cloneable
{
  /**
   * Fields start as empty strings, so a freshly built request writes every tag. A tag is left out
   * only when the constructor or a setter stores null.
   */
  public String lang = "";
  public String provider = "";
  public String sessionUuid = "";
  public String text = "";
  public String voiceName = "";
  
  public AppTtsReq() {}
  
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
      // Object.clone copies fields shallowly. Every field here is an immutable String, so the copy
      // shares nothing that can change.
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
    displayer.a(this.sessionUuid, "sessionUuid");
    displayer.a(this.text, "text");
    displayer.a(this.lang, "lang");
    displayer.a(this.provider, "provider");
    displayer.a(this.voiceName, "voiceName");
  }
  
  @Override
  public final void displaySimple(StringBuilder builder, int level)
  {
    // Only the final call passes false. Whichever field ends the list must keep that false when
    // fields are added or reordered.
    c_2 displayer = new c_2(builder, level);
    displayer.a(this.sessionUuid, true);
    displayer.a(this.text, true);
    displayer.a(this.lang, true);
    displayer.a(this.provider, true);
    displayer.a(this.voiceName, false);
  }
  
  @Override
  public final boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    AppTtsReq req = (AppTtsReq)o;
    return (h.a(this.sessionUuid, req.sessionUuid)) && (h.a(this.text, req.text)) && (h.a(this.lang, req.lang)) && (h.a(this.provider, req.provider)) && (h.a(this.voiceName, req.voiceName));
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
    // Tag numbers must match writeTo exactly, because a field is found by its tag and not by its
    // position. Renumbering one tag breaks messages exchanged with the other side.
    this.sessionUuid = input.b(0, false);
    this.text = input.b(1, false);
    this.lang = input.b(2, false);
    this.provider = input.b(3, false);
    this.voiceName = input.b(4, false);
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
  public final void writeTo(f out)
  {
    if (this.sessionUuid != null) {
      out.a(this.sessionUuid, 0);
    }
    if (this.text != null) {
      out.a(this.text, 1);
    }
    if (this.lang != null) {
      out.a(this.lang, 2);
    }
    if (this.provider != null) {
      out.a(this.provider, 3);
    }
    if (this.voiceName != null) {
      out.a(this.voiceName, 4);
    }
  }
}
