/*
 * Smooth-scrolls so the target's start lands at the box start plus offset, ignoring both ends and
 * the snap preference. For example, viewStart 300, boxStart 0 and offset 0 give dt −300.
 */
package com.bralera.intl.yyn.home.viewproviders.sections

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class OffsetSmoothScroller(
    context: Context,
    private val offset: Int
) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        return boxStart - viewStart + offset
    }
}
