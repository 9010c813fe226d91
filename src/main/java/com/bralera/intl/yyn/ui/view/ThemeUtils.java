/*
 * Reads float and pixel-size values from theme attributes through one static TypedValue that every
 * call overwrites, so each result is taken out before the next call.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bralera.intl.yyn.utils.DimensionUtil;

public class ThemeUtils {
    private static TypedValue typedValue;

    public static float getThemeFloat(Resources.Theme theme, int resId) {
        if (typedValue == null)
            typedValue = new TypedValue();
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.getFloat();
    }

    public static float getThemeFloat(Context context, int resId) {
        return getThemeFloat(context.getTheme(), resId);
    }

    public static int getThemeDimensionPixelSize(Context context, int resId) {
        if (typedValue == null) {
            typedValue = new TypedValue();
        }
        context.getTheme().resolveAttribute(resId, typedValue, true);
        // Converts the resolved dimension into whole pixels using the display metrics from
        // DimensionUtil; for example, 16dp at density 2.0 gives 32.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, DimensionUtil.getDisplayMetrics2(context));
    }
}
