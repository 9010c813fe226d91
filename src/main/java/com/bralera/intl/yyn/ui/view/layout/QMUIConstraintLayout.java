package com.bralera.intl.yyn.ui.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The app's ConstraintLayout of the QMUI* family; the layouts that use it set no rounding or
 * border, so it lays out exactly like a ConstraintLayout.
 */
public class QMUIConstraintLayout extends ConstraintLayout {

    /**
     * No RoundLayoutHelper is attached here, so unlike its siblings it has no outline clipping,
     * shadow setter or corner colour.
     */
    public QMUIConstraintLayout(Context context) {
        super(context);
    }

    public QMUIConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
