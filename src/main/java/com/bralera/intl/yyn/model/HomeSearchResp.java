/*
 * Response wrapper whose data payload is a HomeSearchModel, exposed only through a getter.
 */
package com.bralera.intl.yyn.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

@Keep
public class HomeSearchResp extends NetResponse {
	private HomeSearchModel data;

	public HomeSearchModel getData() {
		return data;
	}
}
