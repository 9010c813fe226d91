/*
 * A text view that ORs LEFT into its horizontal gravity and runs CenterDrawableHelper on the
 * canvas before the normal text drawing. For example, CENTER (0x11) | LEFT (0x03) gives 0x13,
 * which is LEFT with the vertical centring kept.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each constructor repeats this step because none of them calls another.
        setGravity(getGravity() | Gravity.LEFT);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setGravity(getGravity() | Gravity.LEFT);
    }

    public DrawableCenterTextView(Context context) {
        super(context);

        setGravity(getGravity() | Gravity.LEFT);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The helper runs before super.onDraw, so whatever it does to the canvas applies to the
        // text and drawables the superclass then draws.
        CenterDrawableHelper.drawCenteredDrawable(this, canvas);
        super.onDraw(canvas);
    }
}
