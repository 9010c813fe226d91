/*
 * Holds the result for one sentence: its text under tag 0, a float score under tag 1 and a list of
 * per-word results under tag 2. Each word is a speechEvaluateWord, which in turn nests its own
 * list. writeTo skips null text and words, and readFrom reads all three tags as optional. Decoding
 * the list relies on the static cache_words prototype filled in the static block.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 句子的评价结果
 */
public final class speechEvaluateLines extends JceStruct implements Cloneable {

  /**
   * 句子内容。
   */
  public String text = "";

  /**
   * 句子得分。
   */
  public float score = 0.0F;

  /**
   * 句子中每个单词的评价结果。
   */
  public ArrayList<speechEvaluateWord> words = null;

  public speechEvaluateLines() {
  }

  public speechEvaluateLines(String text,
      float score,
      ArrayList<speechEvaluateWord> words) {
    this.text = text;
    this.score = score;
    // The list is stored as given, so later changes the caller makes to it show through this
    // object.
    this.words = words;
  }

  public String className() {
    return "QB.speechEvaluateLines";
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
    _ds.display(words, "words");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(text, true);
    _ds.displaySimple(score, true);
    _ds.displaySimple(words, false);
  }

  @Override
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    speechEvaluateLines _t = (speechEvaluateLines) _o;
    return JceUtil.equals(text, _t.text) && JceUtil.equals(score, _t.score) && JceUtil
        .equals(words, _t.words);
  }

  public String fullClassName() {
    return "com.tencent.translator.QB.speechEvaluateLines";
  }

  public float getScore() {
    return score;
  }

  public String getText() {
    return text;
  }

  public ArrayList<speechEvaluateWord> getWords() {
    return words;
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
    // The stream decodes a fresh list and takes its element type from the cache; the unchecked
    // cast back to the generic type is needed because read returns Object.
    words = (ArrayList<speechEvaluateWord>) _is.read(cache_words, 2, false);
  }

  public void setScore(float score) {
    this.score = score;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setWords(ArrayList<speechEvaluateWord> words) {
    this.words = words;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (null != text) {
      _os.write(text, 0);
    }
    _os.write(score, 1);
    if (null != words) {
      _os.write(words, 2);
    }
  }

  static ArrayList<speechEvaluateWord> cache_words;

  static {
    // The list reader takes the element type from the first entry, so one empty speechEvaluateWord
    // is added; an empty cache list could not serve as a template.
    cache_words = new ArrayList<speechEvaluateWord>();
    speechEvaluateWord word = new speechEvaluateWord();
    cache_words.add(word);
  }
}
