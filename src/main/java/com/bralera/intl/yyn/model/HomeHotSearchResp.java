/*
 * Response wrapper whose data payload is a HomeHotSearch, exposed only through a getter.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

@Keep
public class HomeHotSearchResp extends NetResponse {
	private HomeHotSearch data;

	public HomeHotSearch getData() {
		return data;
	}
}
