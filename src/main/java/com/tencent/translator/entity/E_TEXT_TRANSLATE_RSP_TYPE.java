/*
 * Enum-like set of four text translation response kinds whose values are distinct bit flags (1, 2,
 * 4, 8), so a combined mask can carry several kinds. Each instance registers itself in a static
 * array by index. convert looks up one instance by exact value or by name, so a mask such as 3
 * returns null rather than a kind.
 */
package com.tencent.translator.entity;

import java.io.Serializable;

public final class E_TEXT_TRANSLATE_RSP_TYPE implements Serializable {
    /**
     * Must come before the constants, since each constructor stores into it during static
     * initialization.
     */
    private static E_TEXT_TRANSLATE_RSP_TYPE[] __values = new E_TEXT_TRANSLATE_RSP_TYPE[4];
    /**
     * Index and value differ here: the index orders the lookup array and the value is the flag.
     * For example, convert(4) checks slots 0, 1 and 2 and returns E_EXT_PIC_DICT.
     */
    public static final E_TEXT_TRANSLATE_RSP_TYPE E_EXT_DICT = new E_TEXT_TRANSLATE_RSP_TYPE(1, 2, "E_EXT_DICT");
    public static final E_TEXT_TRANSLATE_RSP_TYPE E_EXT_DICT_GROUP_INFO = new E_TEXT_TRANSLATE_RSP_TYPE(3, 8, "E_EXT_DICT_GROUP_INFO");
    public static final E_TEXT_TRANSLATE_RSP_TYPE E_EXT_PIC_DICT = new E_TEXT_TRANSLATE_RSP_TYPE(2, 4, "E_EXT_PIC_DICT");
    public static final E_TEXT_TRANSLATE_RSP_TYPE E_TEXT = new E_TEXT_TRANSLATE_RSP_TYPE(0, 1, "E_TEXT");
    public static final int _E_EXT_DICT = 2;
    public static final int _E_EXT_DICT_GROUP_INFO = 8;
    public static final int _E_EXT_PIC_DICT = 4;
    public static final int _E_TEXT = 1;
    private String __T = new String();
    private int __value;

    private E_TEXT_TRANSLATE_RSP_TYPE(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public static E_TEXT_TRANSLATE_RSP_TYPE convert(int value) {
        int i = 0;
        while (true) {
            E_TEXT_TRANSLATE_RSP_TYPE[] types = __values;
            if (i >= types.length) {
                return null;
            }
            if (types[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static E_TEXT_TRANSLATE_RSP_TYPE convert(String pchName) {
        int i = 0;
        while (true) {
            E_TEXT_TRANSLATE_RSP_TYPE[] types = __values;
            if (i >= types.length) {
                return null;
            }
            if (types[i].toString().equals(pchName)) {
                return __values[i];
            }
            i++;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.__T;
    }

    public final int value() {
        return this.__value;
    }
}
