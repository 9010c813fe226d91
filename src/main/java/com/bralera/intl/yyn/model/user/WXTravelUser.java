/*
 * Adds no state to TravelUser. Its empty public constructor just runs the parent's no-arg
 * constructor.
 */
package com.bralera.intl.yyn.model.user;

import androidx.annotation.Keep;

@Keep
public class WXTravelUser extends TravelUser {

    public WXTravelUser(){

    }
}
