/*
 * A sliding pane layout whose sliding can be switched off. After each normal measure pass,
 * onMeasure forces the superclass's private mCanSlide flag to false by reflection while
 * customCanSlide is false. setCustomCanSlide changes the flag and asks for a new layout so the
 * change takes effect.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import logging.core.Logger;

import java.lang.reflect.Field;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {

    private boolean customCanSlide = true;

    public CustomSlidingPaneLayout(Context context) {
        super(context);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int origWidth, int origHeight) {
        // The override must follow super.onMeasure so that it is the last write to the flag in
        // each measure pass.
        super.onMeasure(origWidth, origHeight);
        if (!customCanSlide) {
            try {
                Field canSlide = SlidingPaneLayout.class.getDeclaredField("mCanSlide");
                canSlide.setAccessible(true);
                canSlide.setBoolean(this, false);
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    public void setCustomCanSlide(boolean canSlide) {
        this.customCanSlide = canSlide;
        // Re-measuring runs onMeasure again, which applies the new flag.
        requestLayout();
    }
}
