/*
 * Base Application that stores itself in the static INSTANCE during onCreate. It then runs the
 * sync and then the async initializer components through AppInitializer, unless a subclass
 * overrides lazyInitial to return true.
 */
package com.bralera.android.abase.core

import android.app.Application
import android.util.Log
import androidx.startup.AppInitializer
import com.bralera.android.abase.startup.AsyncInitManager
import com.bralera.android.abase.startup.SyncInitManager

open class BaseApp : Application() {

    companion object {
        //在启动框架的app子类中获取
        lateinit var INSTANCE: BaseApp
    }

    override fun onCreate() {
        Log.d("Initializer", "Application onCreate ...")

        // Assigned before super.onCreate, so code running inside that call can already read
        // INSTANCE.
        INSTANCE = this
        super.onCreate()

        //主动进行初始化
        if (!lazyInitial()) {
            initial()
        }
    }

    /**
     * 主动初始化AppStartup框架中注册的Initializer
     */
    open fun initial() {
        AppInitializer.getInstance(this).apply {
            initializeComponent(SyncInitManager::class.java)
            initializeComponent(AsyncInitManager::class.java)
        }
    }

    /**
     * 不触发主动初始化框架
     */
    open fun lazyInitial(): Boolean {
        return false
    }

}
