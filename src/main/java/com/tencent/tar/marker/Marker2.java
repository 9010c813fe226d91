/*
 * Describes one marker: an integer id, kind and mode, plus a MarkerData record holding type name,
 * name, key and enabled flag. That record may instead be a binary or cloud subtype carrying extra
 * fields. Each getter falls back to "", 0, null or false when the record is absent or is not the
 * subtype that holds the field. The private constructor makes the static create factory the only
 * way to build an instance, and it always fills a plain MarkerData with mode 0.
 */
package com.tencent.tar.marker;

public class Marker2 {
    /**
     * Stays -1 until MarkerPlugin.addMarker assigns a slot-based id through setId; assigned ids
     * start at 1.
     */
    private int id = -1;
    private int kind = 0;
    /**
     * Chooses the branch in MarkerPlugin.addMarker: 0 uses the plain native add, 1 the binary add,
     * 2 the cloud add; create always leaves it at 0.
     */
    private int mode = 0;

    private MarkerData data = null;
    private Marker2() {

    }

    public void setId(int val) {
        id = val;
    }
    public String getName() {
        if (data != null) {
            return data.name;
        }
        return "";
    }

    public int getId() {
        return id;
    }

    public byte[] getBinaryData() {
        // Only BinaryMarkerData and its CloudMarkerData subclass carry bytes, so a marker built by
        // create, whose record is a plain MarkerData, yields null here.
        if (data != null && data instanceof BinaryMarkerData) {
            return ((BinaryMarkerData)data).binaryData;
        }
        return null;
    }

    public int getBinaryLength() {
        if (data != null && data instanceof BinaryMarkerData) {
            byte[] buffer = ((BinaryMarkerData)data).binaryData;
            if (buffer != null) {
                return buffer.length;
            }
        }
        // Reached both when there is no binary record and when its byte array is null.
        return 0;
    }

    public String getCloudUrl() {
        if (data != null && data instanceof CloudMarkerData) {
            return ((CloudMarkerData)data).url;
        }
        return "";
    }

    public int getCloudLevel() {
        if (data != null && data instanceof CloudMarkerData) {
            return ((CloudMarkerData)data).cloudLevel;
        }
        return 0;
    }

    public String getKey() {
        if (data != null) {
            return data.key;
        }
        return "";
    }

    public int getMode() {
        return mode;
    }

    public String getTypeName() {
        if (data != null) {
            return data.typeName;
        }
        return "";
    }

    public int getKind() {
        return kind;
    }

    public boolean isEnabled() {
        if (data != null) {
            return data.enabled;
        }
        return false;
    }

    /**
     * Has no effect while data is null; MarkerPlugin.addMarker calls it to clear the flag when the
     * key has no known id.
     */
    public void setEnabled(boolean enabled) {
        if (data != null) {
            data.enabled = enabled;
        }
    }

    public float[] getPose() {
        if (data != null && data instanceof CloudMarkerData) {
            return ((CloudMarkerData)data).pose;
        }
        return null;
    }

    /**
     * Example: create(1, url, key, false) gives typeName "nft", mode 0, disabled, and id still -1
     * until the marker is added.
     */
    public static Marker2 create(int Kind, String name, String key, boolean enabled) {
        Marker2 marker = new Marker2();
        MarkerData data = new MarkerData();
        data.typeName = typeNameOf(Kind);
        data.name = name;
        data.key = key;
        data.enabled = enabled;
        marker.data = data;
        marker.kind = Kind;
        marker.mode = 0;
        return marker;
    }

    /**
     * Kinds outside 0 to 3 map to an empty type name.
     */
    private static String typeNameOf(int kind) {
        if (kind == 0){
            return "std";
        }
        else if (kind == 1){
            return "nft";
        }
        else if (kind == 2){
            return "pat";
        }
        else if (kind == 3){
            return "face";
        }
        else {
            return "";
        }
    }

    private static class BinaryMarkerData extends MarkerData {
        public byte[] binaryData;

        private BinaryMarkerData() {
            super();
        }
    }

    /**
     * Extends the binary record, so a cloud marker answers getBinaryData and getBinaryLength as
     * well as pose, URL and level.
     */
    private static class CloudMarkerData  extends BinaryMarkerData{
        float[] pose;
        String url;
        int cloudLevel;

        private CloudMarkerData() {
            super();
        }
    }

    private static class MarkerData {
        public String typeName;
        public String name;
        public String key;
        public boolean enabled;
    }
}
