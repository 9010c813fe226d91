/*
 * Exposes one adapter's mCommentItemListener as a mutable Kotlin property reference bound to that
 * instance. get and set read and write the field on the receiver, while name, owner and signature
 * describe the property for reflection.
 */
package com.bralera.intl.yyn.adapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class CommentListAdapterPropertyReference(receiver: CommentListAdapter) : MutablePropertyReference0(receiver) {
    override val name: String
        get() {
            return "mCommentItemListener"
        }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CommentListAdapter::class.java)
    }

    override fun getSignature(): String {
        // Names the JVM getter and its return type, the nested CommentItemListener of
        // CommentListAdapter.
        return "getMCommentItemListener()Lcom/bralera/intl/yyn/adapter/CommentListAdapter\$CommentItemListener;"
    }

    override fun get(): Any? {
        return (receiver as CommentListAdapter).mCommentItemListener
    }

    /**
     * The cast throws ClassCastException for any non-null value that is not an
     * CommentItemListener; null is allowed.
     */
    override fun set(value: Any?) {
        (receiver as CommentListAdapter).mCommentItemListener = value as CommentListAdapter.CommentItemListener?
    }
}
