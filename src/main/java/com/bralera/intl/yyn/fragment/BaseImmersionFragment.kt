/*
 * Gives fragments an immersive status bar by passing each lifecycle callback on to an
 * ImmersionProxy built in onCreate and keeping the ImmersionBar made in initImmersionBar.
 * Subclasses and bridge tasks style it through getImmersionBar. barMode records the last style
 * applied, so repeated light-mode requests are skipped until the fragment turns invisible. Before
 * initImmersionBar runs, the bar is null and is passed as null to the helpers.
 */
package com.bralera.intl.yyn.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner
import com.gyf.immersionbar.components.ImmersionProxy
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.ImmersionBarUtils.ImmersionListener
import java.util.HashMap

/**
 *
 * 沉浸式状态栏Fragment基类
 *
 */
abstract class BaseImmersionFragment<T : BaseActivity?> : BaseFragment<T>(), ImmersionOwner, ImmersionListener {
    private var lifecycleHelper: ImmersionProxy? = null
    private var immersionBar: ImmersionBar? = null
    //0: 透明模式, 1: 浅色模式, 2: 渐变模式
    private var barMode = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built only here, so a setUserVisibleHint or other forwarded callback arriving before
        // onCreate finds a null proxy and is not passed on.
        lifecycleHelper = ImmersionProxy(this)
        lifecycleHelper?.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycleHelper?.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        lifecycleHelper?.onPause()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        lifecycleHelper?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        lifecycleHelper?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper?.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleHelper?.onConfigurationChanged(newConfig)
    }

    override fun initImmersionBar() {
        // Replaces any earlier bar; getImmersionBar returns null until this has run.
        immersionBar = ImmersionBar.with(this)
    }

    override fun onLazyBeforeView() {

    }

    fun getImmersionBar(): ImmersionBar? {
        return immersionBar
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun onLazyAfterView() {
    }

    override fun onInvisible() {//重置浅色模式标记，以便setLightMode再次生效
        if (barMode == 1) {
            barMode = 0
        }
    }

    override fun onVisible() {

    }

    override fun setTransparentMode(view: View?) {
        // Always applied, whatever the current mode, and it clears the light-mode flag so a later
        // setLightMode takes effect again.
        barMode = 0
        ImmersionBarUtils.setupStatusBar(immersionBar, view)
    }

    override fun setTransitionMode(titlebar: View, offset: Float) {
        // Mode 2 also counts as not light, so the next setLightMode call applies the color bar
        // again.
        barMode = 2
        ImmersionBarUtils.setupStatusBarTransform(immersionBar, titlebar, offset)
    }

    override fun setLightMode(view: View?) {
        // A second call while already in mode 1 does nothing, even with a different view, until
        // onInvisible or another mode resets barMode.
        if (barMode != 1) {
            barMode = 1
            ImmersionBarUtils.setupColorStatusBar(immersionBar, view)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    //子类可覆写这个方法 控制缓存布局的手动销毁

    open fun clearViewCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Any,Any>? = null
}
