package com.bralera.intl.yyn.model

import androidx.annotation.Keep

/**
 * Footer row appended after a calendar tab's activities; it shows the empty state when it is the
 * only row. The callers always pass null.
 */
@Keep
data class CalendarEnd(val data: Any?)
