/*
 * Runs a Retrofit call synchronously on whatever thread executes this task. It routes the outcome
 * to one BaseNetRequest: a successful response goes to onResponse, and anything else goes to
 * onFailure.
 */
package com.bralera.intl.yyn.utils;

import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.task.NameRunnable;

import logging.core.Logger;

import retrofit2.Call;
import retrofit2.Response;

final class AsyncRequestTask extends NameRunnable {
    final Call call;
    final BaseNetRequest callback;

    AsyncRequestTask(Call call, BaseNetRequest callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void execute() {
        try {
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                callback.onResponse(call, response);
            } else {
                // For example, a 404 whose message is Not Found is reported as "errorcode:404
                // message:Not Found".
                String errorMsg = (response == null) ? "response is null" : "errorcode:" + response.code() + " message:" + response.message();
                callback.onFailure(call, new Exception(errorMsg));
            }
        } catch (Throwable e) {
            // A throw from onResponse also lands here, so the callback can receive onFailure after
            // onResponse.
            Logger.error(e);
            callback.onFailure(call, e);
        }
    }

    @Override
    public String name() {
        return "asynchronous request data";
    }
}
