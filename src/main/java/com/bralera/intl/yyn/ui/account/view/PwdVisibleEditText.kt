package com.bralera.intl.yyn.ui.account.view

import android.content.Context
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bralera.intl.yyn.R

/**
 * Password field whose end icon shows or hides the typed password. It starts hidden.
 */
class PwdVisibleEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    DrawableEditText(context, attrs) {

    /**
     * This initializer runs after initView, and false matches the hidden state initView sets.
     */
    private var passwordShown = false

    /**
     * Runs from the base constructor, before this class's fields are set up, so it only touches
     * the base class state.
     */
    override fun initView(context: Context, attrs: AttributeSet?) {
        super.initView(context, attrs)
        // An end icon the base already set is kept; only without one is the hide icon loaded, with
        // its intrinsic size as bounds.
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pwd_hide)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
        // The password variation masks the text from the start.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        showDrawableVisible(true)
    }

    override fun onDrawableClick() {
        passwordShown = !passwordShown
        transformationMethod = if (passwordShown) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        setDrawable(if (passwordShown) R.drawable.ic_pwd_show else R.drawable.ic_pwd_hide)
        // Keeps the cursor at the end after the transformation redraws the text.
        setSelection(text?.length ?: 0)
        // The base handling runs after the toggle, so it sees the new state.
        super.onDrawableClick()
    }
}
