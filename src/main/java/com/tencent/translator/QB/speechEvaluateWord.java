/*
 * Holds the result for one word: text under tag 0, a float score under tag 1, a mispronunciation
 * flag under tag 2 and a list of per-phone results under tag 3. writeTo and readFrom use the same
 * tag numbers, and readFrom rebuilds the phone list using the static cache_phones prototype.
 * Instances of this class fill the word list of speechEvaluateLines.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 单词的评价结果
 */
public final class speechEvaluateWord extends JceStruct implements Cloneable {

  /**
   * 单词内容。
   */
  public String text = "";

  /**
   * 单词得分。
   */
  public float score = 0.0F;

  /**
   * 单词是否发音错误。
   */
  public boolean isBad = false;

  /**
   * 单词中每个音素的评价结果。
   */
  public ArrayList<EvaluatePhone> phones = null;

  public speechEvaluateWord() {
  }

  public speechEvaluateWord(String text,
      float score,
      boolean isBad,
      ArrayList<EvaluatePhone> phones) {
    this.text = text;
    this.score = score;
    this.isBad = isBad;
    this.phones = phones;
  }

  public String className() {
    return "QB.speechEvaluateWord";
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
    _ds.display(score, "score");
    _ds.display(isBad, "isBad");
    _ds.display(phones, "phones");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(text, true);
    _ds.displaySimple(score, true);
    _ds.displaySimple(isBad, true);
    _ds.displaySimple(phones, false);
  }

  @Override
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    speechEvaluateWord _t = (speechEvaluateWord) _o;
    // Fields are compared in declaration order, and the check stops at the first difference; the
    // phone lists are also compared with JceUtil.
    return JceUtil.equals(text, _t.text) && JceUtil.equals(score, _t.score) && JceUtil
        .equals(isBad, _t.isBad) && JceUtil.equals(phones, _t.phones);
  }

  public String fullClassName() {
    return "com.tencent.translator.QB.speechEvaluateWord";
  }

  public boolean getIsBad() {
    return isBad;
  }

  public ArrayList<EvaluatePhone> getPhones() {
    return phones;
  }

  public float getScore() {
    return score;
  }

  public String getText() {
    return text;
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
    text = _is.readString(0, false);
    score = _is.read(score, 1, false);
    // isBad passes its current value as the default, so on a fresh object it stays false when tag
    // 2 is absent.
    isBad = _is.read(isBad, 2, false);
    // An absent tag 3 sets phones to null.
    phones = (ArrayList<EvaluatePhone>) _is.read(cache_phones, 3, false);
  }

  public void setIsBad(boolean isBad) {
    this.isBad = isBad;
  }

  public void setPhones(ArrayList<EvaluatePhone> phones) {
    this.phones = phones;
  }

  public void setScore(float score) {
    this.score = score;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (null != text) {
      _os.write(text, 0);
    }
    _os.write(score, 1);
    // score and isBad are primitives and are always written, while text and phones are left out
    // when null.
    _os.write(isBad, 2);
    if (null != phones) {
      _os.write(phones, 3);
    }
  }

  static ArrayList<EvaluatePhone> cache_phones;

  static {
    // One EvaluatePhone is added because the list reader uses the first entry as its element
    // template.
    cache_phones = new ArrayList<EvaluatePhone>();
    EvaluatePhone phone = new EvaluatePhone();
    cache_phones.add(phone);
  }
}
