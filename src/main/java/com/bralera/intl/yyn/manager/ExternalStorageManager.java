/*
 * Tracks whether external storage is mounted for writing. init reads the current state and
 * registers a receiver for mount and unmount broadcasts, and each broadcast re-reads the state.
 * clear unregisters the receiver. isExternalStorageWritable only returns the cached flag.
 */
package com.bralera.intl.yyn.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

public enum ExternalStorageManager {
    INSTANCE;

    /**
     * volatile so that threads other than the one running the receiver see the latest value.
     */
    private volatile boolean mIsExternalStorageWritable;
    private StorageStateReceiver mExternalStorageReceiver;

    public void clear(Application application) {
        if (mExternalStorageReceiver != null) {
            // Nulled after unregistering so that a second clear skips the call, since
            // unregistering twice would throw IllegalArgumentException.
            application.unregisterReceiver(mExternalStorageReceiver);
            mExternalStorageReceiver = null;
        }
    }

    public void init(Application application) {
        CheckExternalStorageWritable();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        application.registerReceiver(mExternalStorageReceiver = new StorageStateReceiver(), filter);
    }

    private void CheckExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount or any other state gives false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mIsExternalStorageWritable = true;
        } else {
            mIsExternalStorageWritable = false;
        }
    }

    public boolean isExternalStorageWritable() {
        return mIsExternalStorageWritable;
    }

    @Override
    public String toString() {
        return "ExternalStorageManager{" +
                "mIsExternalStorageWritable=" + mIsExternalStorageWritable +
                '}';
    }

    private static class StorageStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ExternalStorageManager.INSTANCE.CheckExternalStorageWritable();
        }
    }

}
