/*
 * init() has an empty body, so calling it does nothing.
 */
package com.bralera.intl.yyn.manager;

public final class ManagerInitializer {

    public static void init() {
    }
}
