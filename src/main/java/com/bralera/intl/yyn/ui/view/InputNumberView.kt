/*
 * A stepper widget inflates its own layout and moves currentNumber by one, staying within
 * minNumber to maxNumber. Each click must first pass predicate. An accepted step updates the
 * number, whose observable delegate rewrites the content text, and then reports to
 * onInputNumberChanged. Analytics tracks every click, even one that changes nothing.
 */
package com.bralera.intl.yyn.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.R
import kotlin.properties.Delegates

class InputNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.detail_view_input_number, this, true)

        findViewById<TextView>(R.id.number_reduce_tv).setOnClickListener {
            // Example: with currentNumber equal to minNumber (0), the reduce click only tracks.
            if (predicate() && currentNumber - 1 >= minNumber) {
                currentNumber -= 1
                onInputNumberChanged(currentNumber)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.number_add_tv).setOnClickListener {
            if (predicate() && currentNumber + 1 <= maxNumber) {
                currentNumber += 1
                onInputNumberChanged(currentNumber)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    var minNumber = 0
    var maxNumber = Integer.MAX_VALUE
    /**
     * The starting value is read from minNumber once, at construction, and the text is written
     * only on later assignments.
     */
    var currentNumber: Int by Delegates.observable(minNumber) { _, old, new ->
        findViewById<TextView>(R.id.number_content_tv).text = new.toString()
    }

    var onInputNumberChanged: (number: Int) -> Unit = {}

    var predicate: () -> Boolean = { true }
}
