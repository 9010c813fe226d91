/*
 * JsonMapper fills these public int fields from keys with matching names.
 */
package com.tencent.tar.cloud.model;

public class Region {
    public int left, top, right, bottom;
}
