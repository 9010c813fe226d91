/*
 * Fixes the axis to horizontal lines whatever the list's layout manager, so space goes above and
 * below items and a drawable's intrinsic height gives the default size.
 */
package com.bralera.intl.yyn.ui.view.flexibledivider;

import android.content.Context;

/**
 * Horizontal divider lines below the items of a vertical list.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder, HORIZONTAL_LINES);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
