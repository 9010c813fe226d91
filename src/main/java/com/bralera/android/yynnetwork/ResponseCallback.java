/*
 * Retrofit callback base that sorts each outcome into overridable hooks. When canceled is true,
 * both entry points return early; otherwise they run the dispatch between onStart and onFinish. A
 * valid response with code 0 goes to onSuccess, and errorcode 20002 goes to onTokenInvalid. Every
 * other response goes to onResponseFailed and is logged. Transport failures go to onError when
 * there is no network; otherwise they go to onResponseFailed. For JSON parse errors the failure
 * carries a model built from the response class, which the constructor resolves by reflection.
 */
package com.bralera.android.yynnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.bralera.android.tynetwork.exception.NoNetworkException;
import com.bralera.android.yynnetwork.model.BaseResponse;
import com.bralera.android.yynnetwork.util.HttpResponses;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import timber.log.Timber;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback<T extends BaseResponse> implements Callback<T>
{
    private Class<T> responseClass;
    private boolean canceled;

    public ResponseCallback()
    {
        try
        {
            // The class is read from the generic superclass of the runtime class, so T is found
            // only for a subclass with a concrete argument, e.g. new
            // ResponseCallback<UserResp>(){} gives UserResp. A plain new ResponseCallback<>()
            // gives BaseResponse, and any exception leaves the field null.
            responseClass = resolveResponseClass(getClass());
        }
        catch (Exception e)
        {
            Timber.e(e);
        }
    }

    @Override
    public final void onResponse(@NonNull Call<T> call, @NonNull Response<T> response)
    {
        if (canceled)
        {
            return;
        }

        onStart();

        // 业务码为0时视为成功
        if (HttpResponses.isValidResponse(response) && response.body().getCode() == 0)
        {
            onSuccess(call, response);
        }
        else
        {
            // Reached when the response is invalid or its code is non-zero; validity is checked
            // again so a null body is never dereferenced.
            if (HttpResponses.isValidResponse(response) && response.body().getErrorcode() == 20002)
            {
                // token无效
                onTokenInvalid(call, response);
            }
            else
            {
                onResponseFailed(call, response);
            }
            try
            {
                String respStr = "";
                // The body can be null on an HTTP error status. The log step runs after the
                // failure hook inside try, so a logging error cannot skip onFinish.
                if (response.body() != null)
                {
                    respStr = String.format("ret = %s\terrorCode = %s\tmsg = %s", response.body().getCode(), response.body().getErrorcode(), response.body().getMsg());
                }
                Timber.tag("http_request").e("REQUEST : %s\nRESPONSE : %s", call.request().url().toString(), respStr);
            }
            catch (Exception e)
            {
                Timber.e(e);
            }
        }

        onFinish();
    }

    @Override
    public final void onFailure(@NonNull Call<T> call, @NonNull Throwable t)
    {
        // Logging happens before the canceled check, so failures of canceled calls are still
        // logged.
        Timber.tag("http_request").e(t);

        if (canceled)
        {
            return;
        }

        onStart();

        if (t instanceof NoNetworkException)
        {
            onError(call, t);
        }
        else if (t instanceof JsonSyntaxException)
        {
            T model = null;
            if (responseClass != null)
            {
                try
                {
                    // This needs an accessible no-arg constructor. If responseClass is null or
                    // instantiation fails, model stays null and onResponseFailed receives a
                    // success Response with a null body.
                    model = responseClass.newInstance();
                    model.setCode(-1);
                    model.setLocalErrorCode(999); // 自定义错误码
                    model.setMsg("数据解析错误");
                }
                catch (InstantiationException e)
                {
                    Timber.e(e);
                }
                catch (IllegalAccessException e)
                {
                    Timber.e(e);
                }
            }
            onResponseFailed(call, Response.success(model));
        }
        else
        {
            // Any other failure passes a null response, which the onResponseFailed contract
            // allows.
            onResponseFailed(call, null);
        }

        onFinish();
    }

    protected void onStart()
    {

    }

    protected void onFinish()
    {

    }

    /**
     * 网络未连接
     *
     * @param call 请求对象
     * @param t    异常对象
     */
    protected void onError(@NonNull Call<T> call, @NonNull Throwable t)
    {

    }

    /**
     * 请求结果为失败或者数据校验失败
     *
     * @param call     请求对象
     * @param response 请求结果，可能为null
     */
    protected void onResponseFailed(@NonNull Call<T> call, @Nullable Response<T> response)
    {

    }

    protected void onTokenInvalid(@NonNull Call<T> call, @NonNull Response<T> response)
    {

    }

    /**
     * 请求结果为成功或者数据校验成功
     *
     * @param call     请求对象
     * @param response 请求成功时的结果
     */
    protected void onSuccess(@NonNull Call<T> call, @NonNull Response<T> response)
    {

    }

    /**
     * 获取T的实际类型
     *
     * @param cla 继承于ResponseCallback的类
     * @return 获取T的实际类型
     */
    private Class resolveResponseClass(Class cla)
    {
        Type type = cla.getGenericSuperclass();
        if (!(type instanceof ParameterizedType))
        {
            //当只有ResponseCallback<>,即ResponseCallback没有类型参数<T extends BaseResponse>
            return BaseResponse.class;
        }

        ParameterizedType aType = (ParameterizedType) type;
        Type[] typeArguments = aType.getActualTypeArguments();
        if (!(typeArguments[0] instanceof Class))
        {
            //当ResponseCallback的正常的类型参数不能通过反射转化为类,即ResponseCallback<T extends BaseResponse>不能转化为类,可能有泛型
            return BaseResponse.class;
        }

        return (Class) typeArguments[0];
    }
}
