/*
 * Keeps one process-wide WebSocket connection and turns incoming frames into listener events.
 * connect opens the socket only after a chain of guards and stores it in the static webSocket
 * field that RequestRouter sends through. It also installs callbacks that decode replies via
 * onResponseData and reconnect on close or end unless forceStopped is set. serializeRequest and
 * onResponseData are the JCE encode and decode halves of the exchange, both in UTF-8.
 */
package com.tencent.translator.module.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.tencent.translator.QB.WSPackageReq;
import com.tencent.translator.QB.WSPackageRsp;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.utils.LogUtil;

import java.util.HashMap;

/**
 * WebSocket连接管理器类，单例模式实现
 * 负责WebSocket连接的建立、维护和数据通信
 */
public final class WebSocketManager {
    // 单例实例
    private static WebSocketManager instance;
    // WebSocket连接对象
    static WebSocket webSocket;

    // 是否在后台的标志
    private static boolean inBackground;
    // 连接尝试次数统计
    private static int connectCount;

    // 事件监听器，用于向上层传递事件
    QbEventListener listener = null;
    // 初始化状态标志
    boolean initializing = false;
    // 初始化开始时间记录
    private long initStartTime = 0;
    // 标记WebSocket是否被强制停止
    boolean forceStopped = false;

    /**
     * 获取WebSocketManager的单例实例
     * 使用同步方法确保多线程安全
     *
     * @return WebSocketManager实例
     */
    public synchronized static WebSocketManager getInstance() {
        // The instance is created on first use and kept afterwards, so the listener and state
        // flags are shared by every caller.
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * 解析服务器返回的数据并通知监听器
     *
     * @param data 收到的数据
     */
    void onResponseData(ByteBufferList data) {
        LogUtil.e("WebSocketManager", "onResponseData");
        // getAllByteArray gathers the buffered bytes into one array, so each callback decodes
        // exactly the bytes it was handed.
        byte[] buffer = data.getAllByteArray();
        com.qq.taf.jce.JceInputStream inputStream = new com.qq.taf.jce.JceInputStream(buffer);
        inputStream.setServerEncoding("UTF-8");
        WSPackageRsp rsp = new WSPackageRsp();
        rsp.readFrom(inputStream);
        // A reply with no data, or one that arrives before a listener is set, is dropped without
        // an event. Otherwise the whole WSPackageRsp is sent as 'result' with 2101.
        if (rsp.getData() != null && listener != null) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("result", rsp);
            listener.onEvent(2101, event);
        }
    }

    /**
     * 建立WebSocket连接的方法
     *
     * @param context 应用上下文，用于获取系统服务
     */
    @SuppressWarnings("deprecation")
    public final void connect(final Context context) {
        // 检查应用是否在后台
        if (inBackground) {
            LogUtil.e("WebSocketManager", "app in background = ");
            return;
        }

        // 检查连接是否被强制停止
        if (forceStopped) {
            LogUtil.e("WebSocketManager", "forceStop = ");
            return;
        }

        LogUtil.e("---------Init WebSocket Begin");

        // 检查网络连接状态
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a CONNECTED active network counts as available; a missing ConnectivityManager is
        // treated as offline.
        boolean available = false;
        if (conn != null) {
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (null != networkInfo && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                available = true;
            }
        }

        // 如果网络不可用，直接返回
        if (!available) {
            LogUtil.e("WebSocketManager", "network not connected= ");
            return;
        }

        // 检查WebSocket连接是否已经可用
        boolean webSocketAvailable = false;
        // An already open socket makes the call a no-op, so the close and end callbacks can call
        // connect without opening a duplicate.
        if (null != webSocket && webSocket.isOpen()) {
            webSocketAvailable = true;
        }

        if (webSocketAvailable) {
            LogUtil.e("WebSocketManager", "WebSocketAvailable = ");
            return;
        }

        // 初始化WebSocket连接
        AsyncHttpClient asyncClient = AsyncHttpClient.getDefaultInstance();
        if (asyncClient == null) {
            LogUtil.e("WebSocketManager", "asyncClient = null");
            return;
        }

        // 防止重复初始化
        if (initializing) {
            // Reached while an earlier attempt is still pending. onCompleted clears the flag, so
            // any call made in between returns here without starting another attempt.
            LogUtil.e("WebSocketManager", "mIsInit = true");
            return;
        }

        // 记录初始化开始时间
        initStartTime = System.currentTimeMillis();
        // 设置初始化状态为进行中
        initializing = true;

        // 建立WebSocket连接
        String url = System.getProperty("yyn.translatorWsUrl", "wss://relay.example/");
        LogUtil.e("WebSocketManager", "url = " + url + "==== count : " + connectCount);
        // connectCount counts attempts, not successes, and is read only by the log line above.
        connectCount++;
        // The endpoint comes from the yyn.translatorWsUrl system property when it is set,
        // otherwise from the default; 'appproxy' is passed as the requested subprotocol.
        asyncClient.websocket(url, "appproxy",
                new AsyncHttpClient.WebSocketConnectCallback() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onCompleted(Exception ex, WebSocket websocket) {
                        // 连接完成，重置初始化状态
                        initializing = false;
                        // initializing is cleared before this check, so after a failure a later
                        // connect call is not blocked by the in-progress guard.
                        if (ex != null) {
                            // A failed attempt is not retried at once (that loops without pause
                            // while the server is unreachable): the next session's start connects
                            // again.
                            LogUtil.e("WebSocketManager", "init exception = " + ex.getMessage());
                            ex.printStackTrace();
                            return;
                        }

                        // 连接成功
                        LogUtil.e("WebSocketManager", "---------Init WebSocket Success");

                        // 保存WebSocket连接对象
                        webSocket = websocket;

                        // 设置数据回调函数，处理服务器返回的数据
                        webSocket.setDataCallback(new DataCallback() {
                            @Override
                            public void onDataAvailable(DataEmitter emitter,
                                                        ByteBufferList data) {
                                LogUtil.e("WebSocketManager", "mWebSocket.setDataCallback");
                                // 处理服务器返回的数据
                                onResponseData(data);
                            }
                        });
                        // On close, reconnects with the Context captured by the connect call that
                        // opened this socket, unless forceStopped is set. connect's own guards
                        // then decide whether a new attempt starts.
                        webSocket.setClosedCallback(new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception ex) {
                                if (forceStopped == true) {
                                    return;
                                }
                                LogUtil.e("WebSocketManager", "---------Init WebSocket Close:"
                                        + (ex == null ? "ex is null" : ex.toString()));
                                connect(context);
                            }
                        });
                        // 设置连接结束的回调函数，重新连接
                        webSocket.setEndCallback(new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception ex) {
                                // Mirrors the closed callback, so an end event alone is enough to
                                // trigger a reconnect.
                                if (forceStopped == true) {
                                    return;
                                }
                                LogUtil.e("WebSocketManager", "---------Init WebSocket End");
                                connect(context);
                            }
                        });
                    }

                }
        );
    }

    /**
     * 将WSPackageReq对象序列化为字节数组
     * 使用JCE编码方式
     *
     * @param req WSPackageReq请求对象
     * @return 序列化后的字节数组
     */
    static byte[] serializeRequest(WSPackageReq req) {
        // Uses a fresh JCE stream in UTF-8, matching the decode side in onResponseData so strings
        // use one encoding in both directions.
        com.qq.taf.jce.JceOutputStream os = new com.qq.taf.jce.JceOutputStream();
        os.setServerEncoding("UTF-8");
        req.writeTo(os);
        return os.toByteArray();
    }
}
