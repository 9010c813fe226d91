/*
 * Carries a server acknowledgement for a stream session as a Jce struct: the session id under tag
 * 0, the push sequence number under tag 1 and a status byte under tag 2. writeTo and readFrom must
 * use the same tag for each field, and equals compares all three through JceUtil.
 */
package com.tencent.translator.QB;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 流式会话中返回给客户端的确认结果(server->client)
 */
public final class StreamAckRsp extends JceStruct implements Cloneable {

  /**
   * 流式会话的id，唯一标识。
   */
  public String sessionUuid = "";

  /**
   * 推送序列号。
   */
  public int seq = 0;

  /**
   * 会话状态。
   */
  public byte status = 0;

  public StreamAckRsp() {
  }

  public StreamAckRsp(String sessionUuid,
      int seq,
      byte status) {
    this.sessionUuid = sessionUuid;
    this.seq = seq;
    this.status = status;
  }

  public String className() {
    return "QB.StreamAckRsp";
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
    _ds.display(sessionUuid, "sessionUuid");
    _ds.display(seq, "seq");
    _ds.display(status, "status");
  }

  @Override
  public void displaySimple(StringBuilder _os, int _level) {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(sessionUuid, true);
    // Each true flag marks that another field follows; only the last field, status, gets false.
    _ds.displaySimple(seq, true);
    _ds.displaySimple(status, false);
  }

  @Override
  public boolean equals(Object _o) {
    if (_o == null) {
      return false;
    }
    StreamAckRsp _t = (StreamAckRsp) _o;
    return JceUtil.equals(sessionUuid, _t.sessionUuid) && JceUtil.equals(seq, _t.seq) && JceUtil
        .equals(status, _t.status);
  }

  public String fullClassName() {
    return "com.tencent.translator.QB.StreamAckRsp";
  }

  public int getSeq() {
    return seq;
  }

  public String getSessionUuid() {
    return sessionUuid;
  }

  public byte getStatus() {
    return status;
  }

  @Override
  public int hashCode() {
    // No key fields are defined, so the method builds and catches its own exception, prints its
    // stack trace and returns 0 on every call.
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  @Override
  public void readFrom(JceInputStream _is) {
    // An absent tag 0 yields null here, which writeTo later skips.
    sessionUuid = _is.readString(0, false);
    // seq and status pass their current values as defaults, so they keep those values when their
    // tags are missing.
    seq = _is.read(seq, 1, false);
    status = _is.read(status, 2, false);
  }

  public void setSeq(int seq) {
    this.seq = seq;
  }

  public void setSessionUuid(String sessionUuid) {
    this.sessionUuid = sessionUuid;
  }

  public void setStatus(byte status) {
    this.status = status;
  }

  @Override
  public void writeTo(JceOutputStream _os) {
    if (null != sessionUuid) {
      _os.write(sessionUuid, 0);
    }
    _os.write(seq, 1);
    _os.write(status, 2);
  }
}
