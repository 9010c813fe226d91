package com.bralera.intl.yyn.model

import androidx.annotation.Keep

/**
 * One tab of the monthly calendar: its label ("All" or a month key), whether it has activities
 * (shows the marker), whether it is the selected tab, and its activities.
 */
@Keep
data class CalendarTab(
    val tab: String?,
    val hasData: Boolean,
    var isSelected: Boolean,
    val data: List<CalendarActivity>
)
