/*
 * JCE struct with a result code, byte payload, flags and two nested structs under tags 0 to 4.
 * Reads treat every field as optional. Writes always emit the result code but skip null references
 * and a zero flags value.
 */
package pritetro;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProtoMessage extends JceStruct {
    public JceStruct copy() {
        return new ProtoMessage();
    }
    public int resultCode = 0;
    public byte[] payload = null;
    public int flags = 0;
    public ProtoExtra extra = null;
    public ProtoExtraList extraList = null;
    
    /**
     * Static templates passed to stream.read as the type and default for the byte array and nested
     * fields; readFrom stores each returned value in its field.
     */
    static byte[] zeroBuffer = new byte[] { 0 };
    static ProtoExtra defaultExtra = new ProtoExtra();
    static ProtoExtraList defaultExtraList = new ProtoExtraList();
    
    @Override
    public void readFrom(JceInputStream stream) {
        this.resultCode = stream.read(this.resultCode, 0, false);
        this.payload = stream.read(zeroBuffer, 1, false);
        this.flags = stream.read(this.flags, 2, false);
        this.extra = (ProtoExtra) stream.read(defaultExtra, 3, false);
        this.extraList = (ProtoExtraList) stream.read(defaultExtraList, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.resultCode, 0);
        
        if(this.payload != null) {
            stream.write(this.payload, 1);
        }
        if(this.flags != 0) {
            stream.write(this.flags, 2);
        }
        if(this.extra != null) {
            stream.write(this.extra, 3);
        }
        if(this.extraList != null) {
            stream.write(this.extraList, 4);
        }
    }
}
