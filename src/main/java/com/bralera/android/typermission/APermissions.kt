/*
 * Requests runtime permissions by routing each call through a PermissionsFragment attached to the
 * FragmentManager given in the Builder. The constructor finds or adds that fragment and hands it
 * the Builder's callback and permission list. Before delegating, request and
 * startSettings4Permissions restore either value if the fragment no longer holds it.
 */
package com.bralera.android.typermission

import androidx.fragment.app.FragmentManager

/**
 * 动态权限申请工具类
 *
 */
@Suppress("DEPRECATION")
class APermissions(builder: APermissions.Builder) {

    private var mFragment: PermissionsFragment? = null
    private var mBuilder: Builder
    private var mManager: FragmentManager

    /**
     * setManager and setPermissions must be called on the Builder before this, because both fields
     * are lateinit and reading them unset throws.
     */
    init {
        this.mManager = builder.getManager()
        this.mBuilder = builder
        // The fragment tag is the class name, so a fragment added by an earlier instance on the
        // same manager is found and reused.
        val tag = APermissions::class.java.name
        mFragment = mManager.findFragmentByTag(tag) as PermissionsFragment?
        mFragment = if (mFragment != null) {
            mFragment!!.setCallback(builder.getCallback())
            mFragment!!.setPermissions(builder.getPermissions())
            mFragment
        } else {
            val grantedFragment = PermissionsFragment(builder.getCallback(),
                    builder.getPermissions())
            mManager.beginTransaction()
                    .add(grantedFragment, tag).commitAllowingStateLoss()
            // Running pending transactions attaches the new fragment at once instead of on a later
            // frame.
            mManager.executePendingTransactions()
            grantedFragment
        }
    }

    /**
     * 请求权限。
     */
    fun request() {
        if (mFragment != null) {
            // A callback or permission list that is missing on the fragment is taken again from
            // the Builder before the request runs.
            if (!mFragment!!.callbackNotNull()) {
                mFragment!!.setCallback(mBuilder.getCallback())
            }
            if (!mFragment!!.permissionsNotNull()) {
                mFragment!!.setPermissions(mBuilder.getPermissions())
            }
            mFragment!!.request()
        }
    }

    /**
     * 跳转到应用的权限设置页面。
     */
    fun startSettings4Permissions() {
        if (mFragment != null) {
            if (!mFragment!!.callbackNotNull()) {
                mFragment!!.setCallback(mBuilder.getCallback())
            }
            if (!mFragment!!.permissionsNotNull()) {
                mFragment!!.setPermissions(mBuilder.getPermissions())
            }
            mFragment!!.startSettings4Permissions()
        }
    }

    /**
     * Collects the manager, the permissions and an optional callback; each setter returns the
     * builder so that calls can be chained.
     */
    open class Builder {

        private var callback: Callback? = null
        private lateinit var manager: FragmentManager
        private lateinit var permissions: Array<out String>

        fun getCallback(): Callback? = callback

        fun getManager(): FragmentManager = manager

        fun getPermissions(): Array<out String> = permissions

        fun setManager(manager: FragmentManager): APermissions.Builder {
            this.manager = manager
            return this
        }

        fun setPermissions(vararg permissions: String): APermissions.Builder {
            this.permissions = permissions
            return this
        }

        fun setCallback(callback: Callback?): APermissions.Builder {
            this.callback = callback
            return this
        }
    }

    /**
     * Every method has an empty default, so an implementer overrides only the outcomes it needs.
     */
    interface Callback {

        fun onGranted() {}

        fun onDenied(denyList: List<String>) {}

        fun onResultGranted() {}

        fun onResultDenied(denyList: List<String>) {}
    }

    companion object
}
