/*
 * Defines three position constants with values 1, 2 and 4. During class initialization, each is
 * stored in the three-slot values array at indices 0 to 2, so convert can map a value or a name
 * back to its constant and return null otherwise.
 */
package com.tencent.translator.entity;

import java.io.Serializable;

public final class E_SPEECH_POSITION
  implements Serializable
{
  public static final int _E_POS_BEGIN = 1;
  public static final int _E_POS_CONTINUE = 2;
  public static final int _E_POS_END = 4;
  public static final E_SPEECH_POSITION E_POS_BEGIN;
  public static final E_SPEECH_POSITION E_POS_CONTINUE;
  public static final E_SPEECH_POSITION E_POS_END;
  private static E_SPEECH_POSITION[] values = new E_SPEECH_POSITION[3];
  private String name = new String();
  private int value;
  
  static
  {
    E_POS_BEGIN = new E_SPEECH_POSITION(0, 1, "E_POS_BEGIN");
    E_POS_CONTINUE = new E_SPEECH_POSITION(1, 2, "E_POS_CONTINUE");
    E_POS_END = new E_SPEECH_POSITION(2, 4, "E_POS_END");
  }
  
  private E_SPEECH_POSITION(int index, int value, String name)
  {
    this.name = name;
    this.value = value;
    values[index] = this;
  }
  
  /**
   * convert(4) returns E_POS_END from index 2. Any other value, such as 3, runs past all three
   * slots and returns null.
   */
  public static E_SPEECH_POSITION convert(int value)
  {
    for (int i = 0;; i += 1) {
      if (i >= values.length) {
        return null;
      }
      if (values[i].value() == value) {
        return values[i];
      }
    }
  }
  
  public static E_SPEECH_POSITION convert(String name)
  {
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
