/*
 * Counts clicks that each follow the previous one within 500 ms, and calls onMultiClick once that
 * count reaches the threshold given to the constructor. The count is not reset after firing, so
 * each further quick click fires again until a pause longer than 500 ms.
 */
package com.bralera.intl.yyn.listener2;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 连续点击（每两次点击间隔不超过500毫秒）次数达到阈值时回调
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private int clickCount = 0;
    // 上次点击的时间
    private long lastClickTime = 0;

    private int clickThreshold;
    public DebouncedClickListener(int clickThreshold) {
        this.clickThreshold = clickThreshold;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With threshold 3, clicks at 0, 300 and 700 ms count 1, 2 and 3, and the third one fires;
        // a gap over 500 ms restarts the count at 1.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            clickCount = 1;
        } else {
            clickCount++;
        }
        lastClickTime = System.currentTimeMillis();
        if(clickCount >= clickThreshold) {
            onMultiClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onMultiClick(View v);
}
