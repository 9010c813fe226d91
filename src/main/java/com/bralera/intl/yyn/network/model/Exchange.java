package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

import com.bralera.intl.yyn.network.NetResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Response of essentials/api/exchange: for each base currency code, the rates into the other
 * currencies.
 */
@Keep
public class Exchange extends NetResponse {

    /**
     * LinkedHashMap keeps the base currencies in the order the JSON lists them; a plain HashMap
     * would not.
     */
    private LinkedHashMap<String, ArrayList<ExchangeData>> data;

    public LinkedHashMap<String, ArrayList<ExchangeData>> getData() {
        return data;
    }
}
