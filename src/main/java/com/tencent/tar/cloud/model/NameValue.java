/*
 * JsonMapper fills these public fields from keys with matching names.
 */
package com.tencent.tar.cloud.model;

public class NameValue {
    public String key;
    public String value;
}
