package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.model.Rescue;
import com.bralera.intl.yyn.network.NetResponse;

import java.util.List;

/**
 * Response of uc/user/rescue: the emergency contacts (service, police, hospital) in display order.
 */
@Keep
public class RescueResp extends NetResponse {

    /**
     * Here data is a JSON array, not an object, so the list is the field itself.
     */
    private List<Rescue> data;

    public List<Rescue> getData() {
        return data;
    }
}
