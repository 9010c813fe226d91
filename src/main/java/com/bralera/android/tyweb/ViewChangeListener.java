/*
 * Callback interface whose single method receives four int values when a view changes.
 */
package com.bralera.android.tyweb;

/**
 * ViewChangeListener
 */
public interface ViewChangeListener {
    void onChanged(int left, int top, int val, int startVal);
}
