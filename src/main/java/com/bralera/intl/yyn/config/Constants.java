/*
 * Holds the shared floats paddingDp and progressScale used by AppPreferences.updateProgress;
 * paddingDp is 16 dp converted to pixels when the class loads.
 */
package com.bralera.intl.yyn.config;

import com.bralera.intl.yyn.utils.DimensionUtil;

import java.util.HashSet;

public class Constants {
    static {
        new HashSet<String>() {
            private static final long serialVersionUID = 177003463818282699L;

            {
                add("CHI");
                add("ADU");
                add("BAB");
            }};
    }
        public static float paddingDp = DimensionUtil.dpToPx(16f);
        public static float progressScale = 0.25f;
}
