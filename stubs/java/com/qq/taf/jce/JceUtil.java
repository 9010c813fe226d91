// Small JCE (TARS) tagged-binary replacement written for this app from its callers; not the vendor's code.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Objects;

/** Field comparison used by the generated equals methods. */
public final class JceUtil {
    private JceUtil() {
    }

    public static boolean equals(Object l, Object r) {
        if (l instanceof Object[] && r instanceof Object[]) {
            return Arrays.deepEquals((Object[]) l, (Object[]) r);
        }
        if (l != null && r != null && l.getClass().isArray() && l.getClass() == r.getClass()) {
            return Arrays.deepEquals(new Object[]{l}, new Object[]{r});
        }
        return Objects.equals(l, r);
    }
}
