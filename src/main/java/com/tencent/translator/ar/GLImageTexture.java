/*
 * Draws a Bitmap as a textured quad with OpenGL ES 2.0, optionally pinned to the screen corners of
 * a tracked marker. glInit builds the shader program, the quad's vertex and index buffers and one
 * texture, and glDraw runs it lazily on first use, uploads the bitmap given to setBitmap on every
 * frame, and draws with either the caller's MVP matrix or identity. update reads the first
 * marker's screen corners from a Frame and records in mUnTrackable whether one was found. When
 * mUsePlane is true, update also converts those pixel corners to NDC and rewrites squareCoords and
 * the vertex buffer. onViewportChanged must supply the surface size first, since both update and
 * glDraw use it, and all GL calls need a current context on the rendering thread.
 */
package com.tencent.translator.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.Frame;
import com.tencent.tar.application.render.ShaderHelper;
import com.tencent.tar.internal.RecognitionHolder;
import com.tencent.tar.marker.MarkerRecognition;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图片纹理视频
 *
 */
public class GLImageTexture {

    private final String TAG = "GLVideoTextrue";

    private Context context;
    private Context mContext;
    //控制纹理平面渲染跟锚点的叠加与否
    private boolean mUsePlane = false;

    private int[] mTextures;


    //纹理坐标句柄
    int textureParamHandle = -1;
    int textureCoordinateHandle = -1;
    int positionHandle = -1;

    private int shaderProgram;

    private int mHandleMatrix = -1;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private ShortBuffer drawListBuffer;




    private int mViewHeight;
    private int mViewWidth;
    /**
     * Four marker corners in screen pixels as x,y pairs; update points this at the recognition's
     * own screenPose array rather than copying it.
     */
    private float[] mCornor = new float[8];
    private Bitmap bp;


    //正方形定点坐标-平面
    private float squareSize = 1.0f;
    /**
     * Quad corners as x,y pairs in the order top-left, bottom-left, bottom-right, top-right,
     * indexed by drawOrder; vertexBuffer holds a copy, so updateVertexBuffer must run after any
     * change here.
     */
    private float[] squareCoords = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f ,
            1.0f, 1.0f
    };
    /**
     * Read four floats per vertex, so vertex i samples at (textureCoords[4i],
     * textureCoords[4i+1]): top-left gets (0,0), bottom-left (0,1), bottom-right (1,1) and
     * top-right (1,0); the shader ignores the other two floats.
     */
    private float[] textureCoords = new float[]{        // 顶点着色坐标(原始的)
            0.0f, 0.0f,
            0.0f, 1.0f,
            0.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 1.0f
    };
    private float[] videoTextureTransform = new float[16];
    private static short[] drawOrder = new short[]{    // 绘制顶点的顺序1
            0, 1, 2, 0, 2, 3
    };
    private boolean adjustViewport = false;

    private boolean mInitialized = false;

    private int videoWidth;
    private int videoHeight;
    private float[] mModelMatrix = new float[16];
    private float[] mModelViewProjectionMatrix = new float[16];


    /**
     * True while no marker is tracked; it starts true and only update changes it.
     */
    private AtomicBoolean mUnTrackable = new AtomicBoolean(true);

    private int x;
    private int y;

    /**
     * z is forced to 1.0 after the matrix multiply, so only x, y and w of the product affect where
     * the quad lands.
     */
    private final String vertexShaderCode =
            "attribute vec2 vPosition;" +
                    "attribute vec4 vTextureCoordinate;" +
                    "uniform mat4 u_Matrix;" +
                    "varying vec2 v_TexCoordinate; " +
                    "void main() {" +
                    "  gl_Position =  u_Matrix * vec4(vPosition.xy, 0.0, 1.0);" +
                    "  gl_Position.z = 1.0;" +
                    "  v_TexCoordinate = vTextureCoordinate.xy;\n" +
                    "}";
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform sampler2D vtexture;" +
                    "varying vec2 v_TexCoordinate;" +
                    "void main() {" +
                    "  gl_FragColor = texture2D(vtexture, v_TexCoordinate);" +
                    "}";

    private boolean mPoseControlSwitch = true;

    private int skipIndex = 0;

    int KK = 0;

    /**
     * Only the surface size is kept; it sets the viewport in glDraw and drives the aspect fit in
     * update.
     */
    public void onViewportChanged(int viewportWidth, int viewportHeight, int surfaceWidth, int surfaceHeight) {
        this.mViewWidth = surfaceWidth;
        this.mViewHeight = surfaceHeight;
    }

    /**
     * glDraw calls this only while adjustViewport is true and then replaces the viewport with the
     * full surface straight after.
     */
    private void adjustViewport1() {
        GLES20.glViewport(x, y, videoWidth, videoHeight);
        adjustViewport = false;
    }

    public void setBitmap(Bitmap bp) {
        // Only the reference is compared, but glDraw re-uploads the pixels every frame, so edits
        // to the same bitmap still appear.
        if(this.bp == bp)
            return;

        this.bp = bp;
    }

    /**
     * The order matters: handles first, then the y scale before updateVertexBuffer copies
     * squareCoords, then the texture. Each extra call scales squareCoords again and generates
     * another texture.
     */
    public void glInit(Context context) {

        mContext = context;
        setupGraphics();

        initScale();
        updateVertexBuffer();
        setupTexture();

        mInitialized = true;

    }

    /**
     * Relies on glDraw having selected the program, made unit 0 active and filled
     * mModelViewProjectionMatrix, so the bind below lands on unit 0.
     */
    private void drawVideoTexture() {
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        // Enable texture unit 0
        // Tell the texture unit we're using it for our uniform sampler
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureParamHandle, 0);

        // Pass in the tex coordinate information
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);
        // Size 4 with stride 0 makes each vertex take four floats, so the 16 values cover exactly
        // the four vertices.
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 4, GLES20.GL_FLOAT, false,
                0, textureBuffer);

        GLES20.glUniformMatrix4fv(mHandleMatrix, 1, false, mModelViewProjectionMatrix, 0);
        // The six indices are drawn as two separate triangles. The same buffer
        // feeds the index list {0,1,2,0,2,3}.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
        // Logs the GL error code after every draw; 0 means no error.
        Log.d("texdebug", "draw error " + GLES20.glGetError());
    }


    /**
     * Scales the four y values in place, moving top and bottom from ±1 to ±0.5625, until update
     * overwrites squareCoords.
     */
    private void initScale() {
        // 纵向坐标按 9/16 缩放
        squareCoords[1] = squareCoords[1] * 0.5625f;
        squareCoords[3] = squareCoords[3] * 0.5625f;
        squareCoords[5] = squareCoords[5] * 0.5625f;
        squareCoords[7] = squareCoords[7] * 0.5625f;
    }

    /**
     * The attribute and uniform names looked up here must match the shader strings exactly.
     */
    private void setupGraphics() {
        shaderProgram = ShaderHelper.createProgram(vertexShaderCode, fragmentShaderCode);

        ShaderHelper.checkProgram(TAG, shaderProgram);

        textureParamHandle = GLES20.glGetUniformLocation(shaderProgram, "vtexture");
        textureCoordinateHandle = GLES20.glGetAttribLocation(shaderProgram, "vTextureCoordinate");
        positionHandle = GLES20.glGetAttribLocation(shaderProgram, "vPosition");
        mHandleMatrix = GLES20.glGetUniformLocation(shaderProgram, "u_Matrix");
    }



    /**
     * Filters are linear with no mipmaps, which a texture with only level 0 needs in order to
     * sample; the pixel data arrives later in glDraw.
     */
    private void setupTexture()
    {
        // Set up the texture coordinate buffer
        ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

        int[] tex = new int[1];
        mTextures = tex;

        // 生产纹理ID 到mTextures[0] 中
        GLES20.glGenTextures(1, mTextures, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);


        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    }

    /**
     * Rebuilds textureBuffer after textureCoords changes, because put copies the values at call
     * time.
     */
    private void updateTextureCoords() {
        // Set up the texture coordinate buffer
        ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);
    }

    /**
     * Allocates new native-order direct buffers on each call for both the index list and the quad,
     * and rewinds each one so GL reads from the first value.
     */
    private void updateVertexBuffer() {

        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);

        // 初始化顶点字节缓冲区 顶点坐标大小（个数*4:一个float字节占4个）
        ByteBuffer bb = ByteBuffer.allocateDirect(
                squareCoords.length * 4);
        // 用户设备上的字节顺序
        bb.order(ByteOrder.nativeOrder());

        // 从 ByteBuffer 创建浮点缓冲区
        vertexBuffer = bb.asFloatBuffer();
        // 把顶点坐标放入缓冲区
        vertexBuffer.put(squareCoords);
        // 重置当前位置
        vertexBuffer.position(0);



    }

    /**
     * glInit runs before the null check, so a null matrix still initializes GL state but draws
     * nothing.
     */
    public void glDraw(float[] mvpMatrix) {
        if (!mInitialized) {
            glInit(null);
        }

        if (mvpMatrix == null) {
            Log.d(TAG, "mvpMatrix is null");
            return;
        }

        GLES20.glUseProgram(shaderProgram);
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE, ONE_MINUS_SRC_ALPHA assumes colors already multiplied by alpha, the form in which
        // GLUtils uploads Android bitmaps.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
        // A null or recycled bitmap leaves whatever the texture last held.
        if(bp != null && !bp.isRecycled()) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bp, 0);
        }

        if (adjustViewport) {
            adjustViewport1();
        }
        GLES20.glViewport(0, 0, mViewWidth, mViewHeight);

        // With the plane, squareCoords already hold NDC from update, so identity passes them
        // straight through; otherwise multiplying by an identity model leaves mvpMatrix unchanged.
        if (mUsePlane) {
            Matrix.setIdentityM(mModelViewProjectionMatrix, 0);
        } else {
            Matrix.setIdentityM(mModelMatrix, 0);
            Matrix.multiplyMM(mModelViewProjectionMatrix , 0, mvpMatrix, 0, mModelMatrix, 0);

        }
        drawVideoTexture();
    }

    public void glUpdate(Frame frame) {
    }



    /**
     * Only lastTrackState 1 searches for a marker, and only the first MARKER trackable is used.
     */
    public void update(int lastTrackState, Frame frame) {
        if(lastTrackState == 1) {
            boolean isTracked = false;

            for (RecognitionHolder recognitionHolder : frame.getTrackables()) {
                if (recognitionHolder.getRecognitionType() == Config.Recognitions.MARKER) {
                    mCornor = ((MarkerRecognition)recognitionHolder).screenPose;
                    isTracked = true;
                    break;
                }
            }
            // Since the flag is a boolean, this always leaves it equal to !isTracked: if it
            // already holds that value the swap fails and nothing changes.
            mUnTrackable.compareAndSet(isTracked, !isTracked);
            if (!isTracked) {
                return;
            }

            if (!mUsePlane) {
                return;
            }

            float longSide;
            float shortSide;

            // FrameInfo keeps the image width in its rotation field and the height in its width field.
            float videoLongSide = frame.getCamera().getRotation();
            float videoShortSide = frame.getCamera().getWidth();
            float[] actualPose = new float[8];

            if (mViewWidth > mViewHeight) {
                longSide = mViewWidth;
                shortSide = mViewHeight;
            } else {
                longSide = mViewHeight;
                shortSide = mViewWidth;
            }

            float scale = 1.0f;
            // Fills the view and crops the overflowing video axis. Example: a 2160x1080 view and
            // 1280x720 video give 2.0 >= 1.78, so scale = 1.6875 and adjust = (720 -
            // 1280*1080/2160)/2 = 40, so video y 40 lands on screen y 0.
            if (longSide / shortSide >= videoLongSide / videoShortSide) {
                scale = longSide / videoLongSide;
                float adjust = (videoShortSide - videoLongSide * shortSide / longSide) / 2;
                // The corner order shifts by one: pose corner 3 becomes quad vertex 0, followed by
                // corners 0, 1 and 2.
                actualPose[0] =  mCornor[6] * scale;
                actualPose[1] =  (mCornor[7] - adjust) * scale;
                actualPose[2] =  mCornor[0] * scale;
                actualPose[3] =  (mCornor[1] - adjust) * scale;
                actualPose[4] =  mCornor[2] * scale;
                actualPose[5] =  (mCornor[3] - adjust) * scale;
                actualPose[6] =  mCornor[4] * scale;
                actualPose[7] =  (mCornor[5] - adjust) * scale;
            } else {
                scale = shortSide / videoShortSide;
                float adjust= (videoLongSide - videoShortSide * longSide / shortSide) / 2;
                actualPose[0] =  (mCornor[6] - adjust) * scale;
                actualPose[1] =  mCornor[7] * scale;
                actualPose[2] =  (mCornor[0] - adjust) * scale;
                actualPose[3] =  mCornor[1] * scale;
                actualPose[4] =  (mCornor[2] - adjust) * scale;
                actualPose[5] =  mCornor[3] * scale;
                actualPose[6] =  (mCornor[4] - adjust) * scale;
                actualPose[7] =  mCornor[5] * scale;
            }
            float[] realPose = new float[8];
            // Landscape maps pixels to NDC with y flipped: (0,0) goes to (-1,1) and (longSide,
            // shortSide) goes to (1,-1).
            if (mViewWidth > mViewHeight) {
                realPose[0] =  (actualPose[0]) * 2.0f / longSide - 1;
                realPose[1] =  1 - (actualPose[1]) * 2.0f / shortSide;
                realPose[2] =  (actualPose[2]) * 2.0f / longSide - 1;
                realPose[3] =  1 - (actualPose[3]) * 2.0f / shortSide;
                realPose[4] =  (actualPose[4]) * 2.0f / longSide - 1;
                realPose[5] =  1 - (actualPose[5]) * 2.0f / shortSide;
                realPose[6] =  (actualPose[6]) * 2.0f / longSide - 1;
                realPose[7] =  1 - (actualPose[7]) * 2.0f / shortSide;
            } else {
                realPose[0] =  1 - (actualPose[1]) * 2.0f / shortSide;
                realPose[1] =  1 - (actualPose[0]) * 2.0f / longSide;
                realPose[2] =  1 - (actualPose[3]) * 2.0f / shortSide;
                realPose[3] =  1 - (actualPose[2]) * 2.0f / longSide;
                realPose[4] =  1 - (actualPose[5]) * 2.0f / shortSide;
                realPose[5] =  1 - (actualPose[4]) * 2.0f / longSide;
                realPose[6] =  1 - (actualPose[7]) * 2.0f / shortSide;
                realPose[7] =  1 - (actualPose[6]) * 2.0f / longSide;
            }

            this.squareCoords[0] = realPose[0];
            this.squareCoords[1] = realPose[1];

            this.squareCoords[2] = realPose[2];
            this.squareCoords[3] = realPose[3];

            this.squareCoords[4] = realPose[4];
            this.squareCoords[5] = realPose[5];

            this.squareCoords[6] = realPose[6];
            this.squareCoords[7] = realPose[7];
            // The new corners also replace the 9/16 scale that initScale applied.
            updateVertexBuffer();
        } else {
            // Any other track state marks the marker as lost.
            mUnTrackable.compareAndSet(false, true);
        }


    }

}
