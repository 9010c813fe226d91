package com.bralera.android.abase.startup;

import android.content.Context;

/**
 * Initializer
 */
public interface Initializer {
    /**
     * 初始化
     *
     * @param context 上下文
     */
    boolean init(Context context);
}
