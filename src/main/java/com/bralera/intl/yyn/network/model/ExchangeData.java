package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * One rate: how much of currency_code one unit of the base currency buys.
 */
@Keep
public class ExchangeData {

    private String currency_code;
    /**
     * Boxed, so it is null when the rate is missing; unboxing it unchecked throws. With rate 7.1,
     * 10 units of the base buy 71 of currency_code.
     */
    private Float rate;

    public String getCurrency_code() {
        return currency_code;
    }

    public Float getRate() {
        return rate;
    }
}
