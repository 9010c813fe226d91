/*
 * Maps eight audio format constants to their int codes and names. Each constant registers itself
 * in the values array during class initialization, so the convert methods can find it by code or
 * by name; both return null when nothing matches. The public int constants repeat the value stored
 * in each object.
 */
package com.tencent.translator.entity;

import java.io.Serializable;

public final class E_AUDIO_FORMAT
  implements Serializable
{
  public static final int _E_AUDIO_FORMAT_AAC = 100663296;
  public static final int _E_AUDIO_FORMAT_AMR = 33554432;
  public static final int _E_AUDIO_FORMAT_MP3 = 83886080;
  public static final int _E_AUDIO_FORMAT_OTHER = 0;
  public static final int _E_AUDIO_FORMAT_PCM_16Bit_MONO_16000Hz = 146;
  public static final int _E_AUDIO_FORMAT_SILK_24000Hz = 67108892;
  public static final int _E_AUDIO_FORMAT_SPEEX_WB_7 = 16779154;
  public static final int _E_AUDIO_FORMAT_SPEEX_WB_7_OGG = 1090520976;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_AAC;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_AMR;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_MP3;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_OTHER;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_PCM_16Bit_MONO_16000Hz;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_SILK_24000Hz;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_SPEEX_WB_7;
  public static final E_AUDIO_FORMAT E_AUDIO_FORMAT_SPEEX_WB_7_OGG;
  /**
   * This is initialized in its declaration, which runs before the static block below, so each
   * constructor call finds the array already in place. Its length matches the eight constants
   * registered there.
   */
  private static E_AUDIO_FORMAT[] values = new E_AUDIO_FORMAT['\b'];
  private String name = new String();
  private int value;
  
  static
  {
    E_AUDIO_FORMAT_PCM_16Bit_MONO_16000Hz = new E_AUDIO_FORMAT(0, 146, "E_AUDIO_FORMAT_PCM_16Bit_MONO_16000Hz");
    E_AUDIO_FORMAT_SPEEX_WB_7 = new E_AUDIO_FORMAT(1, 16779154, "E_AUDIO_FORMAT_SPEEX_WB_7");
    E_AUDIO_FORMAT_AMR = new E_AUDIO_FORMAT(2, 33554432, "E_AUDIO_FORMAT_AMR");
    E_AUDIO_FORMAT_MP3 = new E_AUDIO_FORMAT(3, 83886080, "E_AUDIO_FORMAT_MP3");
    E_AUDIO_FORMAT_SPEEX_WB_7_OGG = new E_AUDIO_FORMAT(4, 1090520976, "E_AUDIO_FORMAT_SPEEX_WB_7_OGG");
    E_AUDIO_FORMAT_AAC = new E_AUDIO_FORMAT(5, 100663296, "E_AUDIO_FORMAT_AAC");
    E_AUDIO_FORMAT_SILK_24000Hz = new E_AUDIO_FORMAT(6, 67108892, "E_AUDIO_FORMAT_SILK_24000Hz");
    // This constant is registered last, at index 7, and is the only one whose value is 0, so
    // convert(0) returns it.
    E_AUDIO_FORMAT_OTHER = new E_AUDIO_FORMAT(7, 0, "E_AUDIO_FORMAT_OTHER");
  }
  
  private E_AUDIO_FORMAT(int index, int value, String name)
  {
    this.name = name;
    this.value = value;
    values[index] = this;
  }
  
  public static E_AUDIO_FORMAT convert(int value)
  {
    // Scans indices 0 to 7 in order. convert(146) returns the constant at index 0, and a code not
    // listed above returns null.
    for (int i = 0;; i += 1) {
      if (i >= values.length) {
        return null;
      }
      if (values[i].value() == value) {
        return values[i];
      }
    }
  }
  
  public static E_AUDIO_FORMAT convert(String name)
  {
    // Matches the full constant name exactly, as returned by toString; a null name returns null.
    for (int i = 0;; i += 1) {
      if (i >= values.length) {
        return null;
      }
      if (values[i].toString().equals(name)) {
        return values[i];
      }
    }
  }
  
  @Override
  public final String toString()
  {
    return this.name;
  }
  
  public final int value()
  {
    return this.value;
  }
}
