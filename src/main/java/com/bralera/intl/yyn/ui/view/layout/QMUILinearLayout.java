package com.bralera.intl.yyn.ui.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that can be clipped to rounded corners, with the corners outside them painted in an
 * outer colour (see RoundLayoutHelper).
 */
public class QMUILinearLayout extends LinearLayout {

    /**
     * Created during field initialisation, before any constructor body runs; the helper only keeps
     * the reference and sets its paint style.
     */
    private final RoundLayoutHelper helper = new RoundLayoutHelper(this);

    public QMUILinearLayout(Context context) {
        super(context);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colour painted over the corners outside the rounded outline, usually the colour of what lies
     * behind this layout.
     */
    public void setOuterNormalColor(int color) {
        helper.setOuterNormalColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the outer corner paint also covers any child that reaches
        // into the corners.
        super.dispatchDraw(canvas);
        helper.drawOuter(canvas);
    }
}
