/*
 * An EditText that can show a drawable in its right-hand compound slot and report taps on it, text
 * changes and focus changes to listeners. The constructor loads an optional drawable from XML
 * attributes into mDrawable, then wires the touch, focus and text listeners. mDrawable is not
 * shown until showDrawableVisible(true) puts it in the right slot, and setDrawable can put another
 * resource there instead. Subclasses can override onDrawableClick, onFocusChange and textChanged,
 * whose base versions forward to the listeners.
 */
package com.bralera.intl.yyn.ui.account.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R

/**
 * 输入框基类
 */
open class DrawableEditText : AppCompatEditText, View.OnTouchListener {

    /**
     * 图标以及状态点击监听
     */
    protected var mOnDrawableClick: OnDrawableClickListener? = null
    protected var mListener: OnTextChangedListener? = null
    /**
     * Loaded once from XML. The right slot shows it only after showDrawableVisible(true), and its
     * width sets the tap zone in onTouch.
     */
    protected var mDrawable: Drawable? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // initView runs first, so mDrawable is loaded before any listener can fire.
        initView(context, attrs)
        initListener()
    }

    protected open fun initView(context: Context, attrs: AttributeSet?) {
        // Reads index 0 of the styleable as a resource id. apply recycles the array and still
        // yields the id, and null attrs or a missing attribute gives 0, which leaves mDrawable
        // null.
        val drawableResourceid = attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.AppCompatDrawableEditText)

            typedArray.getResourceId(0, 0).apply {
                typedArray.recycle()
            }
        } ?: 0

        if (drawableResourceid != 0) {
            mDrawable = ContextCompat.getDrawable(context, drawableResourceid)?.apply {
                // setCompoundDrawables draws with the bounds as they are set, so without these
                // bounds the icon would have zero size.
                setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
            }
        }
    }

    open fun onDrawableClick() {
        mOnDrawableClick?.onDrawableClick()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (compoundDrawables[2] == null) {
            return false
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            // With width 600, paddingRight 20 and a 48px icon, a release at any x above 532 counts
            // as a drawable tap. A null mDrawable gives 0, so only the padding edge is used.
            val drawableWidth = mDrawable?.intrinsicWidth ?: 0
            // the touch lands on the right-hand drawable
            if (event.x > width - paddingRight - drawableWidth) {
                onDrawableClick()
            }
        }
        // Returns false, so the EditText still handles the touch itself.
        return false
    }

    /**
     * 设置状态Drawable
     */
    fun setDrawable(@DrawableRes resId: Int) {

        compoundDrawables?.apply {
            if (size == 4) {
                val drawable = ContextCompat.getDrawable(
                    context,
                    resId)?.apply {
                    setBounds(0, 0, this.intrinsicWidth, this.intrinsicHeight)
                }

                // Index 2 is the right slot, and the other three are passed back unchanged.
                this[2] = drawable

                setCompoundDrawables(this[0], this[1], this[2], this[3])
            }
        }
    }

    /**
     * 图标以及状态点击监听
     */
    fun setOnDrawableClick(listener: OnDrawableClickListener) {
        mOnDrawableClick = listener
    }

    fun setOnTextChangedListener(listener: OnTextChangedListener) {
        mListener = listener
    }

    protected fun initListener() {
        setOnTouchListener(this)
        onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onFocusChange(v, hasFocus)
        }

        addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
    }

    open fun onFocusChange(v: View?, hasFocus: Boolean) {
        mListener?.onFocusChange(v, hasFocus)

    }

    open fun textChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        mListener?.textChanged(s, start, before, count)
    }

    fun showDrawableVisible(visible: Boolean) {
        compoundDrawables?.apply {

            if (size == 4) {
                this[2] = if (visible) mDrawable else null

                setCompoundDrawables(this[0], this[1], this[2], this[3])
            }
        }
    }
}
