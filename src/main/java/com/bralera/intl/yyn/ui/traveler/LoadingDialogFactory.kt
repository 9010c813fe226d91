/*
 * Singleton no-argument function object that builds LoadingDialog instances.
 */
package com.bralera.intl.yyn.ui.traveler

import com.bralera.intl.yyn.ui.view.LoadingDialog

/**
 * 加载对话框工厂函数对象。
 */
internal object LoadingDialogFactory: () -> LoadingDialog {
    override fun invoke(): LoadingDialog {
        // Each call creates a new, uncached dialog.
        return LoadingDialog()
    }
}
