/*
 * JsonMapper fills only public non-final fields like these, matched by name.
 */
package com.tencent.tar.cloud.model;

public class Detection {
    public int id;
    public Region box;
    public String label;
    public double score;
}
