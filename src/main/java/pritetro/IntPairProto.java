/*
 * JCE struct carrying two ints under tags 0 and 1. Reads treat both as optional, and writes skip
 * any field equal to 0, so a zero value travels as an absent tag and reads back as the default 0.
 */
package pritetro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IntPairProto extends JceStruct {
    public JceStruct copy() {
        return new IntPairProto();
    }

    public int pageSize = 0;
    public int pageIndex = 0;

    public void readFrom(JceInputStream stream) {
        this.pageSize = stream.read(this.pageSize, 0, false);
        this.pageIndex = stream.read(this.pageIndex, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        if (this.pageSize != 0) {
            stream.write(this.pageSize, 0);
        }
        if (this.pageIndex != 0) {
            stream.write(this.pageIndex, 1);
        }
    }
}
