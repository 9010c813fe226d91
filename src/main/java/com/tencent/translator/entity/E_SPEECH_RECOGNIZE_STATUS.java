/*
 * Enum-like set of three speech recognition states. Each state is a final instance that stores its
 * name and int value and registers itself in a static array at its index as the class initializes.
 * Both convert methods scan that array in index order and return the first instance whose value or
 * name matches, or null when none does.
 */
package com.tencent.translator.entity;

import java.io.Serializable;

public final class E_SPEECH_RECOGNIZE_STATUS implements Serializable {
    public static final int _E_DONE = 0;
    public static final int _E_PROCESSING = 1;
    public static final int _E_VAD = 2;
    /**
     * Declared before the constants because static initializers run in textual order, and each
     * constructor writes into this array, so it must already exist.
     */
    private static E_SPEECH_RECOGNIZE_STATUS[] __values = new E_SPEECH_RECOGNIZE_STATUS[3];
    public static final E_SPEECH_RECOGNIZE_STATUS E_DONE = new E_SPEECH_RECOGNIZE_STATUS(0, 0, "E_DONE");
    public static final E_SPEECH_RECOGNIZE_STATUS E_PROCESSING = new E_SPEECH_RECOGNIZE_STATUS(1, 1, "E_PROCESSING");
    public static final E_SPEECH_RECOGNIZE_STATUS E_VAD = new E_SPEECH_RECOGNIZE_STATUS(2, 2, "E_VAD");
    private String __T = new String();
    private int __value;

    private E_SPEECH_RECOGNIZE_STATUS(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public static E_SPEECH_RECOGNIZE_STATUS convert(int value) {
        int i = 0;
        while (true) {
            E_SPEECH_RECOGNIZE_STATUS[] statuses = __values;
            if (i >= statuses.length) {
                return null;
            }
            if (statuses[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static E_SPEECH_RECOGNIZE_STATUS convert(String pchName) {
        int i = 0;
        while (true) {
            E_SPEECH_RECOGNIZE_STATUS[] statuses = __values;
            if (i >= statuses.length) {
                return null;
            }
            // The match is case-sensitive, and a null name matches nothing, so the scan ends with
            // null.
            if (statuses[i].toString().equals(pchName)) {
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
