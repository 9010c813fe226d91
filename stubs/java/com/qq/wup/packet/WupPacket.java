// Small WUP (version 3) packet written for this app from its callers; not the vendor's code.
package com.qq.wup.packet;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request/response envelope: 4-byte big-endian total length, then a JCE struct with 1 version,
 * 2 packet type, 3 message type, 4 request id, 5 servant name, 6 function name, 7 body, 8 timeout,
 * 9 context, 10 status. In version 3 the body is a JCE map (tag 0) of name to the JCE encoding of
 * each value (written under tag 0).
 */
public class WupPacket {
    private static final AtomicInteger REQUEST_ID = new AtomicInteger();

    private final HashMap<String, byte[]> data = new HashMap<>();
    private String encodeName = "GBK";
    private short version = 3;
    private int requestId;
    private String servantName = "";
    private String funcName = "";

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void useLatestVersion() {
        version = 3;
    }

    public void assignRequestId() {
        requestId = REQUEST_ID.incrementAndGet();
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put key or value can not be null");
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        data.put(name, os.toByteArray());
    }

    /** The value stored under name, read in the shape of proto; null when the packet has no such entry. */
    public <T> T get(String name, T proto) {
        byte[] bytes = data.get(name);
        if (bytes == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(bytes);
        is.setServerEncoding(encodeName);
        return is.read(proto, 0, true);
    }

    public byte[] encode() {
        JceOutputStream body = new JceOutputStream();
        body.setServerEncoding(encodeName);
        body.write(data, 0);

        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(version, 1);
        os.write((byte) 0, 2);
        os.write(0, 3);
        os.write(requestId, 4);
        os.write(servantName == null ? "" : servantName, 5);
        os.write(funcName == null ? "" : funcName, 6);
        os.write(body.toByteArray(), 7);
        os.write(0, 8);
        os.write(new HashMap<String, String>(), 9);
        os.write(new HashMap<String, String>(), 10);
        byte[] packet = os.toByteArray();
        return ByteBuffer.allocate(4 + packet.length).putInt(4 + packet.length).put(packet).array();
    }

    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        }
        int len = ByteBuffer.wrap(buffer, 0, 4).getInt();
        if (len < 4 || len > buffer.length) {
            throw new IllegalArgumentException("invalid package size: " + len);
        }
        byte[] packet = new byte[len - 4];
        System.arraycopy(buffer, 4, packet, 0, packet.length);
        JceInputStream is = new JceInputStream(packet);
        is.setServerEncoding(encodeName);
        version = is.read(version, 1, false);
        requestId = is.read(requestId, 4, false);
        servantName = is.readString(5, false);
        funcName = is.readString(6, false);
        byte[] body = is.readBytes(7, true);

        HashMap<String, byte[]> proto = new HashMap<>();
        proto.put("", new byte[0]);
        JceInputStream bodyIs = new JceInputStream(body);
        bodyIs.setServerEncoding(encodeName);
        data.clear();
        data.putAll(bodyIs.read(proto, 0, true));
    }
}
