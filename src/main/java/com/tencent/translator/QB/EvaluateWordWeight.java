/*
 * Holds one keyword and its float weight as a Jce struct. writeTo puts text under tag 0 and weight
 * under tag 1, and readFrom reads the same tags back, so the two methods must change together.
 * display and displaySimple print the same two fields for debugging, and equals compares both
 * through JceUtil.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 关键字结构体。
 */
public final class EvaluateWordWeight extends JceStruct implements Cloneable {

  /**
   * 关键词内容。
   */
  public String text = "";

  /**
   * 关键词权重。
   */
  public float weight = 0.0F;

  public EvaluateWordWeight() {
  }

  public EvaluateWordWeight(String text,
      float weight) {
    this.text = text;
    this.weight = weight;
  }

  public String className() {
    return "QB.EvaluateWordWeight";
  }

  @Override
  public Object clone() {
    Object clone = null;
    try {
      clone = super.clone();
    } catch (CloneNotSupportedException e) {
    }
    return clone;
  }

  @Override
  public void display(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(text, "text");
    _ds.display(weight, "weight");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(text, true);
    _ds.displaySimple(weight, false);
  }

  @Override
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    EvaluateWordWeight _t = (EvaluateWordWeight) _o;
    return JceUtil.equals(text, _t.text) && JceUtil.equals(weight, _t.weight);
  }

  public String fullClassName() {
    return "com.tencent.translator.QB.EvaluateWordWeight";
  }

  public String getText() {
    return text;
  }

  public float getWeight() {
    return weight;
  }

  @Override
  public int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // readString with the optional flag returns null when tag 0 is absent, so text can end up null
    // even though it starts as an empty string.
    text = _is.readString(0, false);
    // The current weight is passed as the default, so a missing tag 1 leaves it unchanged.
    weight = _is.read(weight, 1, false);
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    // A null text is skipped, so a reader then finds no tag 0.
    if (null != text) {
      _os.write(text, 0);
    }
    _os.write(weight, 1);
  }
}
