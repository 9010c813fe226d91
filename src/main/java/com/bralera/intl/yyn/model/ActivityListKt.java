/*
 * Declares two public string constants, Repertory and Monthly Calendar.
 */
package com.bralera.intl.yyn.model;

public final class ActivityListKt {

     public static final String ACTIVITY = "Repertory";

     public final static String CALENDAR = "Monthly Calendar";
}
