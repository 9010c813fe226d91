/*
 * Runs cloud image recognition for camera frames on a background thread and applies the results.
 * start2 reads credentials and flags from Config, creates the CloudClient once and starts a worker
 * HandlerThread plus a main-thread Handler. recognize queues the latest frame as message 1; the
 * worker retries requestCloudRecognition until it returns true, time runs out or the manager is
 * stopped, and it reports busy and idle through TrackListener.onStateChanged. Recognition results
 * go to the listener; registration results download a marker image into the cache directory and
 * record its marker id in markerIds through the main thread.
 */
package com.tencent.tar.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.tar.Config;
import com.tencent.tar.application.engine.ModelListener;
import com.tencent.tar.application.engine.SdkException;
import com.tencent.tar.application.engine.TrackListener;
import com.tencent.tar.cloud.model.Detection;
import com.tencent.tar.cloud.model.NameValue;
import com.tencent.tar.cloud.model.ResultSet;
import com.tencent.tar.image.ImageResizer;
import com.tencent.tar.jni.TARMarkerNative;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务管理器
 */
public class CloudManager {
    // 云端识别管理器
    private static CloudManager instance = null;
    // 网络请求客户端
    private CloudClient client = null;
    // 远程请求线程
    private Handler workerHandler = null;
    /**
     * Owns the looper that workerHandler runs on; it is created once, with workerHandler, and is
     * not restarted by later calls.
     */
    private android.os.HandlerThread workerThread;
    // 处理结果主线程
    private Handler mainHandler = null;
    private boolean forceSync = false;
    private boolean saveJpg = false;
    private Context context;
    private ModelListener callback;
    private boolean running;
    private int mode;
    private Config config;
    private boolean active = false;
    /**
     * Maps a marker key to the id that TrackListener.compare returned for it; puts and clears are
     * posted to the main thread, and the worker reads it to skip markers it already added.
     */
    public Map<String, Integer> markerIds = new HashMap<>();

    /**
     * Creates the single instance lazily on first call; later calls return that same object.
     */
    public static CloudManager getInstance() {
        if (instance == null) {
            instance = new CloudManager();
        }
        return instance;
    }

    /**
     * Each handler is created only while its field is still null, so repeated start2 calls reuse
     * the existing worker thread.
     */
    private void initHandlers() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (workerHandler == null) {
            workerThread = new HandlerThread("cloud Server thread");
            workerThread.start();

            workerHandler = new Handler(workerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            Map<String, Object> data = (Map<String, Object>) msg.obj;
                            long req_start_mills = System.currentTimeMillis();
                            boolean sucess = false;

                            // The listener receives false before the attempts and true after them,
                            // bracketing the whole retry loop.
                            TrackListener listener = (TrackListener) data.get("listener");
                            if (listener != null) {
                                listener.onStateChanged(false);
                            }

                            // The loop runs until an attempt succeeds, 5000 ms have passed since
                            // the message started, active is false or stop() cleared running. When
                            // mode is outside 0 to 2, no request is made and success stays false,
                            // so only those other conditions end the loop.
                            for (int times = 1; ; times++) {
                                long start = System.currentTimeMillis();
                                if (mode == 0 || mode == 1 || mode == 2)
                                    sucess = requestCloudRecognition(data, listener);
                                Log.d(CloudManager.class.getName(), "try times & time consume : " + times + " " + (System.currentTimeMillis() - start));

                                try {
                                    // 重试间隔
                                    Thread.currentThread().sleep((int) config.get(131586));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The sleep runs after every attempt, including a successful one,
                                // so each message takes at least one configured interval.
                                if (sucess || System.currentTimeMillis() - req_start_mills >= 5000 || !active || !running)
                                    break;
                            }
                            if (listener != null) {
                                listener.onStateChanged(true);
                            }
                            break;
                    }
                }
            };
        }
    }

    public void stop() {
        this.running = false;
    }

    /**
     * Must run before recognize(), because it creates workerHandler. It sets running to true and
     * reads the app id, user id, server URLs and key from config.
     */
    public void start2(Context context, Config config) {
        this.context = context;
        this.config = config;
        this.running = true;

        String appid = (String) this.config.getString(131842);
        String user_id = (String) this.config.getString(131843);
        String[] cloud_urls = (String[]) (this.config.get(133377));
        String key = (String) this.config.getString(131844);

        // 云端模式
        if (this.config.get(513) != null) {
            // forceSync is later passed to the upload as its lowRate flag; it changes only when
            // key 513 is present.
            if (this.config.getInt(513) == 1)
                this.forceSync = true;
            else
                this.forceSync = false;
        }
        // 客户端版本
        int clientVersion = 0;
        if (this.config.get(131589) != null) {
            // The same config value sets both the request mode checked by the worker and the
            // client version that goes into the signature.
            this.mode = this.config.getInt(131589);
            clientVersion = this.mode;
        }
        // 是否保存jpg
        if (this.config.get(131332) != null) {
            this.saveJpg = this.config.getBoolean(131332);
        }

        // The client is built only on the first call, so later start2 calls with different
        // credentials keep the first client.
        if (client == null) {
            client = new CloudClient(0, appid, user_id, cloud_urls, key, clientVersion);
            Log.d("CloudManager", "appId & userId : " + appid + "  " + key);
        }
        initHandlers();
        // Clearing is posted to the main thread, so it runs in order with the markerIds puts
        // posted from the worker.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                markerIds.clear();
            }
        });
    }

    public void resume() {
        running = true;
    }

    public void recognize(byte[] data, int format, int width, int height, TrackListener listener) {
        // Drops any frame still waiting in the queue, so only the newest frame is processed next;
        // a frame whose attempts are already running is not interrupted.
        workerHandler.removeMessages(1);
        Message msg = workerHandler.obtainMessage(1);
        Map<String, Object> da = new HashMap<String, Object>();
        da.put("data", data);
        da.put("format", format);
        da.put("width", width);
        da.put("height", height);
        da.put("listener", listener);
        msg.obj = da;
        workerHandler.sendMessage(msg);
    }

    /**
     * Returns false only to ask for another attempt: an unstable frame, too few feature points, or
     * a failed marker download. Every other outcome, including network errors and server error
     * codes caught as SdkException, returns true and ends the retries.
     */
    private boolean requestCloudRecognition(Map<String, Object> data, TrackListener listener) {
        Log.d("CloudManager", "requestCloudResearchSyncV2  ");
        if (client == null)
            return true;
        JSONObject jsonObject;
        try {
            // The map is reused across retries, so the flag is simply overwritten on each attempt.
            data.put("savejpg", saveJpg);
            byte[] imagedata = (byte[]) data.get("data");
            int width = (int) data.get("width");
            int height = (int) data.get("height");
            int format = (int) data.get("format");

            // 131588: 最大特征点数, 131330: 运动检测, 131331: 特征点检测, 131587: 最小特征点数
            int[] feature = new int[(int) this.config.get(131588)];
            int[] feature_num = new int[3];
            long calc_begin_millis = System.currentTimeMillis();
            // Detection runs when either check is enabled; it fills feature_num with a stability
            // flag (1 = stable) and a feature count. When neither check is enabled, the callback
            // below receives zeros.
            if (Boolean.valueOf((Boolean) this.config.get(131330))
                    || Boolean.valueOf((Boolean) this.config.get(131331))) {
                TARMarkerNative.tarSmartMotionDetect(width, height, imagedata, false, feature, feature_num);
            }
            if (callback != null) {
                callback.onResult(feature_num[0] == 1, feature, feature_num[1]);
            }
            // An unstable frame returns false, so the worker retries with the same frame until its
            // time or running state ends.
            if (Boolean.valueOf((Boolean) this.config.get(131330)) && feature_num[0] == 0) {
                Log.w("CloudManager", "camera frame is not stable " + (System.currentTimeMillis() - calc_begin_millis));
                return false;
            }
            if (Boolean.valueOf((Boolean) this.config.get(131331)) && feature_num[1] < (int) this.config.get(131587)) {
                Log.w("CloudManager", "no enough feature points ,may be a unvalid frame ");
                return false;
            }

            // 131841: 云端识别地址
            jsonObject = client.request((String) this.config.get(131841), (Map<String, Object>) data, true, this.forceSync);
            if (jsonObject == null) {
                return true;
            }
            int ret_code = jsonObject.getInt("iRetCode");
            if (ret_code != 0) {
                // These listed codes return true at once; any other non-zero code throws
                // SdkException, which the catch at the end also turns into true, so no server
                // error code is retried.
                if ((ret_code == 201) || (ret_code == 400) || (ret_code == 401) ||
                        (ret_code == 402) || (ret_code == 403) || (ret_code == 500) ||
                        (ret_code == 501) || (ret_code == 502)) {
                    return true;
                }
                throw new SdkException("获取失败, 数据服务器已返回数据(ret_code=" + ret_code + "): ");
            }

            ResultSet resultSet = JsonMapper.fromJson(jsonObject, ResultSet.class);
            if (callback != null) {
                callback.notifyMessage(jsonObject.toString());
            }

            // 1: 识别结果
            if (resultSet.code == 1) {
                if (resultSet.detections == null || resultSet.detections.size() <= 0) {
                    return true;
                }
                // The listener gets the detections with the resized frame size, so box coordinates
                // can be scaled against those dimensions rather than the camera size.
                int[] trans = ImageResizer.getResizedSize(width, height);
                if (listener != null) {
                    listener.onResults(resultSet.detections, trans[0], trans[1]);
                }

                Detection marker = resultSet.detections.get(0);
                // A first detection with no box is only logged; the result still counts as
                // success.
                if (marker == null || marker.box == null) {
                    Log.e(this.getClass().getSimpleName(), "marker.label : " + (marker == null ? null : marker.label));
                }
                return true;
            }

            // 2: 注册结果
            if (resultSet.code == 2) {
                if (resultSet.tags == null || resultSet.tags.size() <= 0) {
                    return true;
                }
                final NameValue maker_dst = resultSet.tags.get(0);
                if (maker_dst.key == null || maker_dst.key.length() == 0) {
                    return true;
                }

                //已经添加过了，跳过下载和解析
                if (markerIds.containsKey(maker_dst.key)) {
                    Log.e("CloudManager", "marker with tid:" + maker_dst.key + "has been added already.");
                    return true;
                }
                final String database_dir = context.getCacheDir() + "/";
                // The key becomes a file name, so keys whose canonical path leaves the cache
                // directory are rejected before any file is written.
                if (!isInsideDirectory(database_dir, maker_dst.key + ".jpg")) {
                    Log.e("CloudManager", "marker with tid:" + maker_dst.key + " has an invalid name.");
                    return true;
                }
                String out_path = database_dir + maker_dst.key + ".jpg";
                // An image already in the cache is reused, and only a missing one is downloaded; a
                // failed download returns false to retry.
                if (!CloudUtils.fileExists(database_dir + maker_dst.key + ".jpg")) {
                    boolean downloadSuccess = client.downloadFile("http://" + maker_dst.value, out_path);
                    if (!downloadSuccess) {
                        return false;
                    }
                }
                if (listener != null) {
                    // compare runs on the worker thread, and only the markerIds update is posted
                    // to the main thread.
                    final int markerId = listener.compare(database_dir, maker_dst.key + ".jpg");
                    final String key = maker_dst.key;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            markerIds.put(key, markerId);
                        }
                    });

                }
            }
        } catch (JSONException e) {
            return true;
        } catch (SdkException e) {
            return true;
        }
        return true;
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. For example, base "/c"
     * with "x.jpg" resolves to "/c/x.jpg", which starts with "/c/" and passes, while "../x.jpg"
     * resolves to "/x.jpg" and fails; an IOException also counts as outside.
     */
    private static boolean isInsideDirectory(String dir, String fileName) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
