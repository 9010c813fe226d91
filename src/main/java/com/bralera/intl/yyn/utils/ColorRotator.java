/*
 * Hands out ten color resource ids in a fixed cycle, color_1 through color_10 and back again, from
 * static state shared by all callers with no locking.
 */
package com.bralera.intl.yyn.utils;

import androidx.annotation.ColorRes;

import com.bralera.intl.yyn.R;

/**
 * 依次循环返回颜色
 */
public final class ColorRotator {

    @ColorRes
    private static int[] colors = {
            R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5,
            R.color.color_6, R.color.color_7, R.color.color_8, R.color.color_9, R.color.color_10
    };

    private static int index = 0;

    public static @ColorRes
    int nextColor() {
        int color = colors[index++ % colors.length];
        // The reset keeps index between 0 and 9, so index++ never grows without bound.
        if (index >= colors.length) {
            index = 0;
        }
        return color;
    }
}
