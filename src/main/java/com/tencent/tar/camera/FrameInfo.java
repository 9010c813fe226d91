/*
 * Holds one camera frame's pixels and capture metadata behind getters. Builder fills a private
 * FrameData holder through chained setters, build() wraps that holder in a FrameInfo, and
 * toBuilder(FrameInfo) starts a fresh holder copied from an existing frame, so a variant can be
 * derived without changing the source frame's scalar fields. Every getter reads the holder
 * directly, so a FrameInfo shows whatever its holder currently contains.
 */
package com.tencent.tar.camera;

public class FrameInfo {

    /**
     * 数据
     */
    private  FrameData data;

    /**
     * Starts from a new FrameData, so every unset field keeps the defaults set in the FrameData
     * constructor or Java's zero/null defaults.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies every field of the given frame into a new holder; the frame must be non-null, since
     * its data field is read at once.
     */
    public static Builder toBuilder(FrameInfo frameInfo) {
        return new Builder(frameInfo);
    }

    /**
     * Returns the stored array itself, so writes into the returned array are visible through this
     * frame and any frame copied from it.
     */
    public byte[] getData() {
        return data.data;
    }

    public int getHeight() {
        return data.height;
    }

    public long getDuration() {
        return data.duration;
    }

    public int getWidth() {
        return data.width;
    }

    public float getGain() {
        return data.gain;
    }

    public byte[] getPlanes() {
        return data.planes;
    }

    public int getDepth() {
        return data.depth;
    }

    public int getStride() {
        return data.stride;
    }

    public boolean isMirrored() {
        return data.mirrored;
    }

    public int getRotation() {
        return data.rotation;
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private FrameInfo(FrameData data) {
        this.data = data;
    }

    public long getTimestamp() {
        return data.timestamp;
    }

    public long getExposure() {
        return data.exposure;
    }

    /**
     * Mutable field bag shared between a Builder and the FrameInfo objects it builds; it has no
     * accessors, and only the enclosing classes touch its fields.
     */
    private final static class FrameData {

        /**
         * 数据的宽度
         */
        private int width;

        /**
         * 数据的高度
         */
        private int height, depth;

        private int alignment, stride;

        /**
         * 是否翻转数据
         */
        private boolean flip;

        /**
         * 旋转角度
         */
        private int rotation;

        /**
         * 是否镜像
         */
        private boolean mirrored;

        /**
         * 时间戳
         */
        private long timestamp;

        /**
         * duration
         */
        private long duration;

        /**
         * 数据
         */
        private byte[] data;

        private byte[] planes;

        private byte[] mask;

        private float gain;

        private long exposure;

        /**
         * margin
         */
        private int margin;

        private boolean ready;

        /**
         * Defaults for a new frame: not mirrored and gain 0.5; all other numbers start at 0, flags
         * at false and arrays at null.
         */
        private FrameData() {
            mirrored = false;
            gain = .5f;
        }
    }

    public static class Builder {

        /**
         * data
         */
        private FrameData frame;

        /**
         * Passes the builder's own holder rather than a copy, so setters called after build() also
         * change frames already built by this builder.
         */
        public FrameInfo build() {
            return new FrameInfo(frame);
        }

        private Builder() {
            frame = new FrameData();
        }

        /**
         * Scalar fields are copied by value, but data, planes and mask are plain reference
         * assignments, so the new frame shares those byte arrays with the source.
         */
        private Builder(FrameInfo frameInfo) {
            FrameData src = frameInfo.data;
            frame = new FrameData();
            frame.width = src.width;
            frame.height = src.height;
            frame.depth = src.depth;
            frame.alignment = src.alignment;
            frame.stride = src.stride;
            frame.flip = src.flip;
            frame.rotation = src.rotation;
            frame.mirrored = src.mirrored;
            frame.timestamp = src.timestamp;
            frame.duration = src.duration;
            frame.data = src.data;
            frame.planes = src.planes;
            frame.mask = src.mask;
            frame.gain = src.gain;
            frame.exposure = src.exposure;
            frame.margin = src.margin;
            frame.ready = src.ready;
        }

        /**
         * Each setter writes one holder field and returns this, so calls can be chained before
         * build().
         */
        public Builder setWidth(int width) {
            frame.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            frame.height = height;
            return this;
        }

        public Builder setMask(byte[] mask) {
            frame.mask = mask;
            return this;
        }

        public Builder setFlip(boolean flip) {
            frame.flip = flip;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.rotation = rotation;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            frame.timestamp = timestamp;
            return this;
        }

        public Builder setData(byte[] data) {
            frame.data = data;
            return this;
        }

        public Builder setReady(boolean ready) {
            frame.ready = ready;
            return this;
        }

        public Builder setDuration(long duration) {
            frame.duration = duration;
            return this;
        }

        public Builder setAlignment(int alignment) {
            frame.alignment = alignment;
            return this;
        }

        public Builder setMargin(int margin) {
            frame.margin = margin;
            return this;
        }

        public Builder setGain(float gain) {
            frame.gain = gain;
            return this;
        }

        public Builder setExposure(long exposure) {
            frame.exposure = exposure;
            return this;
        }
    }
}
