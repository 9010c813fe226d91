package com.bralera.intl.yyn.ui.view.flexibledivider;

import android.content.Context;

/**
 * Vertical divider lines to the right of the items of a horizontal list.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        // Lines stay vertical whatever the layout manager. Without a set size, the drawable's
        // intrinsic width is used.
        super(builder, VERTICAL_LINES);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
