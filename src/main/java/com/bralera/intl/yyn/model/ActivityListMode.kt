package com.bralera.intl.yyn.model

import androidx.annotation.Keep

/**
 * One section of the activities list: type is "Repertory" (data is an Activities) or
 * "Monthly Calendar" (data is a List<CalendarTab>).
 */
@Keep
data class ActivityListMode(val type: String?, val data: Any?)
