/*
 * A NetResponse wrapper that carries a TravelUser as its data. It also reads two error codes from
 * the inherited getErrorcode as boolean checks.
 */
package com.bralera.intl.yyn.model.user;

import com.bralera.intl.yyn.network.NetResponse;

public class TravelUserResp extends NetResponse {

    private TravelUser data;

    public TravelUser getData() {
        return data;
    }
    public boolean isLowCreditRating(){
        // True only for error code 20010.
        return getErrorcode() == 20010;
    }

    public boolean isRegister() {
        // True for every error code except 20001. For example, 0 gives true and 20001 gives false.
        return getErrorcode() != 20001;
    }

    public void setData(TravelUser data) {
        this.data = data;
    }

}
