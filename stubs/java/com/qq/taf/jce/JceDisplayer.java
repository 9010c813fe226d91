// Small JCE (TARS) tagged-binary replacement written for this app from its callers; not the vendor's code.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Text dump of a struct for logs. display writes one "name: value" line per field, indented by
 * level; displaySimple writes the values on one line separated by "|" (the boolean says whether
 * a separator follows).
 */
public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void ps(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(Object o, String fieldName) {
        ps(fieldName);
        if (o == null) {
            sb.append("null\n");
        } else if (o instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) o).display(sb, level + 1);
            ps(null);
            sb.append("}\n");
        } else if (o instanceof Collection || o instanceof Map) {
            Collection<?> items = o instanceof Map ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o;
            sb.append(items.size()).append(", [\n");
            JceDisplayer jd = new JceDisplayer(sb, level + 1);
            for (Object e : items) {
                jd.display(e, null);
            }
            ps(null);
            sb.append("]\n");
        } else if (o instanceof byte[]) {
            sb.append(((byte[]) o).length).append(", ").append(Arrays.toString((byte[]) o)).append('\n');
        } else {
            sb.append(o).append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(Object o, boolean bSep) {
        if (o instanceof JceStruct) {
            sb.append("{");
            ((JceStruct) o).displaySimple(sb, level + 1);
            sb.append("}");
        } else if (o instanceof Collection || o instanceof Map) {
            Collection<?> items = o instanceof Map ? ((Map<?, ?>) o).entrySet() : (Collection<?>) o;
            sb.append("[");
            JceDisplayer jd = new JceDisplayer(sb, level + 1);
            int i = 0;
            for (Object e : items) {
                jd.displaySimple(e, ++i < items.size());
            }
            sb.append("]");
        } else if (o instanceof byte[]) {
            sb.append(Arrays.toString((byte[]) o));
        } else {
            sb.append(o);
        }
        if (bSep) {
            sb.append("|");
        }
        return this;
    }
}
