package pritetro;

/**
 * Fields use tags 0 to 4 in declaration order.
 */
public final class ProtoMessage extends ProtoBase {
    @Override
    public ProtoBase copy() {
        return new ProtoMessage();
    }
    public int resultCode = 0;
    public byte[] payload = null;
    public int flags = 0;
    public ProtoExtra extra = null;
    public ProtoExtraList extraList = null;
    
    /**
     * Static templates handed to readBytes and readMessage, shared by every instance.
     */
    static byte[] zeroBuffer = new byte[] { 0 };
    static ProtoExtra defaultExtra = new ProtoExtra();
    static ProtoExtraList defaultExtraList = new ProtoExtraList();
    
    @Override
    public void readFields(ProtoReader stream) {
        this.resultCode = stream.readInt(this.resultCode, 0, false);
        this.payload = stream.readBytes(zeroBuffer, 1, false);
        this.flags = stream.readInt(this.flags, 2, false);
        this.extra = (ProtoExtra) stream.readMessage(defaultExtra, 3, false);
        this.extraList = (ProtoExtraList) stream.readMessage(defaultExtraList, 4, false);
    }

    @Override
    public void writeFields(ProtoWriter stream) {
        // resultCode is always written, even when 0. The other fields are written only when
        // non-null or non-zero.
        stream.writeInt(this.resultCode, 0);
        
        if(this.payload != null) {
            stream.writeBytes(this.payload, 1);
        }
        if(this.flags != 0) {
            stream.writeInt(this.flags, 2);
        }
        if(this.extra != null) {
            stream.writeMessage(this.extra, 3);
        }
        if(this.extraList != null) {
            stream.writeMessage(this.extraList, 4);
        }
    }
}
