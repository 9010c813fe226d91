/*
 * Holds a listener and passes it decoded speech-evaluation results from an OkHttp response.
 * EvaluateCallback reads the response body as a WUP packet and takes its "rsp" entry. When the
 * status is 0, it calls the holder's listener with event 2101 and the result under "result".
 */
package com.tencent.translator.module.network;

import android.content.Context;

import com.tencent.translator.QB.AppSpeechEvaluateRspV2;
import com.tencent.translator.module.QbEventListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ListenerHolder {
    Context context;

    QbEventListener listener = null;

    static final class EvaluateCallback implements Callback {

        final ListenerHolder holder;

        EvaluateCallback(ListenerHolder listenerHolder) {
            this.holder = listenerHolder;
        }

        /**
         * Network failures are dropped without telling the listener.
         */
        @Override
        public final void onFailure(Call call, IOException e) {

        }

        @Override
        public final void onResponse(Call call, Response response) {
            // Non-success responses and responses without a body are ignored.
            if (response != null && response.body() != null && response.isSuccessful()) {
                try {
                    byte[] bytes = response.body().source().readByteArray();
                    com.qq.wup.packet.WupPacket jceStream = new com.qq.wup.packet.WupPacket();
                    jceStream.setEncodeName("UTF-8");
                    jceStream.decode(bytes);
                    AppSpeechEvaluateRspV2 result =
                            jceStream.get("rsp",
                                    new AppSpeechEvaluateRspV2());
                    if (result == null) {
                        return;
                    } else {
                        // A non-zero status, or a null listener, ends handling without an event.
                        if (result.getEvaStatus() != 0) {
                            return;
                        } else if (result.getEvaStatus() == 0 && holder.listener != null) {
                            HashMap map = new HashMap();
                            map.put("result", result);
                            holder.listener.onEvent(2101, map);
                        }
                    }
                } catch (Exception e) {
                    // Decode errors and exceptions thrown by the listener are only printed.
                    e.printStackTrace();
                }

            }
        }
    }
}
