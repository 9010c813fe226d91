/*
 * Picks the pass an initializer runs in: SyncInitManager's own, or AsyncInitManager's background
 * thread.
 */
package com.bralera.android.abase.startup;

/**
 * 初始化方式：同步或异步
 */
public enum StartType {
    INIT_TYPE_SYNC,
    INIT_TYPE_ASYNC
}
