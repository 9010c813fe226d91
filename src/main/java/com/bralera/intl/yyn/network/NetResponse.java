/*
 * Response model; @Keep stops shrinkers removing or renaming it before Gson parses it.
 */
package com.bralera.intl.yyn.network;

import androidx.annotation.Keep;

import com.bralera.android.yynnetwork.model.BaseResponse;

@Keep
public class NetResponse extends BaseResponse {
}
