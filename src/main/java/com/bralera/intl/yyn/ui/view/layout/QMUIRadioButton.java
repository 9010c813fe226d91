package com.bralera.intl.yyn.ui.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton that can be clipped to rounded corners and cast an elevation shadow.
 */
public class QMUIRadioButton extends AppCompatRadioButton {

    /**
     * Only radius and shadow are exposed; no outer colour is painted, so the rounding comes from
     * outline clipping alone.
     */
    private final RoundLayoutHelper helper = new RoundLayoutHelper(this);

    public QMUIRadioButton(Context context) {
        super(context);
    }

    public QMUIRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param radius          corner radius in pixels
     * @param shadowElevation shadow elevation in pixels
     * @param shadowAlpha     shadow opacity, 0..1
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        helper.setRadiusAndShadow(radius, shadowElevation, shadowAlpha);
    }
}
