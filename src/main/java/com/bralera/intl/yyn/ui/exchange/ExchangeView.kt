/*
 * Compound input row for a currency amount, made up of an icon, a name, a message, an underline
 * and a decimal-only text field. It is configured from XML attributes at construction and by
 * setters afterwards. The shorter constructors chain down to the four-argument one, which uses the
 * RelativeLayout constructor from API level M. When the field gains focus the row is highlighted
 * and cleared. When it loses focus the highlight is removed and the text is cleared again. Focus
 * and click callbacks and the text watcher only take effect after addHasFocusListener has been
 * called.
 */
package com.bralera.intl.yyn.ui.exchange

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralera.intl.yyn.R

@TargetApi(Build.VERSION_CODES.M)
class ExchangeView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var viewBackgroung: ConstraintLayout? = null
    private lateinit var exchangeIcon: ImageView
    private lateinit var exchangeName: TextView
    private lateinit var exchangeEt: EditText
    private lateinit var exchangeMsg: TextView
    private var viewLine: View? = null
    /**
     * This is set only by addHasFocusListener and stays null until then, so focus and click events
     * notify nobody before that call.
     */
    private var hasFocusListener: OnViewHasFocus? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : this(
        context,
        attributeSet,
        style,
        0
    )

    fun getInputText(): String = exchangeEt.text.toString()

    fun setIcon(resourceId: Int) {
        exchangeIcon.setImageResource(resourceId)
    }

    fun setInputHint(resourceId: Int) {
        exchangeEt.setHint(resourceId)
    }

    /**
     * With type false, msg is shown as a hint in the default text color; with type true, it is
     * shown in red.
     */
    fun setInputText(msg: String, type: Boolean) {
        if (!type) {
            exchangeEt.hint = msg
            exchangeEt.setHintTextColor(resources.getColor(R.color.defaultText, null))
        } else if (type) {
            exchangeEt.hint = msg
            exchangeEt.setHintTextColor(resources.getColor(R.color.redColor, null))
        }
    }

    fun setInputTextColor(color: Int) {
        exchangeEt.setTextColor(color)
    }

    fun setMsg(msg: String) {
        exchangeMsg.text = msg
    }

    fun setName(name: String) {
        exchangeName.text = name
    }

    fun setShowLine(isShow: Boolean) {
        if (viewLine == null) return
        viewLine!!.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setViewBackgroung(color: Int) {
        viewBackgroung?.run {
            setBackgroundColor(color)
        }
    }

    init {
        intiView(context, attrs)
    }

    @SuppressLint("Recycle")
    private fun intiView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_exchange, this, true)
        viewBackgroung = findViewById(R.id.exchange_container)
        exchangeIcon = findViewById(R.id.img_icon)
        exchangeName = findViewById(R.id.exchange_name)
        exchangeEt = findViewById(R.id.et_input)
        exchangeMsg = findViewById(R.id.exchange_msg)
        viewLine = findViewById(R.id.exchange_bottom_line)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExchangeView)
        // styleable indices: 3 name, 2 msg, 0 hint, 1 icon, 4 line visibility
        val name = ta.getString(3)
        val msg = ta.getString(2)
        val hint = ta.getString(0)
        val icon = ta.getResourceId(1, 0)
        val isLine = ta.getInt(4, 0)
        this.exchangeIcon.setImageResource(icon)
        exchangeName.text = name
        exchangeMsg.text = msg
        exchangeEt.hint = hint
        // The raw attribute integer is used directly as the visibility value, so the default 0
        // means View.VISIBLE.
        viewLine!!.visibility = isLine
        // This gives a numeric keyboard that allows a decimal point; the per-character rules come
        // from DecimalInputFilter, which is attached in the text watcher.
        exchangeEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        //是否获得焦点
        exchangeEt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                hasFocusListener?.onViewHasFocus(this)
                setViewBackgroung(resources.getColor(R.color.bankCardText, null))
                // Clearing the text here also runs the registered watcher's afterTextChanged with
                // empty text.
                exchangeEt.setText("")
                exchangeEt.requestFocus()
            } else {
                setViewBackgroung(resources.getColor(R.color.transparent, null))
                exchangeEt.setText("")
            }
        }
        //点击获得焦点
        exchangeEt.setOnClickListener {
            // Clicks notify the listener as well, so tapping a field that already has focus, where
            // focus does not change, still reports this row.
            hasFocusListener?.onViewHasFocus(this)
        }
    }

    fun addHasFocusListener(
        listener: OnViewHasFocus,
        watcher: ExchangeViewTextWatcher
    ) {
        this.hasFocusListener = listener
        // The listener is assigned just before this call, so if the request moves focus here, the
        // focus handler can already notify it.
        exchangeEt.requestFocus()
        exchangeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

                // The filter is attached only after the first text change, and each later change
                // replaces the whole filter array with this single filter.
                exchangeEt.filters =
                    arrayOf(DecimalInputFilter)
            }

            override fun afterTextChanged(editable: Editable) {
                // The watcher receives this view, so one watcher can serve several rows and tell
                // them apart.
                watcher.afterTextChanged(this@ExchangeView, editable)
            }
        })
    }
}
