/*
 * Converts between dp and pixels. The float versions use the application's display metrics and
 * keep fractions; the Context versions use the given context's density and round to the nearest
 * int.
 */
package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.bralera.intl.yyn.system.TravelApplication;

public class DimensionUtil {

    public static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, TravelApplication.getInstance().getResources()
                .getDisplayMetrics());
    }

    /**
     * Gives the same result as dpToPxFloat.
     */
    public static float dpToPx(float dip) {
        Resources r = TravelApplication.getInstance().getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics2(Context mContext) {
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm;
    }

    public static int pxToDp(final Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 100px at density 3 is 33.33, which gives 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 10dp at density 2.75 is 27.5, and adding 0.5 before truncating gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
