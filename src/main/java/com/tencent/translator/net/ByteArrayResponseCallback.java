/*
 * Adapts an OkHttp Callback so that a JsonHttpClient's ResponseCallback gets the raw response body
 * as a byte array, or the exception on failure. The client's callback field is read on each event,
 * so a null callback drops the result.
 */
package com.tencent.translator.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 以字节数组形式回调响应体
 */
public final class ByteArrayResponseCallback
        implements Callback
{
    final JsonHttpClient client;

    public ByteArrayResponseCallback(JsonHttpClient client)
    {
        this.client = client;
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        ResponseCallback callback = client.callback;
        if (callback != null)
        {
            callback.reqFail(e);
        }
    }

    @Override
    public final void onResponse(Call call, Response response)
    {
        ResponseCallback callback = client.callback;
        if (callback != null)
        {
            // Any exception while reading the body, or thrown by reqSuccess itself, is passed to
            // reqFail.
            try
            {
                callback.reqSuccess(response.body().source().readByteArray());
            }
            catch (Exception e)
            {
                client.callback.reqFail(e);
            }
        }
    }
}
