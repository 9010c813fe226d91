/*
 * Init builds the shader program and two textures; setViewport and update record the view and
 * image sizes and mark the texture coordinates stale, and draw recomputes them only then. Update
 * uploads the luma plane as a full-size one-byte texture and the chroma plane as a half-size
 * two-byte texture; draw samples both and paints a four-vertex strip with depth writes off. Until
 * a valid frame has been uploaded, or when the program failed to build (program is 0), update or
 * draw returns without drawing anything.
 */
package com.tencent.tar.application.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.tencent.tar.Frame;
import com.tencent.tar.camera.FrameInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws NV21 camera frames: the Y plane and the interleaved VU plane go into two textures and the
 * shader turns them into RGB. The image fills the viewport, cropped at the centre to keep its
 * aspect, and is turned upright for a portrait viewport (a back camera's image is landscape).
 */
public class CameraBackgroundRenderer extends BackgroundRenderer {
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;" +
            "attribute vec2 aTexCoord;" +
            "uniform mat4 uMatrix;" +
            "varying vec2 vTexCoord;" +
            "void main() {" +
            "  gl_Position = uMatrix * vec4(aPosition, 0.0, 1.0);" +
            "  vTexCoord = aTexCoord;" +
            "}";
    /**
     * The VU plane is uploaded as LUMINANCE_ALPHA, so each texel's first byte (V) is read as r and
     * its second (U) as a; both are centred by subtracting 0.5 before the colour mix.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;" +
            "uniform sampler2D yTexture;" +
            "uniform sampler2D vuTexture;" +
            "varying vec2 vTexCoord;" +
            "void main() {" +
            "  float y = texture2D(yTexture, vTexCoord).r;" +
            "  vec4 vu = texture2D(vuTexture, vTexCoord);" +
            "  float v = vu.r - 0.5;" +
            "  float u = vu.a - 0.5;" +
            "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);" +
            "}";
    /**
     * Triangle strip: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private final boolean mirrored;
    private int program;
    private final int[] textures = new int[2];
    private int positionHandle;
    private int texCoordHandle;
    private int matrixHandle;
    private int yTextureHandle;
    private int vuTextureHandle;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Stays false until update uploads a whole frame, so draw never samples empty textures.
     */
    private boolean hasImage = false;
    /**
     * Set by init, setViewport and any change of image size; cleared only once updateTexCoords has
     * both sizes.
     */
    private boolean texCoordsDirty = true;
    /**
     * Used by draw when it is passed a null matrix.
     */
    private final float[] identity = new float[16];

    /**
     * @param mirrored flips the image left to right, as a front camera needs
     */
    public CameraBackgroundRenderer(boolean mirrored) {
        this.mirrored = mirrored;
        Matrix.setIdentityM(identity, 0);
    }

    @Override
    public void init(Context context) {
        program = ShaderHelper.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixHandle = GLES20.glGetUniformLocation(program, "uMatrix");
        yTextureHandle = GLES20.glGetUniformLocation(program, "yTexture");
        vuTextureHandle = GLES20.glGetUniformLocation(program, "vuTexture");

        // textures[0] holds Y and textures[1] holds VU; camera sizes are rarely powers of two, and
        // GLES 2.0 only samples such textures with clamp-to-edge wrapping and a filter without
        // mipmaps.
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        vertexBuffer = newFloatBuffer(QUAD);
        texCoordBuffer = newFloatBuffer(new float[8]);
        // New textures hold no image, so nothing is drawn until the next update.
        hasImage = false;
        texCoordsDirty = true;
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        texCoordsDirty = true;
    }

    @Override
    public void update(Frame frame) {
        FrameInfo camera = frame.getCamera();
        if (camera == null || camera.getData() == null || program == 0) {
            return;
        }
        // The camera providers store the image width in FrameInfo's rotation field and the height
        // in its width field.
        int width = camera.getRotation();
        int height = camera.getWidth();
        byte[] data = camera.getData();
        // An NV21 frame is width*height luma bytes plus half as many chroma bytes; a 640x480 frame
        // needs 307200 + 153600 = 460800 bytes, and a shorter array is skipped.
        if (width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return;
        }
        if (width != imageWidth || height != imageHeight) {
            imageWidth = width;
            imageHeight = height;
            texCoordsDirty = true;
        }
        // Rows are uploaded byte-packed; under the default alignment of 4, a row whose length is
        // not a multiple of 4 would be read with padding.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(data, 0, width * height));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        // Each chroma texel covers 2x2 pixels, so 640x480 gives 320x240 texels of two bytes; slice
        // makes the buffer start at the first chroma byte.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, width / 2, height / 2, 0,
                GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE,
                ByteBuffer.wrap(data, width * height, width * height / 2).slice());
        hasImage = true;
    }

    @Override
    public void draw(float[] matrix) {
        if (!hasImage || program == 0) {
            return;
        }
        // Recomputed here rather than in setViewport or update, because it needs both sizes and
        // either may arrive first.
        if (texCoordsDirty) {
            updateTexCoords();
        }
        GLES20.glUseProgram(program);
        // The background writes no depth, so AR content drawn afterwards is never hidden by it.
        GLES20.glDepthMask(false);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glUniform1i(yTextureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        GLES20.glUniform1i(vuTextureHandle, 1);
        // Unit 0 is made active again after binding VU to unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix != null ? matrix : identity, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

        // Restores depth writes for whatever is drawn after the background.
        GLES20.glDepthMask(true);
    }

    /**
     * Works out, for each corner of the quad, which point of the image it shows.
     */
    private void updateTexCoords() {
        // Without both sizes the old coordinates stay and the flag remains set, so the next draw
        // tries again.
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        boolean portrait = viewHeight > viewWidth;
        // Size of the image as shown, after turning it for a portrait view.
        float shownWidth = portrait ? imageHeight : imageWidth;
        float shownHeight = portrait ? imageWidth : imageHeight;
        float viewAspect = (float) viewWidth / viewHeight;
        float shownAspect = shownWidth / shownHeight;
        float cropX = 1f;
        float cropY = 1f;
        // Crops along the axis where the image is relatively longer; a 640x480 image in a
        // 1080x1920 portrait view shows as 480x640 (aspect 0.75 against 0.5625), so cropX = 0.75
        // and sx spans 0.125 to 0.875.
        if (shownAspect > viewAspect) {
            cropX = viewAspect / shownAspect;
        } else {
            cropY = shownAspect / viewAspect;
        }
        // Corners in screen space (0,0 top-left), in the order of QUAD.
        float[] corners = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            // Pulls each corner toward the centre by the crop factor, so the middle of the image
            // is kept.
            float sx = 0.5f + (corners[i * 2] - 0.5f) * cropX;
            float sy = 0.5f + (corners[i * 2 + 1] - 0.5f) * cropY;
            if (mirrored) {
                // Mirroring happens in screen space, before the portrait turn.
                sx = 1f - sx;
            }
            if (portrait) {
                // Turned 90 degrees clockwise: the image's left edge becomes the top of the screen.
                coords[i * 2] = sy;
                coords[i * 2 + 1] = 1f - sx;
            } else {
                coords[i * 2] = sx;
                coords[i * 2 + 1] = sy;
            }
        }
        // Overwrites all eight floats and rewinds, since GL reads from the buffer's position.
        texCoordBuffer.put(coords).position(0);
        texCoordsDirty = false;
    }

    private static FloatBuffer newFloatBuffer(float[] values) {
        // Direct buffers in native byte order, 4 bytes per float, because glVertexAttribPointer
        // reads the memory directly.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
