/*
 * Extends an AppCompat edit text with a clear icon on its right side that shows only while the
 * field has text and empties the field when tapped. Each text change first updates the icon and
 * then forwards the change to an optional listener; focus changes are forwarded only while the
 * field is non-empty. The icon drawable comes from a styled attribute with a default resource and
 * gets its intrinsic bounds once at construction.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.bralera.intl.yyn.R;

public class AppCompatClearEditText extends AppCompatEditText implements View.OnTouchListener {

    // region Interfaces
    public interface OnClearEditTextListener {
        /**
         * Called on focus change, but only while the field holds text.
         */
        void onFocusChange(View v, boolean hasFocus);

        /**
         * Called for each text change, after the clear icon has been updated.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
    // endregion

    // region Instance Fields
    private Drawable clearDrawable;
    /**
     * Optional; while null, focus and text changes are not forwarded.
     */
    private OnClearEditTextListener textChangedListener;
    // endregion

    // region Constructors
    public AppCompatClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
        setupListeners();
    }

    public AppCompatClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        setupListeners();
    }
    // endregion

    /**
     * Clears the text when the clear icon is tapped.
     *
     * @return always false, so the touch event is not consumed
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 is the right-hand compound drawable, which is set only while the text is
        // non-empty.
        if (getCompoundDrawables()[2] == null) {
            return false;
        }

        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // Hit test on the right-edge strip as wide as the icon plus the right padding; e.g. width
        // 600, padding 20 and icon 48 accept x > 532.
        if (event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Clearing fires onTextChanged, which hides the icon again.
            setText("");
        }
        return false;
    }

    // region Public Methods
    public void setOnTextChangedListener(OnClearEditTextListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }
    // endregion

    // region Methods
    private void initAttributes(Context context, AttributeSet attrs) {
        float scale = context.getResources().getDisplayMetrics().density;

        int imageRef = attrs != null ? R.drawable.input_img_del : R.drawable.input_img_del;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatClearEditText);
            // Reads the styleable's first attribute by index; the default resource is kept when
            // the attribute is unset.
            imageRef = a.getResourceId(0, R.drawable.input_img_del);
            a.recycle();
        }

        clearDrawable = getResources().getDrawable(imageRef);
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here once
            // to its intrinsic size.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
    }

    private void setupListeners() {
        // The view is its own touch listener, which is how onTouch receives taps on the icon.
        setOnTouchListener(this);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (textChangedListener != null && !TextUtils.isEmpty(getText().toString())) {
                    textChangedListener.onFocusChange(view, hasFocus);
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                updateClearIcon();
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s, start, before, count);
                }
            }
        });
    }

    private void updateClearIcon() {
        // Icon is shown only when the text is non-empty and removed otherwise.
        Drawable clearIcon = !TextUtils.isEmpty(getText().toString()) ? clearDrawable : null;
        setCompoundDrawables(null, null, clearIcon, null);
    }
    // endregion
}
