// Small working replacement for the togglebutton library's ToggleButton (not the vendor's code):
// a switch drawn as a rounded track with a round knob; a tap flips it and tells the listener.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flips its on/off state on each click, then redraws a green or grey track with a white knob and
 * reports the new state. Unlike the library widget, it reads no XML attributes and does not
 * animate.
 */
public class ToggleButton extends View {

    /** Told the new state after each tap. */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = 0xFF4EBB7F;
    private static final int OFF_COLOR = 0xFFDADBDA;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            mToggleOn = !mToggleOn;
            invalidate();
            if (mListener != null) {
                mListener.onToggle(mToggleOn);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mToggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        float radius = h / 2 - 2;
        float cx = mToggleOn ? left + w - h / 2 : left + h / 2;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, radius, mPaint);
    }
}
