package com.bralera.intl.yyn.utils

/**
 * dp to px with the screen density, for Kotlin callers that hold an Int or a Float.
 */
fun dpToPx(dp: Number): Float = DimensionUtil.dpToPx(dp.toFloat())
