package pritetro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Extra block of a ProtoMessage (tag 3). Nothing here reads its fields, so none are kept: reading
 * passes over whatever the block holds and writing gives an empty block.
 */
public final class ProtoExtra extends JceStruct {
    @Override
    public void readFrom(JceInputStream stream) {
    }

    /**
     * Writes nothing, so a read message written back sends this block empty.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
    }
}
