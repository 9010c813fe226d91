/*
 * JsonMapper reads each list's type argument to build its elements.
 */
package com.tencent.tar.cloud.model;

import java.util.List;

public class ResultSet {
    public List<Detection> detections;
    public List<NameValue> tags;
    public int code;
}
