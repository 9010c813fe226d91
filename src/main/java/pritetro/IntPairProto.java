package pritetro;

public final class IntPairProto extends ProtoBase {
    @Override
    public ProtoBase copy() {
        return new IntPairProto();
    }

    public int pageSize = 0;
    public int pageIndex = 0;

    public void readFields(ProtoReader stream) {
        this.pageSize = stream.readInt(this.pageSize, 0, false);
        this.pageIndex = stream.readInt(this.pageIndex, 1, false);
    }

    /**
     * Zero values are left out; pageSize uses tag 0 and pageIndex uses tag 1.
     */
    public void writeFields(ProtoWriter stream) {
        if (this.pageSize != 0) {
            stream.writeInt(this.pageSize, 0);
        }
        if (this.pageIndex != 0) {
            stream.writeInt(this.pageIndex, 1);
        }
    }
}
