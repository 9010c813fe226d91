/*
 * Wraps an APermissions request so that a final denial shows the settings dialog from
 * PermissionsDialogUtils. Callers obtain a Builder through from(), set permissions, scene,
 * listener and flags, call build(), then request(). The initializer swaps the builder's listener
 * for a wrapper that forwards every callback to the caller's listener. On onResultDenied the
 * wrapper also shows the dialog, where confirming opens app settings and cancelling can finish the
 * activity. In both cases the outcome then goes to resultCallback.
 */
package com.bralera.intl.yyn.utils.permissions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bralera.android.typermission.APermissions
import com.bralera.intl.yyn.ui.view.CommonDialog

class YYNPermissions internal constructor(builder: Builder) {

    private var aPermissions: APermissions? = run {

        // Wraps the caller's listener so that a final denial offers the settings dialog
        val originalListener = builder.listener
        builder.setListener(object: APermissions.Callback {
            override fun onGranted() {
                originalListener?.onGranted()
            }

            override fun onResultDenied(denyList: List<String>) {
                originalListener?.onResultDenied(denyList)
                PermissionsDialogUtils.showDialog(builder.scene, denyList, builder.manager, object : CommonDialog.Callback {
                    override fun onGranted() {
                        // This callback runs only after request() has used aPermissions, so the
                        // property is already set here.
                        startSettings4Permissions()
                        builder.resultCallback?.onGranted()
                    }

                    override fun onDenied() {
                        // finishOnDeny is nullable and is compared with true, so null behaves like
                        // false; a null activity is skipped.
                        if (builder.finishOnDeny == true) {
                            builder.activity?.finish()
                        }
                        builder.resultCallback?.onDenied()
                    }
                })
            }

            override fun onDenied(denyList: List<String>) {
                originalListener?.onDenied(denyList)
            }

            override fun onResultGranted() {
                originalListener?.onResultGranted()
            }
        })

        val preBuilder = APermissions.Builder()
        preBuilder.setManager(builder.manager)
        // builder.listener has already been replaced above, so APermissions receives the wrapper.
        // Moving setListener after this line would bypass the settings dialog.
        preBuilder.setCallback(builder.listener)
        // permissions is lateinit, so building without calling permissions() throws
        // UninitializedPropertyAccessException here.
        preBuilder.setPermissions(*builder.permissions)
        APermissions(preBuilder)
    }

    fun request() {
        aPermissions?.request()
    }

    fun startSettings4Permissions() {
        aPermissions?.startSettings4Permissions()

    }

    companion object {
        @JvmStatic
        fun from(activity: FragmentActivity): Builder {
            return Builder(activity)
        }

        fun from(fragment: Fragment): Builder {
            return Builder(fragment)
        }
    }

    class Builder() {
        lateinit var permissions: Array<String>
        /**
         * JvmSynthetic hides these setters from Java, so Java callers go through the fluent
         * setListener and setScene.
         */
        @set:JvmSynthetic var listener: APermissions.Callback? = null
        @set:JvmSynthetic var scene: String = ""

        var activity: FragmentActivity? = null
        lateinit var manager: FragmentManager
        var finishOnDeny: Boolean? = false
        /**
         * resultCallback has no fluent setter and is assigned directly. It receives the settings
         * dialog's outcome after that dialog closes.
         */
        var resultCallback: CommonDialog.Callback? = null

        constructor(fragment: Fragment) : this() {
            // A fragment uses its child fragment manager, and activity stays null if the fragment
            // is not attached.
            manager = fragment.childFragmentManager
            activity = fragment.activity
        }

        constructor(activity: FragmentActivity) : this() {
            manager = activity.supportFragmentManager
            this.activity = activity
        }

        fun permissions(vararg permissions: String) : Builder {
            this.permissions = permissions as Array<String>
            return this
        }

        fun setScene(scene: String): Builder {
            this.scene = scene
            return this
        }

        fun setListener(callback: APermissions.Callback): Builder {
            this.listener = callback
            return this
        }

        fun setFinishOnDeny(finishOnDeny: Boolean): Builder {
            this.finishOnDeny = finishOnDeny
            return this
        }

        fun build(): YYNPermissions {
            return YYNPermissions(this)
        }
    }
}
