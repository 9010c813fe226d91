/*
 * Runs a hold-still-to-translate AR loop. When the shake detector reports the device held still,
 * the latest camera frame is saved as a JPEG, rotated to the device orientation and sent for image
 * translation. A non-empty result registers the saved image as a marker with the session. On each
 * rendered frame, drawARTransResult projects the translated text over the tracked marker using its
 * pose. isCurrentOCRDone allows one request in flight, hasMarker blocks requests while a marker is
 * visible, and nonResultCount drives a back-off that a shake resets. initContext must run before
 * pause, resume or release, since it creates the session and the sensors.
 */
package com.tencent.translator.ar;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.Frame;
import com.tencent.tar.RuntimeStatus;
import com.tencent.tar.Session;
import com.tencent.tar.TarError;
import com.tencent.tar.application.render.BackgroundRenderer;
import com.tencent.tar.application.render.DumpDataRenderer;
import com.tencent.tar.camera.FrameInfo;
import com.tencent.tar.internal.DeviceCheck;
import com.tencent.tar.internal.RecognitionHolder;
import com.tencent.tar.marker.Marker2;
import com.tencent.tar.marker.MarkerDispatcher;
import com.tencent.tar.marker.MarkerRecognition;
import com.tencent.translator.service.imagetranslator.DrawOCRImageResultUtil;
import com.tencent.translator.service.imagetranslator.ImageScanTranslateRecord;
import com.tencent.translator.service.imagetranslator.ImageTranslateResult;
import com.tencent.translator.service.imagetranslator.ImageTranslation;
import com.tencent.translator.service.imagetranslator.ImageTranslatorCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reached through getInstance, so every caller shares the state below.
 */
public class ARTranslatorManager {
    private Context mContext;
    private boolean mUseDumpData = false;
    private DeviceStatusCallback mDeviceStatusCallback;
    private AREngineStatusCallback engineStatusCallback;

    private Session mSession;
    private float[] mProjectionMatrix;
    private Config mConfig;
    private GLSurfaceView mGLSurfaceView;
    private BackgroundRenderer mGlBackground;

    private String fileName;
    private String filePath;
    private String saveFilePath;

    /**
     * Marker id to the OCR records drawn over it; drawARTransResult skips all marker work while
     * this map is empty.
     */
    private HashMap<Integer, ArrayList<ImageScanTranslateRecord>> markerMap =  new HashMap<Integer, ArrayList<ImageScanTranslateRecord>>();
    /**
     * Markers added since the last purge, compared with MAX_MARKER_COUNT when the next result
     * arrives.
     */
    private int markerTotalCount = 0;
    /**
     * Rendered overlay per marker id, held weakly; if it has been collected, the overlay is
     * rebuilt from the saved file.
     */
    private HashMap<Integer, WeakReference<Bitmap>> markerOCRBitmap =  new HashMap<Integer, WeakReference<Bitmap>>();
    private HashMap<Integer, String> markerFilePathMap = new HashMap<Integer, String>();
    /**
     * Marker id to the saved camera JPEG the marker was built from, used to rebuild its overlay.
     */
    private HashMap<Integer, String> markerOriginalFilePathMap = new HashMap<Integer, String>();
    private ArrayList<String> filePathList = new ArrayList<String>();

    /**
     * Last marker reported by onMarkerAdded; it is the one marker drawARTransResult draws and the
     * one clearMarker deletes.
     */
    private Marker2 currentMarkerDescription = null;
    /**
     * Recomputed on every drawn frame; true while the current marker is tracked, and it then
     * blocks new requests and drops incoming results.
     */
    private boolean hasMarker = false;

    /**
     * With 0, one counted marker is enough to make the next result purge every tracked marker
     * before adding its own, so markers do not pile up.
     */
    private final int MAX_MARKER_COUNT = 0;

    private ShakeDetector mySensorEventListener;
    private DeviceStatusImpl deviceStatus;
    private GLImageTexture glocrImageTexture;

    /**
     * Simple orientation 0 to 3 from the orientation listener; it picks the rotation angles in
     * getARDegrees and getRotatedDegrees.
     */
    private int mOrientation = 0;
    private OrientationSensorListener mOrientationSensorListener = null;

    private ImageTranslation imageTranslation;

    /**
     * True when no translation request is in flight.
     */
    private boolean isCurrentOCRDone = true;
    private String candidateLangPair = "zh|en";

    /**
     * Misses in a row. For example, 3 misses need a 3000 ms gap before the next request; once the
     * count passes 3, requests stop until a shake resets it.
     */
    private int nonResultCount = 0;
    private final int INCREAMENT = 1000;  // 1s
    private long lastRequestTime = 0;
    private final int MAX_TIME = 20000; // 20s
    private String mSourceLang = "zh";
    private String mTargetLang = "en";
    /**
     * Selects the translateImage overload: the candidate pair when online, otherwise the source
     * and target languages.
     */
    private boolean mIsOnline = true;

    private ARTranslatorManager() {
    }

    /**
     * Holder class: the instance is built on the first getInstance call, with thread safety from
     * JVM class initialisation.
     */
    private static class SingletonHolder {
        private static final ARTranslatorManager instance = new ARTranslatorManager();
    }

    public static final ARTranslatorManager getInstance() {
        return ARTranslatorManager.SingletonHolder.instance;
    }

    /**
     * Order matters: imageTranslation and the sensors exist before the engine starts, and the
     * config file is copied to cache before the session reads its config.
     */
    public void initContext(Context context, GLSurfaceView glSurfaceView){
        mContext = context;
        mGLSurfaceView = glSurfaceView;
        // The trailing slash matters because saveCameraFrame builds its returned path by plain
        // concatenation.
        filePath = context.getCacheDir().getAbsolutePath() + "/marker/";
        imageTranslation = new ImageTranslation(new ImageTranslationCallbackImpl(),context,true);
        initSensor();
        initTarConfigFile();
        initTarEngine();
    }

    /**
     * Shake detection stops first, so no hold event reaches a paused session.
     */
    public void pause(){
        mySensorEventListener.stop();
        mSession.pause();
    }

    /**
     * Detaches the hold/shake observer, deletes every saved frame in the marker folder, resets the
     * session and clears the back-off.
     */
    public void release(){
        mySensorEventListener.removeObserver(deviceStatus);
        cleanFolder(filePath);
        mSession.reset();
        nonResultCount = 0;
    }

    /**
     * Without permissions, the shake detector is not started, so no translation requests happen.
     */
    public void resume() {
        if(!DeviceCheck.hasPermissions(mContext, mConfig)) {
            return;
        }
        mySensorEventListener.start();
        mSession.clearFrameCallback();
    }

    public void setAREngineStatusCallback(AREngineStatusCallback callback){
        engineStatusCallback = callback;
    }

    /**
     * The same pair is ignored; a new pair deletes the current marker, which has an effect only
     * while hasMarker is true.
     */
    public void setCandidateLangPair(String langPair){
        if(candidateLangPair != null && candidateLangPair.equals(langPair)){
            return;
        }
        candidateLangPair = langPair;
        clearMarker();
    }

    public void setDeviceStatusListener(DeviceStatusCallback listener){
        mDeviceStatusCallback = listener;
    }

    /**
     * Used only on the offline path, and it does not clear the marker.
     */
    public void setLanguage(String sourceLang, String targetLang){
        mSourceLang = sourceLang;
        mTargetLang = targetLang;
    }

    /**
     * If the session reports no support, this returns before the renderer is set, and
     * mGlBackground stays null.
     */
    private void initTarEngine(){
        mOrientationSensorListener = new OrientationSensorListener(mContext) {
            @Override
            public void onSimpleOrientationChanged(int simpleOrientation) {
                ARTranslatorManager.this.mOrientation = simpleOrientation;
            }
        };
        mOrientationSensorListener.enable();

        mProjectionMatrix = new float[16];
        mSession = new Session(mContext);
        Log.d("Session", "Activity start");
        mSession.setCallback(new Session.SessionCallback() {
            @Override
            public void onStarted() {
                // Projection is set once the session has started, with near plane 0.05 and far
                // plane 1000, and is reused for every marker's MVP.
                mSession.updateProjection(mProjectionMatrix, 0, 0.05f, 1000f);
                if(engineStatusCallback != null){
                    engineStatusCallback.onARStarted();
                }
            }

            @Override
            public void onUpdated() {
                // Needed because render mode is RENDERMODE_WHEN_DIRTY: a frame is drawn when the
                // session reports an update.
                mGLSurfaceView.requestRender();
            }

            @Override
            public void onStatus(RuntimeStatus runtimeStatus) {

            }

            @Override
            public void onError(TarError tarError) {

            }

            public void onPaused() {

            }
        });
        mConfig = new Config(mContext);
        mConfig.initialize();
        mConfig.clearBoolean(268);
        mSession.configure(mConfig);
        if(!mSession.isSupported()) {
            return;
        }
        // The EGL context is kept across pause so textures survive; this asks for GLES 2 with RGBA
        // 8-8-8-8, 16-bit depth and no stencil.
        mGLSurfaceView.setPreserveEGLContextOnPause(true);
        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.setRenderer(new GLSurfaceViewRendererImp());
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Both renderers get true only when config value 518 equals 1.
        if(!mUseDumpData){
            mGlBackground = new com.tencent.tar.application.render.CameraBackgroundRenderer(mConfig.getInt(518) != 1 ? false : true);
        }else{
            mGlBackground = new DumpDataRenderer(mConfig.getInt(518) != 1 ? false : true);
        }
        // Permissions are requested here; resume checks them again before starting sensors.
        if (!DeviceCheck.hasPermissions(mContext, mConfig)) {
            DeviceCheck.requestPermissions(mContext, mConfig);
        }
    }

    /**
     * Copies asset Data/tar_conf.cfg to cacheDir/Data once; returns true if the file exists
     * afterwards and false on any exception.
     */
    private boolean initTarConfigFile(){
        if(mContext == null){
            return false;
        }
        try {
            String filePath = mContext.getCacheDir() + "/Data/tar_conf.cfg";
            // An existing copy is kept as is, so the asset is not copied again on later launches.
            if((new File(filePath)).exists()){
                return true;
            }

            File folder = new File(mContext.getCacheDir() + "/Data");
            if(!folder.exists()){
                folder.mkdir();
            }

            AssetManager assetManager = mContext.getAssets();
            InputStream in = assetManager.open("Data/tar_conf.cfg");
            OutputStream out = new FileOutputStream(filePath);
            byte[] buff = new byte[1024];
            int read = 0;
            // Copies in 1 KB chunks until read returns 0 or -1.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
            out.flush();
            out.close();
            in.close();

            if ((new File(filePath)).exists()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    private void initSensor(){
        mySensorEventListener = new ShakeDetector(mContext);
        deviceStatus = new DeviceStatusImpl();
        mySensorEventListener.addObserver(deviceStatus);
    }

    /**
     * Returns JPEG bytes of the latest camera frame, or null.
     */
    public byte[] captureImage() {
        return getImageData();
    }

    private class ImageTranslationCallbackImpl implements ImageTranslatorCallback {

        @Override
        public void translateResultImage(final ImageTranslateResult result) {
            // Cleared first, so the next hold can send a request even when this result is dropped.
            isCurrentOCRDone = true;
            if(result == null || result.getResultArray() == null){
                nonResultCount += 1;
                return;
            }
            // While a marker is visible, the result is dropped without counting a miss.
            if(hasMarker){
                return;
            }
            if(engineStatusCallback != null){
                engineStatusCallback.onTranslateEnd(result);
            }

            final ArrayList<ImageScanTranslateRecord> resultArray = result.getResultArray();
            // An empty result counts as a miss, and its saved frame is deleted.
            if (resultArray == null || resultArray.size() == 0) {
                nonResultCount += 1;
                File file = new File(saveFilePath);
                if(file.exists()){
                    file.delete();
                }
                return;
            }
            nonResultCount = 0;

            String key = fileName;
            // Builds the marker from the saved image in the marker folder, keyed by the file name
            // of the latest request.
            final Marker2 markerDescription = Marker2.create(1, filePath,
                    key, false);

            // Without a dispatcher the result is dropped, but the saved file stays.
            MarkerDispatcher markerDispatcher = (MarkerDispatcher) mSession.getFrameData();
            if (markerDispatcher == null) {
                return;
            }
            // The listener is replaced on each result; onMarkerAdded stores this resultArray but
            // reads saveFilePath when it fires.
            markerDispatcher.setListener(new MarkerDispatcher.MarkerListener() {
                @Override
                public void onMarkerAdded(Marker2 marker) {
                    currentMarkerDescription = marker;
                    if(marker == null) {
                        return;
                    }

                    markerTotalCount++;

                    markerMap.put(marker.getId(), resultArray);
                    markerOriginalFilePathMap.put(marker.getId(),
                            saveFilePath);

                    markerFilePathMap.put(marker.getId(),
                            marker.getName() + marker.getKey());
                }

                @Override
                public void onMarkerDeleted(int markerId) {

                }

            });


            // Drop all previously tracked markers before adding the new one
            if(markerTotalCount > MAX_MARKER_COUNT){
                Iterator<Map.Entry<Integer, ArrayList<ImageScanTranslateRecord>>> iterator = markerMap
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ArrayList<ImageScanTranslateRecord>> entry = iterator.next();
                    if (entry == null) {
                        continue;
                    }
                    markerDispatcher.requestDelete(entry.getKey());
                }
                markerMap.clear();

                // Cached overlays are recycled explicitly rather than left for their weak
                // references to clear.
                Iterator<Map.Entry<Integer, WeakReference<Bitmap>>> iterator2 = markerOCRBitmap.entrySet().iterator();
                while (iterator2.hasNext()){
                    Map.Entry<Integer, WeakReference<Bitmap>> entry = iterator2.next();
                    if(entry.getValue() != null){
                        Bitmap bitmap = entry.getValue().get();
                        if(bitmap != null){
                            bitmap.recycle();
                        }
                    }
                }
                markerOCRBitmap.clear();
                markerFilePathMap.clear();
                // Reset, so the next result purges again once this marker is added.
                markerTotalCount = 0;

            }
            // The marker enters the maps only when onMarkerAdded fires.
            markerDispatcher.requestAdd(markerDescription);
        }
    }

    /**
     * Deletes the current marker from the session only when it is tracked; the maps keep its
     * records until the next purge.
     */
    private void clearMarker(){
        if(hasMarker){
            MarkerDispatcher markerDispatcher = (MarkerDispatcher) mSession.getFrameData();
            if(currentMarkerDescription != null){
                markerDispatcher.requestDelete(currentMarkerDescription.getId());
            }
        }
    }

    /**
     * Reacts to the shake detector: a steady hold may start a translation, and a shake drops the
     * current marker.
     */
    private class DeviceStatusImpl implements SensorEventObserver{

        @Override
        public void onDeviceHoldOn() {

            // The UI hears about the hold while there are at most 3 misses, before any other
            // check.
            if(mDeviceStatusCallback != null && nonResultCount <= 3){
                mDeviceStatusCallback.onDeviceHoldOn();
            }

            if (mSession == null) {
                return;
            }
            Frame frame = mSession.getLatestFrame();
            if (frame == null) {
                return;
            }
            FrameInfo frameInfo = frame.getCamera();
            if (frameInfo == null) {
                return;
            }

            byte[] data = frameInfo.getData();
            if (data == null) {
                return;
            }

            if(!isCurrentOCRDone){
                return;
            }

            if(hasMarker){
                return;
            }
            // Back off between requests the more often no result came back
            long tmpTime = (long)(nonResultCount * INCREAMENT);
            // For example, 2 misses need 2000 ms since lastRequestTime; 25 misses would give 25000
            // ms, capped to 20000.
            if((System.currentTimeMillis() - lastRequestTime) < (tmpTime > MAX_TIME ? MAX_TIME : tmpTime)){
                return;
            }

            // Past 3 misses, only deviceHoldOnTooLong is reported, and a shake resets the count.
            if(nonResultCount > 3){
                if(mDeviceStatusCallback != null) {
                    mDeviceStatusCallback.deviceHoldOnTooLong();
                }
                return;
            }

            lastRequestTime = System.currentTimeMillis();

            if(engineStatusCallback != null){
                engineStatusCallback.onTranslateStart();
            }

            // A timestamp in the name gives each request its own file.
            fileName = "marker" + System.currentTimeMillis() + ".jpg";
            // FrameInfo keeps the image width in its rotation field and the height in its width field.
            saveFilePath = saveCameraFrame(filePath, fileName,
                    data, frameInfo.getRotation(), frameInfo.getWidth(), 3);
            filePathList.add(saveFilePath);

            // Set before sending, so later holds are ignored until the callback arrives.
            isCurrentOCRDone = false;

            // The saved JPEG is decoded and rotated to the device orientation before it is sent.
            Bitmap tmpBitmap = getMaskBitmap(saveFilePath);

            if(mIsOnline){
                imageTranslation.translateImage(tmpBitmap,candidateLangPair);
            }else{
                imageTranslation.translateImage(tmpBitmap, mSourceLang, mTargetLang);
            }

        }

        @Override
        public void onDeviceShake() {
            clearMarker();

            // Resetting misses lets requests resume after a long run without results.
            nonResultCount = 0;
            if(mDeviceStatusCallback != null){
                mDeviceStatusCallback.onDeviceShaking();
            }
        }
    }

    /**
     * Runs on the GL thread once per drawn frame.
     */
    private void drawARTransResult(Frame frame){
        float[] modelMatrix = new float[16];
        Matrix.setIdentityM(modelMatrix, 0);

        // The texture is updated before the early returns, so it sees every frame.
        glocrImageTexture.update(1, frame);

        // Reset every frame, so it reflects tracking in this frame alone.
        hasMarker = false;
        if(markerMap.size() == 0){
            return;
        }

        if(frame.getTrackables() == null){
            return;
        }

        for (RecognitionHolder recog : frame.getTrackables()) {
            if (recog.getRecognitionType() != Config.Recognitions.MARKER) {
                continue;
            }
            MarkerRecognition marker = (MarkerRecognition) recog;
            if (marker == null) {
                continue;
            }

            // Trackables other than the current marker are skipped.
            if(currentMarkerDescription != null && currentMarkerDescription.getId() != marker.getId()){
                continue;
            }

            hasMarker = true;
            float[] pose = marker.pose;

            float[] mvpMatrix = new float[16];
            Matrix.setIdentityM(mvpMatrix, 0);
            // MVP is the projection times the marker pose, with the pose used directly as
            // model-view.
            Matrix.multiplyMM(mvpMatrix, 0, mProjectionMatrix, 0,
                    pose, 0);

            int markerId = marker.getId();

            WeakReference<Bitmap> cacheBitmap = markerOCRBitmap.get(markerId);
            if (cacheBitmap != null) {
                //use cache
                Bitmap bitmap = cacheBitmap.get();
                if (bitmap != null) {
                    glocrImageTexture.setBitmap(bitmap);
                    glocrImageTexture.glDraw(mvpMatrix);
                    continue;
                }
            }

            String filePath = markerOriginalFilePathMap.get(markerId);
            if (TextUtils.isEmpty(filePath)) {
                // Returns, ending this frame's drawing, when no saved image is known for the
                // marker.
                return;
            }
            ArrayList<ImageScanTranslateRecord> tmpOCRArray = markerMap
                    .get(markerId);



            // Text is drawn on the saved image rotated by getRotatedDegrees, then rotated again by
            // getARDegrees; at orientation 0 that is +90 then -90.
            Bitmap maskBitmap = DrawOCRImageResultUtil.drawTextToBitmap(getMaskBitmap(filePath),
                    tmpOCRArray, null);

            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postRotate(getARDegrees());
            Bitmap rotateBmp = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), matrix, false);

            if (rotateBmp != null) {
                // Cached weakly, so memory pressure can force a rebuild on a later frame.
                markerOCRBitmap.put(markerId, new WeakReference<>(rotateBmp));
                glocrImageTexture.setBitmap(rotateBmp);
                glocrImageTexture.glDraw(mvpMatrix);
            }
        }
    }

    /**
     * Decodes the file and rotates it by getRotatedDegrees; if decoding fails, it returns a blank
     * 50x50 bitmap instead. The decoded original is recycled when rotation produced a new bitmap.
     */
    private Bitmap getMaskBitmap(String filePath){
        Bitmap maskBitmap = null;
        Bitmap tmpBitmap = BitmapFactory.decodeFile(filePath);

        if (tmpBitmap == null) {
            maskBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_4444);
        } else {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.postRotate(getRotatedDegrees());

            maskBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), matrix, false);
            if(tmpBitmap != maskBitmap){
                tmpBitmap.recycle();
            }
        }

        return maskBitmap;
    }

    /**
     * Maps orientation 0, 1, 2, 3 to -90, 180, 90, 0 degrees; any other value gives -90.
     */
    private float getARDegrees(){
        float degrees = -90f;
        switch (mOrientation) {
            case 0:
                degrees = -90f;
                break;
            case 1:
                degrees = 180f;
                break;
            case 2:
                degrees = 90f;
                break;
            case 3:
                degrees = 0f;
                break;
        }
        return degrees;
    }

    /**
     * Maps orientation 0, 1, 2, 3 to 90, 180, 270, 0 degrees; any other value gives 90.
     */
    private float getRotatedDegrees(){
        float degrees = 90f;
        switch (mOrientation) {
            case 0:
                degrees = 90f;
                break;
            case 1:
                degrees = 180f;
                break;
            case 2:
                degrees = 270f;
                break;
            case 3:
                degrees = 0f;
                break;
        }
        return degrees;
    }

    private class GLSurfaceViewRendererImp implements GLSurfaceView.Renderer {
        @Override
        public void onDrawFrame(GL10 gl10) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Frame frame = mSession.getLatestFrame();

            if(frame == null) {
                return;
            }

            if(frame.getCamera() != null) {
                mGlBackground.update(frame);
            }
            // Drawn even when the frame has no camera data, which reuses the last background
            // update.
            mGlBackground.draw((float[]) null);
            drawARTransResult(frame);
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            // White clear colour, with depth testing where equal depth passes.
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClearDepthf(1.0f);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glViewport(0, 0, width, height);
            mGlBackground.setViewport(0, 0, width, height);
            mSession.setSurfaceSize(width, height);
            glocrImageTexture.onViewportChanged(0, 0, width, height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            mGlBackground.init((Context) null);
            // Created on the GL thread; onSurfaceChanged and drawARTransResult use it after this.
            glocrImageTexture = new GLImageTexture();
        }
    }

    /**
     * Writes a file only for imageType 3, and returns the path even when nothing was written or an
     * IOException occurred.
     */
    private String saveCameraFrame(String filePath, String key, byte[] data,
                                   int width, int height, int imageType) {
        File destFolder = new File(filePath);
        if (!destFolder.exists()) {
            destFolder.mkdir();
        }
        File saveFolder = new File(filePath, key);
        // Any existing file with the same name is removed first.
        if (saveFolder.exists()) {
            saveFolder.delete();
        }

        String format = ".jpg";
        String fileName = key;
        // Adds .jpg when missing; a key such as marker1.jpg is kept as is.
        if (!key.endsWith(format)) {
            fileName = key + format;
        }

        File saveFile = new File(destFolder, fileName);
        try {
            // 3: NV21 camera data, stored as JPEG
            if (imageType == 3) {
                FileOutputStream out = new FileOutputStream(saveFile);
                try {
                    YuvImage img = new YuvImage(data, ImageFormat.NV21, width,
                            height, null);
                    // Compresses the full frame at quality 100.
                    img.compressToJpeg(new Rect(0, 0, width, height),
                        100, out);
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath + fileName;
    }

    /**
     * Deletes files directly inside path; a non-empty subfolder fails to delete, and the folder
     * itself stays.
     */
    private void cleanFolder(String path){
        File folder = new File(path);
        if( !folder .exists()) {
            return;
        }
        File[] files = folder.listFiles();
        if(files == null){
            return;
        }
        for(File file : files){
            if(file == null || !file.exists()){
                continue;
            }
            file.delete();
        }
    }

    /**
     * Returns a quality-100 JPEG of the latest frame, or null when there is no session, frame or
     * camera info, or when encoding throws.
     */
    private byte[] getImageData() {
        if (mSession == null) {
            return null;
        }

        byte[] result = null;

        Frame frame = mSession.getLatestFrame();
        if (frame == null) {
            return null;
        }

        FrameInfo frameInfo = frame.getCamera();
        if (frameInfo == null) {
            return null;
        }

        int format = ImageFormat.NV21;
        // FrameInfo keeps the image width in its rotation field and the height in its width field.
        int width = frameInfo.getRotation();
        int height = frameInfo.getWidth();
        try {
            YuvImage image = new YuvImage(frameInfo.getData(), format, width, height, null);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100,
                outputStream);
            result = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            result = null;
        }

        return result;
    }
}
