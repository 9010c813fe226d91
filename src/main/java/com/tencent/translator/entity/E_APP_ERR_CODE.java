/*
 * Defines fourteen fixed error codes as an enum-like class. During class initialization, each
 * constant is built once, records its name and int value, and stores itself in the shared values
 * array at the index passed to its constructor. The two convert methods scan that array to turn a
 * code or a name back into its constant, returning null when nothing matches. The public int
 * constants repeat each constant's value.
 */
package com.tencent.translator.entity;

import java.io.Serializable;

public final class E_APP_ERR_CODE
  implements Serializable
{
  public static final int _DATA_LENGTH_EXCEEDED = -9;
  public static final int _FREQUENCY_EXCEEDED = -6;
  public static final int _NO_ERROR = 0;
  public static final int _NO_PERMISSION = -5;
  public static final int _PARAMS_ERROR = -4;
  public static final int _PARAMS_MISSING = -3;
  public static final int _RESOURCE_EXCEEDED = -7;
  public static final int _TEXT_TOO_LONG = 1;
  public static final int _UNKNOWN = -1;
  public static final int _UNRECOGNIZED = -1001;
  public static final int _UNSUPPORTED = -2;
  public static final int _UNSUPPORTED_LANGUAGE = -2003;
  public static final int _UNSUPPORTED_SOURCE_LANGUAGE = -2001;
  public static final int _UNSUPPORTED_TARGET_LANGUAGE = -2002;
  public static final E_APP_ERR_CODE DATA_LENGTH_EXCEEDED;
  public static final E_APP_ERR_CODE FREQUENCY_EXCEEDED;
  public static final E_APP_ERR_CODE NO_ERROR;
  public static final E_APP_ERR_CODE NO_PERMISSION;
  public static final E_APP_ERR_CODE PARAMS_ERROR;
  public static final E_APP_ERR_CODE PARAMS_MISSING;
  public static final E_APP_ERR_CODE RESOURCE_EXCEEDED;
  public static final E_APP_ERR_CODE TEXT_TOO_LONG;
  public static final E_APP_ERR_CODE UNKNOWN;
  public static final E_APP_ERR_CODE UNRECOGNIZED;
  public static final E_APP_ERR_CODE UNSUPPORTED;
  public static final E_APP_ERR_CODE UNSUPPORTED_LANGUAGE;
  public static final E_APP_ERR_CODE UNSUPPORTED_SOURCE_LANGUAGE;
  public static final E_APP_ERR_CODE UNSUPPORTED_TARGET_LANGUAGE;
  /**
   * Indexed by construction order, not by code. Slot 8 holds DATA_LENGTH_EXCEEDED, whose value is
   * -9, and no constant has the value -8.
   */
  private static E_APP_ERR_CODE[] values;
  private String name = new String();
  private int value;
  
  static
  {
    // the table must exist before any constant registers itself in it
    values = new E_APP_ERR_CODE['\016'];
    NO_ERROR = new E_APP_ERR_CODE(0, 0, "NO_ERROR");
    UNKNOWN = new E_APP_ERR_CODE(1, -1, "UNKNOWN");
    UNSUPPORTED = new E_APP_ERR_CODE(2, -2, "UNSUPPORTED");
    PARAMS_MISSING = new E_APP_ERR_CODE(3, -3, "PARAMS_MISSING");
    PARAMS_ERROR = new E_APP_ERR_CODE(4, -4, "PARAMS_ERROR");
    NO_PERMISSION = new E_APP_ERR_CODE(5, -5, "NO_PERMISSION");
    FREQUENCY_EXCEEDED = new E_APP_ERR_CODE(6, -6, "FREQUENCY_EXCEEDED");
    RESOURCE_EXCEEDED = new E_APP_ERR_CODE(7, -7, "RESOURCE_EXCEEDED");
    // From here the index and the negated value no longer match: index 8 carries -9, and later
    // entries jump to -1001 and the -2000 range.
    DATA_LENGTH_EXCEEDED = new E_APP_ERR_CODE(8, -9, "DATA_LENGTH_EXCEEDED");
    UNRECOGNIZED = new E_APP_ERR_CODE(9, -1001, "UNRECOGNIZED");
    UNSUPPORTED_SOURCE_LANGUAGE = new E_APP_ERR_CODE(10, -2001, "UNSUPPORTED_SOURCE_LANGUAGE");
    UNSUPPORTED_TARGET_LANGUAGE = new E_APP_ERR_CODE(11, -2002, "UNSUPPORTED_TARGET_LANGUAGE");
    UNSUPPORTED_LANGUAGE = new E_APP_ERR_CODE(12, -2003, "UNSUPPORTED_LANGUAGE");
    // TEXT_TOO_LONG is the only positive code and fills the last of the fourteen slots.
    TEXT_TOO_LONG = new E_APP_ERR_CODE(13, 1, "TEXT_TOO_LONG");
  }
  
  /**
   * Each index must be below the array length, or class initialization fails. Each slot must also
   * be filled, or convert will call value() on a null entry.
   */
  private E_APP_ERR_CODE(int index, int value, String name)
  {
    this.name = name;
    this.value = value;
    values[index] = this;
  }
  
  public static E_APP_ERR_CODE convert(int value)
  {
    // Scans in index order and returns the first match. For example, convert(-2001) stops at index
    // 10 with UNSUPPORTED_SOURCE_LANGUAGE, while an unlisted code such as -8 runs past the end and
    // returns null.
    for (int i = 0;; i += 1) {
      if (i >= values.length) {
        return null;
      }
      if (values[i].value() == value) {
        return values[i];
      }
    }
  }
  
  public static E_APP_ERR_CODE convert(String name)
  {
    // Compares against toString, the exact constant name, case-sensitively. A null or unknown name
    // never matches and returns null.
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
