/*
 * Adds no fields or methods to TravelUser, so it behaves exactly like its parent.
 */
package com.bralera.intl.yyn.model.user;

public class QQTravelUser extends TravelUser {
}
