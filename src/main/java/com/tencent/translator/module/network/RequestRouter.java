/*
 * Routes numbered commands to one of four back ends chosen by engineType. Type 1 sends JCE-wrapped
 * packages over the shared WebSocket. Type 0 uploads signed JSON over HTTP. Types 2 and 3 post WUP
 * packets over HTTP. setEngineType builds a fresh holder object for the chosen type,
 * dispatchRequest reads and writes that holder's fields, and setListener attaches the event
 * listener to it. Command 2001 sets up (and sends, on type 2), 2003 sends, 2002 stops polling on
 * the HTTP engine, and 2004 updates its settings. Results reach the listener as event 2101 and
 * errors as 2102.
 */
package com.tencent.translator.module.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.WebSocket;
import com.tencent.translator.QB.AbstractType;
import com.tencent.translator.QB.WSPackageReq;
import com.tencent.translator.entity.RequestData;
import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.net.JsonHttpClient;
import com.tencent.translator.utils.HttpClient;
import com.tencent.translator.utils.LogUtil;
import com.tencent.translator.utils.Md5Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 请求路由
 */
public final class RequestRouter {
    /**
     * Defaults to 1 (WebSocket), so a new router accepts WebSocket commands without a call to
     * setEngineType. A value outside 0..3 builds no holder, so dispatchRequest and setListener
     * then do nothing.
     */
    private int engineType = 1;
    /**
     * There is one holder per engine, and only the one matching engineType is ever read. Holders
     * built for an earlier type stay in their fields after a switch but go unused.
     */
    private WebsocketImpl websocketImpl = null;
    private NetworkHttp meetingImpl = null;
    private WupImpl wupImpl = null;
    private ListenerHolder jceImpl = null;

    public RequestRouter() {
        this.createEngine();
    }

    /**
     * Builds a new holder for the current type on every call, replacing any earlier holder of that
     * type together with its listener and stored state.
     */
    private void createEngine() {
        if (this.engineType == 1) {
            this.websocketImpl = new WebsocketImpl();
        } else if (this.engineType == 0) {
            this.meetingImpl = new NetworkHttp();
        } else if (this.engineType == 2) {
            this.wupImpl = new WupImpl();
        } else if (this.engineType == 3) {
            this.jceImpl = new ListenerHolder();
        }
    }

    /**
     * Call this before setListener and before any command. It replaces the holder, so a listener
     * set earlier stays on the discarded object.
     */
    public final void setEngineType(int engine) {
        this.engineType = engine;
        this.createEngine();
    }

    /**
     * Each branch checks both the engine type and its holder. Command ids that no branch matches
     * fall through without effect.
     */
    public final void dispatchRequest(int cmdId, HashMap<String, Object> data) {
        if (this.engineType == 1 && this.websocketImpl != null) {
            WebsocketImpl websocketImpl = this.websocketImpl;
            // On the WebSocket engine, 2001 only records the Context that is later used to build
            // the user description; the log line shows the previous value.
            if (cmdId == 2001) {
                LogUtil.e("NetworkWebsocketImpl", "startWebsocketRequest mContext = " + websocketImpl.context);
                if (data != null) {
                    websocketImpl.context = (Context) data.get("context");
                }
            } else if (cmdId != 2002 && cmdId == 2003) {
                // The request object is serialized with JCE in UTF-8. Its raw bytes are then
                // wrapped in an AbstractType tagged with the class_name string.
                com.qq.taf.jce.JceStruct requestInstance = (com.qq.taf.jce.JceStruct) data.get("request_instance");
                String packageName = (String) data.get("class_name");
                com.qq.taf.jce.JceOutputStream jceOutputStream = new com.qq.taf.jce.JceOutputStream();
                jceOutputStream.setServerEncoding("UTF-8");
                requestInstance.writeTo(jceOutputStream);
                Context context = websocketImpl.context;
                byte[] buffer = jceOutputStream.toByteArray();
                WSPackageReq wsPackageReq = null;
                // An empty class_name leaves wsPackageReq null, so nothing is sent and no event is
                // raised.
                if (!packageName.isEmpty()) {
                    wsPackageReq = new WSPackageReq();
                    AbstractType abstractType = new AbstractType();
                    abstractType.setTypeName(packageName);
                    abstractType.setData(buffer);
                    wsPackageReq.setData(abstractType);
                    wsPackageReq.setAppUserDesc(UserDescBuilder.buildUserDesc(context));
                }

                WebSocketManager webSocketManager = WebSocketManager.getInstance();
                if (wsPackageReq != null) {
                    // The manager is a shared singleton. The current holder's listener is copied
                    // onto it so that replies decoded in onResponseData reach this router's
                    // listener.
                    webSocketManager.listener = websocketImpl.listener;
                    com.tencent.translator.utils.LogUtil.e("WebSocketManager", " mListener = " + webSocketManager.listener + " mWebSocket = " + WebSocketManager.webSocket);
                    WebSocket socket = WebSocketManager.webSocket;
                    // If no successful connect has stored a socket yet, the listener receives 2102
                    // with errCode -999 and the request is dropped.
                    if (socket == null) {
                        if (webSocketManager.listener != null) {
                            HashMap<String, Object> errorInfo = new HashMap<String, Object>();
                            errorInfo.put("errCode", Integer.valueOf(-999));
                            webSocketManager.listener.onEvent(2102, errorInfo);
                        }

                        com.tencent.translator.utils.LogUtil.e("WebSocketManager", " ===websocket is null===");
                    } else {
                        // A failure while encoding or sending is only logged; this path raises no
                        // error event.
                        try {
                            byte[] reqBuffer = WebSocketManager.serializeRequest(wsPackageReq);
                            socket.send(reqBuffer);
                        } catch (Exception e) {
                            LogUtil.e("send data ex : " + e.getMessage());
                        }
                        com.tencent.translator.utils.LogUtil.e("WebSocketManager", " ===websocket send request===" + WebSocketManager.webSocket.isOpen());
                        // Replaces the socket's data callback with one that forwards to
                        // onResponseData, so each incoming chunk is decoded by a single handler.
                        WebSocketManager.webSocket.setDataCallback(new DataCallback() {
                            @Override
                            public void onDataAvailable(DataEmitter emitter, ByteBufferList byteBufferList) {
                                LogUtil.e("request onDataAvailable ....");
                                webSocketManager.onResponseData(byteBufferList);
                            }
                        });
                    }
                }
            }
        } else if (this.engineType == 0 && this.meetingImpl != null) {
            NetworkHttp networkHttp = this.meetingImpl;
            // On the HTTP engine, 2001 stores the meeting id, language and meeting name when
            // present, starts a fresh sid, and schedules pollTask after 500 ms. data must not be
            // null here.
            if (cmdId == 2001) {
                if (data.get("meetingId") != null) {
                    networkHttp.cid = (String) data.get("meetingId");
                }

                if (data.get("language") != null) {
                    networkHttp.sessionToken = (String) data.get("language");
                }

                if (data.get("meetingName") != null) {
                    networkHttp.sessionKey = (String) data.get("meetingName");
                }

                // A dashless random UUID (32 hex characters) becomes the sid. Setting retryCount
                // to -1 makes the first upload's seq 0, because of the pre-increment below.
                networkHttp.lastResult = UUID.randomUUID().toString().replace("-", "");
                networkHttp.retryCount = -1;
                networkHttp.handler.postDelayed(networkHttp.pollTask, 500);
            } else if (cmdId == 2002) {
                // Cancels any pollTask runs still pending on the handler.
                networkHttp.handler.removeCallbacks(networkHttp.pollTask);
            } else if (cmdId == 2003) {
                if (data != null && data.get("language") != null) {
                    String language = (String) data.get("language");
                    // Only a non-empty language that differs from the stored one starts a new sid
                    // and restarts seq. Sending the same language again keeps the current sid and
                    // seq running.
                    if (!TextUtils.isEmpty(language) && !language.equals(networkHttp.sessionToken)) {
                        networkHttp.sessionToken = language;
                        networkHttp.lastResult = UUID.randomUUID().toString().replace("-", "");
                        networkHttp.retryCount = -1;
                    }
                }

                byte[] rawData = (byte[]) data.get("data");
                // Missing or empty bytes skip the upload entirely, so seq is not advanced.
                if (rawData != null && rawData.length != 0) {
                    try {
                        JsonHttpClient httpClient = new JsonHttpClient(new NetworkHttp.UploadCallback(networkHttp));
                        // The increment happens before use, so after a reset the uploads carry seq
                        // 0, 1, 2 and so on.
                        ++networkHttp.retryCount;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("appId", networkHttp.appId);
                        long cur_time = System.currentTimeMillis();
                        params.put("_t", String.valueOf(cur_time));
                        // The token is the MD5 of appId, appSecret and this millisecond timestamp
                        // joined in that order; _t carries the same timestamp.
                        params.put("token", Md5Utils.md5(networkHttp.appId + networkHttp.appSecret + cur_time));
                        params.put("guid", networkHttp.guid);
                        params.put("platform", "Android");
                        params.put("action", "tcRecognize");
                        params.put("requestId", UUID.randomUUID().toString().replace("-", ""));
                        params.put("cid", networkHttp.cid);
                        params.put("sid", networkHttp.lastResult);
                        params.put("source", networkHttp.sessionToken);
                        params.put("meetingName", networkHttp.sessionKey);
                        params.put("voiceEncodeType", 1);
                        params.put("translateTime", "0");
                        params.put("seq", networkHttp.retryCount);
                        // Logged before 'data' is added, so the Base64 payload stays out of the
                        // log.
                        LogUtil.e("sssss", new JSONObject(params).toString());
                        // Flag 2 is Base64.NO_WRAP, which yields one line with no embedded line
                        // breaks inside the JSON value.
                        params.put("data", new String(Base64.encode(rawData, 2)));
                        LogUtil.e("cccc",
                                "==== post content === seq : " + networkHttp.retryCount + "=== source : " +
                                        networkHttp.sessionToken + " cid : " + networkHttp.cid);
                        String jsonHeaders = new JSONObject(params).toString();
                        // Posts the JSON string to baseUrl; the UploadCallback bound to this
                        // holder receives the outcome.
                        httpClient.postJson(networkHttp.baseUrl, jsonHeaders);
                    } catch (Exception e) {
                        // Any exception while building or posting is reported to the listener as
                        // 2102 with errCode -999.
                        e.printStackTrace();
                        if (networkHttp.listener != null) {
                            HashMap<String, Object> errorInfo = new HashMap<String, Object>();
                            errorInfo.put("errCode", Integer.valueOf(-999));
                            networkHttp.listener.onEvent(2102, errorInfo);
                        }
                    }
                }
            } else if (cmdId == 2004) {
                // 2004 changes settings without sending, and seTime must be a Double. Unlike 2003,
                // any language entry here restarts the sid and seq, even when the value is
                // unchanged.
                if (data.get("seTime") != null) {
                    networkHttp.threshold = ((Double) data.get("seTime")).doubleValue();
                }

                if (data.get("meetingId") != null) {
                    networkHttp.cid = (String) data.get("meetingId");
                }

                if (data.get("language") != null) {
                    networkHttp.sessionToken = (String) data.get("language");
                    networkHttp.lastResult = UUID.randomUUID().toString().replace("-", "");
                    networkHttp.retryCount = -1;
                }
            }
        } else if (this.engineType == 2 && this.wupImpl != null) {
            WupImpl wup = this.wupImpl;
            // On this engine, 2001 both configures and sends in one call; every other id is
            // ignored.
            if (cmdId == 2001) {
                wup.methodName = (String) data.get("method_name");
                Object request_instance = data.get("request_instance");
                // Kept on the holder and passed to packet.get as the expected type when the 'rsp'
                // entry is decoded.
                wup.responseInstance = data.get("response_instance");
                wup.context = (Context) data.get("context");

                byte[] body = RequestData.createWupUniPacket(RequestData.getWupServiceName(), wup.methodName,
                        request_instance, wup.context).encode();
                // The encoded packet is posted as application/octet-stream to the WUP URL and
                // handed to the callback below.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), body);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(RequestData.getWupUrl());
                requestBuilder.post(requestBody);
                HttpClient.enqueueRequest(requestBuilder.build(), new Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e) {
                        // A transport failure reports 2102 with no data map.
                        if (wup.listener != null) {
                            LogUtil.e("NetworkWupImpl", "" + e.getMessage());
                            wup.listener.onEvent(2102, null);
                        }
                    }

                    @Override
                    public final void onResponse(Call call, Response response) {
                        if (response != null) {
                            // A response without a body returns silently, so the listener hears
                            // nothing for that request.
                            if (response.body() == null) {
                                return;
                            }

                            try {
                                // 读取响应内容
                                byte[] input = response.body().source().readByteArray();

                                // 处理WUP响应
                                com.qq.wup.packet.WupPacket packet = new com.qq.wup.packet.WupPacket();
                                packet.setEncodeName("UTF-8");
                                packet.decode(input);
                                // The decoded 'rsp' object goes out as 'result' with 2101. Decode
                                // errors drop to the catch block and report 2102.
                                Object result = packet.get("rsp", wup.responseInstance);
                                if (wup.listener != null) {
                                    HashMap<String, Object> event = new HashMap<>();
                                    event.put("result", result);
                                    wup.listener.onEvent(2101, event);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (wup.listener != null) {
                                    LogUtil.e("NetworkWupImpl", "" + e.getMessage());
                                    wup.listener.onEvent(2102, null);
                                }
                            }
                        }
                    }
                });
            }
        } else if (this.engineType == 3 && this.jceImpl != null) {
            ListenerHolder listenerHolder = this.jceImpl;
            // Engine 3 splits the work like engine 1: 2001 stores the Context, 2003 builds and
            // posts a WUP packet, and other ids are ignored.
            if (cmdId == 2001) {
                if (data != null) {
                    listenerHolder.context = (Context) data.get("context");
                }
            } else if (cmdId != 2002 && cmdId == 2003) {
                String method_name_2 = (String) data.get("method_name");
                Object request_instance_2 = data.get("request_instance");
                com.qq.wup.packet.WupPacket request_wup_packet = RequestData.createWupUniPacket(RequestData.getWupServiceName(), method_name_2,
                        request_instance_2, listenerHolder.context);
                // If no packet can be built, the call ends without any event.
                if (request_wup_packet == null) {
                    return;
                }

                byte[] body_2 = request_wup_packet.encode();
                RequestBody requestBody_2 = RequestBody.create(MediaType.parse("application/octet-stream"), body_2);
                Request.Builder requestBuilder_2 =
                        new Request.Builder();
                requestBuilder_2.url(RequestData.getWupUrl());
                requestBuilder_2.post(requestBody_2);
                // The outcome is handled by an EvaluateCallback bound to this holder.
                HttpClient.enqueueRequest(requestBuilder_2.build(), new ListenerHolder.EvaluateCallback(listenerHolder));
            }
        }
    }

    /**
     * Sets the listener only on the current engine's holder. Call it after setEngineType, because
     * rebuilding the holder leaves this listener on the old object.
     */
    public final void setListener(QbEventListener listener) {
        if (this.engineType == 1 && this.websocketImpl != null) {
            this.websocketImpl.listener = listener;
        } else if (this.engineType == 0 && this.meetingImpl != null) {
            this.meetingImpl.listener = listener;
        } else if (this.engineType == 2 && this.wupImpl != null) {
            this.wupImpl.listener = listener;
        } else if (this.engineType == 3 && this.jceImpl != null) {
            this.jceImpl.listener = listener;
        }
    }
}
