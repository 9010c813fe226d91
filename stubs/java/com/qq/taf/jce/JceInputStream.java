// Small JCE (TARS) tagged-binary replacement written for this app from its callers; not the vendor's code.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JCE fields by tag. A field that is absent gives back the caller's default (or null for
 * strings, bytes and containers); an absent required field throws. Structs, lists and maps are read
 * after a template: the template's class, or its first element / entry, gives the element type.
 */
public final class JceInputStream {
    private final ByteBuffer bs;
    private String sServerEncoding = "GBK";

    private static final class HeadData {
        byte type;
        int tag;
    }

    public JceInputStream(byte[] bs) {
        // A null array becomes an empty buffer here, so every read finds no field, optional reads
        // give back their defaults and required ones throw. The library wraps the given array
        // directly, so ByteBuffer.wrap fails on null.
        this.bs = ByteBuffer.wrap(bs == null ? new byte[0] : bs);
    }

    public int setServerEncoding(String se) {
        sServerEncoding = se;
        return 0;
    }

    private int readHead(HeadData hd, ByteBuffer bb) {
        byte b = bb.get();
        hd.type = (byte) (b & 0x0F);
        hd.tag = (b & 0xF0) >> 4;
        if (hd.tag == 15) {
            hd.tag = bb.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead(HeadData hd) {
        readHead(hd, bs);
    }

    private int peekHead(HeadData hd) {
        return readHead(hd, bs.duplicate());
    }

    /** Moves to the field with this tag; false when it is absent (a larger tag, a struct end or no more data). */
    private boolean skipToTag(int tag) {
        try {
            HeadData hd = new HeadData();
            while (bs.hasRemaining()) {
                int len = peekHead(hd);
                if (hd.type == JceStruct.STRUCT_END) {
                    return false;
                }
                if (tag <= hd.tag) {
                    return tag == hd.tag;
                }
                bs.position(bs.position() + len);
                skipField(hd.type);
            }
        } catch (BufferUnderflowException e) {
            return false;
        }
        return false;
    }

    private void skipToStructEnd() {
        HeadData hd = new HeadData();
        do {
            readHead(hd);
            skipField(hd.type);
        } while (hd.type != JceStruct.STRUCT_END);
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                HeadData hd = new HeadData();
                for (int i = 0; i < size * 2; i++) {
                    readHead(hd);
                    skipField(hd.type);
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                HeadData hd = new HeadData();
                for (int i = 0; i < size; i++) {
                    readHead(hd);
                    skipField(hd.type);
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                HeadData hd = new HeadData();
                readHead(hd);
                if (hd.type != JceStruct.BYTE) {
                    throw new RuntimeException("skipField with invalid type, type value: " + type + ", " + hd.type);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new RuntimeException("invalid type: " + type);
        }
    }

    /**
     * The library reports decoding errors with its own JceDecodeException. This stub throws a
     * plain RuntimeException for every error, so code that catches JceDecodeException by type will
     * not see these errors.
     */
    private static RuntimeException missing(int tag) {
        return new RuntimeException("require field not exist, tag: " + tag);
    }

    private static RuntimeException typeMismatch(int tag, byte type) {
        return new RuntimeException("type mismatch, tag: " + tag + ", type: " + type);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        return (byte) readNumber(c, tag, isRequire, JceStruct.BYTE);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readNumber(n, tag, isRequire, JceStruct.SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readNumber(n, tag, isRequire, JceStruct.INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, JceStruct.LONG);
    }

    /** Whole number of at most maxType width (BYTE..LONG). */
    private long readNumber(long n, int tag, boolean isRequire, byte maxType) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            if (hd.type > maxType && hd.type != JceStruct.ZERO_TAG) {
                throw typeMismatch(tag, hd.type);
            }
            switch (hd.type) {
                case JceStruct.ZERO_TAG:
                    return 0;
                case JceStruct.BYTE:
                    return bs.get();
                case JceStruct.SHORT:
                    return bs.getShort();
                case JceStruct.INT:
                    return bs.getInt();
                case JceStruct.LONG:
                    return bs.getLong();
                default:
                    throw typeMismatch(tag, hd.type);
            }
        } else if (isRequire) {
            throw missing(tag);
        }
        return n;
    }

    /**
     * Because this goes through the double reader, a field stored as DOUBLE is accepted here and
     * narrowed to float. The library's float reader accepts only FLOAT or ZERO_TAG and throws a
     * type mismatch for DOUBLE.
     */
    public float read(float n, int tag, boolean isRequire) {
        return (float) read((double) n, tag, isRequire);
    }

    public double read(double n, int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            switch (hd.type) {
                case JceStruct.ZERO_TAG:
                    return 0;
                case JceStruct.FLOAT:
                    return bs.getFloat();
                case JceStruct.DOUBLE:
                    return bs.getDouble();
                default:
                    throw typeMismatch(tag, hd.type);
            }
        } else if (isRequire) {
            throw missing(tag);
        }
        return n;
    }

    public String readString(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            int len;
            if (hd.type == JceStruct.STRING1) {
                len = bs.get() & 0xFF;
            } else if (hd.type == JceStruct.STRING4) {
                len = bs.getInt();
                if (len < 0 || len > bs.remaining()) {
                    throw new RuntimeException("String too long: " + len);
                }
            } else {
                throw typeMismatch(tag, hd.type);
            }
            byte[] ss = new byte[len];
            bs.get(ss);
            try {
                return new String(ss, sServerEncoding);
            } catch (UnsupportedEncodingException e) {
                return new String(ss);
            }
        } else if (isRequire) {
            throw missing(tag);
        }
        return null;
    }

    public byte[] readBytes(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            if (hd.type == JceStruct.SIMPLE_LIST) {
                HeadData hh = new HeadData();
                readHead(hh);
                if (hh.type != JceStruct.BYTE) {
                    throw typeMismatch(tag, hh.type);
                }
                int size = read(0, 0, true);
                if (size < 0 || size > bs.remaining()) {
                    throw new RuntimeException("invalid size, tag: " + tag + ", size: " + size);
                }
                byte[] lr = new byte[size];
                bs.get(lr);
                return lr;
            } else if (hd.type == JceStruct.LIST) {
                int size = read(0, 0, true);
                if (size < 0) {
                    throw new RuntimeException("size invalid: " + size);
                }
                byte[] lr = new byte[size];
                for (int i = 0; i < size; i++) {
                    lr[i] = read(lr[0], 0, true);
                }
                return lr;
            }
            throw typeMismatch(tag, hd.type);
        } else if (isRequire) {
            throw missing(tag);
        }
        return null;
    }

    private <T extends JceStruct> T readStruct(T o, int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            T ref;
            try {
                @SuppressWarnings("unchecked")
                T made = (T) o.getClass().getDeclaredConstructor().newInstance();
                ref = made;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            HeadData hd = new HeadData();
            readHead(hd);
            if (hd.type != JceStruct.STRUCT_BEGIN) {
                throw typeMismatch(tag, hd.type);
            }
            ref.readFrom(this);
            skipToStructEnd();
            return ref;
        } else if (isRequire) {
            throw missing(tag);
        }
        return null;
    }

    private <E> List<E> readList(List<E> l, int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            if (hd.type != JceStruct.LIST) {
                throw typeMismatch(tag, hd.type);
            }
            int size = read(0, 0, true);
            if (size < 0) {
                throw new RuntimeException("size invalid: " + size);
            }
            ArrayList<E> lr = new ArrayList<>(size);
            // With a null or empty template, the library returns a new empty list at once and does
            // not touch the stream. This stub first finds and consumes the field: a missing
            // required field still throws, and the stream ends up past the list.
            if (l == null || l.isEmpty()) {
                // No element template: the elements cannot be typed, so they are passed over.
                for (int i = 0; i < size; i++) {
                    readHead(hd);
                    skipField(hd.type);
                }
                return lr;
            }
            E proto = l.get(0);
            for (int i = 0; i < size; i++) {
                lr.add(read(proto, 0, true));
            }
            return lr;
        } else if (isRequire) {
            throw missing(tag);
        }
        return null;
    }

    private <K, V> Map<K, V> readMap(Map<K, V> m, int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            HeadData hd = new HeadData();
            readHead(hd);
            if (hd.type != JceStruct.MAP) {
                throw typeMismatch(tag, hd.type);
            }
            int size = read(0, 0, true);
            if (size < 0) {
                throw new RuntimeException("size invalid: " + size);
            }
            HashMap<K, V> mr = new HashMap<>();
            // With a null or empty template, the library returns a new empty HashMap without
            // reading anything. Here the field is still found and its entries are skipped, so a
            // missing required field throws and the stream ends up past the map.
            if (m == null || m.isEmpty()) {
                for (int i = 0; i < size * 2; i++) {
                    readHead(hd);
                    skipField(hd.type);
                }
                return mr;
            }
            Map.Entry<K, V> en = m.entrySet().iterator().next();
            for (int i = 0; i < size; i++) {
                K k = read(en.getKey(), 0, true);
                V v = read(en.getValue(), 1, true);
                mr.put(k, v);
            }
            return mr;
        } else if (isRequire) {
            throw missing(tag);
        }
        return null;
    }

    /**
     * Reads a field shaped like the template o: a boxed number, String, byte[], struct, list or
     * map. Boxed numbers fall back to o itself when the field is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        Object r;
        if (o instanceof Byte) {
            r = read(((Byte) o).byteValue(), tag, isRequire);
        } else if (o instanceof Boolean) {
            r = read(((Boolean) o).booleanValue(), tag, isRequire);
        } else if (o instanceof Short) {
            r = read(((Short) o).shortValue(), tag, isRequire);
        } else if (o instanceof Integer) {
            r = read(((Integer) o).intValue(), tag, isRequire);
        } else if (o instanceof Long) {
            r = read(((Long) o).longValue(), tag, isRequire);
        } else if (o instanceof Float) {
            r = read(((Float) o).floatValue(), tag, isRequire);
        } else if (o instanceof Double) {
            r = read(((Double) o).doubleValue(), tag, isRequire);
        } else if (o instanceof String) {
            r = readString(tag, isRequire);
        } else if (o instanceof byte[]) {
            r = readBytes(tag, isRequire);
        } else if (o instanceof JceStruct) {
            r = readStruct((JceStruct) o, tag, isRequire);
        } else if (o instanceof List) {
            r = readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof Map) {
            r = readMap((Map<Object, Object>) o, tag, isRequire);
        } else {
            // The library's generic read also accepts arrays, both primitive arrays other than
            // byte[] and arrays of objects. This stub only knows byte[], so any other array
            // template falls through to this exception.
            throw new RuntimeException("read object error: unsupported type " + (o == null ? "null" : o.getClass().getName()));
        }
        return (T) r;
    }
}
