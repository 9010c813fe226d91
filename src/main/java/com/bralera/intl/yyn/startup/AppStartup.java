/*
 * Two static hooks: initApplication receives the Application, and onFragmentEvent receives a
 * BaseFragment.
 */
package com.bralera.intl.yyn.startup;

import android.app.Application;

import com.bralera.intl.yyn.fragment.BaseFragment;

public class AppStartup {

    public static void initApplication(final Application application) {
    }

    public static void onFragmentEvent(BaseFragment fragment) {
    }
}
