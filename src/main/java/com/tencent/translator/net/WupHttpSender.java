/*
 * Sends a JceStruct as a WUP packet over HTTP and decodes the reply for a WupCallback. send
 * encodes the request under the service name from RequestData and the given packet name. It posts
 * the packet as an octet stream through the shared HttpClient queue, then decodes the response
 * body as UTF-8 and reads its rsp entry. The callback gets onSuccess with that entry, or onFailure
 * on a network error, a decode error or a null entry; a null callback drops both.
 */
package com.tencent.translator.net;

import com.qq.taf.jce.JceStruct;
import com.tencent.translator.entity.RequestData;
import com.tencent.translator.utils.HttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * WUP协议消息发送
 */
public final class WupHttpSender
{

    private static final WupHttpSender instance = new WupHttpSender();


    private WupHttpSender()
    {
    }

    public static void send(String url, JceStruct request, String upPacketName, final JceStruct response,
            final WupCallback callback)
    {
        // upPacketName names the request entry inside the packet; the encoded bytes form the whole
        // HTTP body.
        byte[] data = RequestData.createWupUniPacket(RequestData.getWupServiceName(), upPacketName,
                request).encode();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), data);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        Request request1 = builder.build();

        HttpClient.enqueueRequest(request1, new Callback()
        {
            @Override
            public final void onFailure(Call call, IOException e1)
            {
                if (callback != null)
                {
                    callback.onFailure();
                }
            }

            @Override
            public final void onResponse(Call call, Response response1) throws IOException
            {
                // A null response returns without calling the callback, so in that case neither
                // onSuccess nor onFailure fires.
                if (response1 == null)
                {
                    return;
                }
                JceStruct result;
                try
                {
                    byte[] data1 = response1.body().source().readByteArray();

                    com.qq.wup.packet.WupPacket decoder = new com.qq.wup.packet.WupPacket();
                    // The charset is set before decode so that strings in the reply are read as
                    // UTF-8.
                    decoder.setEncodeName("UTF-8");
                    decoder.decode(data1);

                    // The decoded "rsp" entry is read with response passed in; a null result or a
                    // body that cannot be read or decoded counts as failure.
                    result = decoder.get("rsp", response);
                }
                catch (Exception e)
                {
                    result = null;
                }
                // Success needs a non-null rsp entry; both outcomes are skipped when callback is
                // null.
                if (result != null)
                {
                    if (callback != null)
                    {
                        callback.onSuccess(result);
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.onFailure();
                    }
                }
            }
        });
    }

}
