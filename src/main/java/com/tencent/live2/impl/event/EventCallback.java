/*
 * Abstract callback that delivers raw data bundles and event codes with their parameter bundles.
 */
package com.tencent.live2.impl.event;

import android.os.Bundle;

import com.tencent.live2.BaseCallback;

public abstract class EventCallback extends BaseCallback {
    public abstract void onData(Bundle data);

    public abstract void onEvent(int eventCode, Bundle params);
}
