/*
 * Holds two private int constants that can be read only through static getters: getNone returns -1
 * and getDefault returns 0.
 */
package com.bralera.android.tyweb;

public final class WebConstants
{
    private static final int DEFAULT = 0;

    private static final int NONE = -1;

    public static final int getNone()
    {
        return NONE;
    }

    public static final int getDefault()
    {
        return DEFAULT;
    }
}
