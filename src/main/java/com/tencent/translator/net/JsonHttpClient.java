/*
 * Posts a JSON string to a URL through the shared HttpClient queue and reports the outcome to the
 * ResponseCallback given at construction: the body as a String on success, the IOException on
 * failure. The callback field is package-visible so ByteArrayResponseCallback can read it too;
 * when it is null, results are dropped.
 */
package com.tencent.translator.net;

import java.io.IOException;

import com.tencent.translator.utils.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于OKhttp包装采用JSON请求URL，请求JSON体
 */
public final class JsonHttpClient
{

    ResponseCallback callback;


    public JsonHttpClient(ResponseCallback callback)
    {
        this.callback = callback;
    }

    public final void postJson(String url, String json)
    {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request.Builder builder = new Request.Builder();
        builder.header("Content-Type", "application/json");
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();

        HttpClient.enqueueRequest(request, new Callback()
        {
            @Override
            public final void onFailure(Call call, IOException e)
            {
                if (callback != null)
                {
                    callback.reqFail(e);
                }
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException
            {
                if (callback != null)
                {
                    // OkHttp calls onResponse for any HTTP status, so error statuses also reach
                    // reqSuccess; an IOException while reading the body propagates out of this
                    // method.
                    callback.reqSuccess(response.body().string());
                }
            }
        });
    }

}
