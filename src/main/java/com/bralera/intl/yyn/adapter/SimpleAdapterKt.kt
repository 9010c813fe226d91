/*
 * Gives a RecyclerView a layout manager and a new SimpleAdapter over the given list, then installs
 * that adapter on the view and returns it for further setup.
 */
package com.bralera.intl.yyn.adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun <T> RecyclerView.bind(items: List<T>): SimpleAdapter<T> {
    layoutManager = LinearLayoutManager(context)
    val adapter = SimpleAdapter(items, this)
    this.adapter = adapter
    return adapter
}

fun <T> RecyclerView.bind(items: List<T>, @LayoutRes layoutId: Int, singleBind: View.(T) -> Unit): SimpleAdapter<T> {
    layoutManager = LinearLayoutManager(context)
    return SimpleAdapter(items, this).apply {
        // The always-true predicate makes this layout match every item, so all rows use layoutId
        // and singleBind.
        map(layoutId, { true }, singleBind)
        this@bind.adapter = this
    }
}

fun <T> RecyclerView.bindGrid(items: List<T>, spanCount: Int, @LayoutRes layoutId: Int, singleBind: View.(T) -> Unit): SimpleAdapter<T> {
    layoutManager = GridLayoutManager(context, spanCount)
    return SimpleAdapter(items, this).apply {
        map(layoutId, { true }, singleBind)
        this@bindGrid.adapter = this
    }
}

/**
 * Does nothing when the current adapter is null or is not a SimpleAdapter.
 */
fun <T> RecyclerView.clear() {
    (adapter as? SimpleAdapter<*>)?.clear()
}
