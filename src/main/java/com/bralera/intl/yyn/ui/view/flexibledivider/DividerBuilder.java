package com.bralera.intl.yyn.ui.view.flexibledivider;

import android.content.Context;

/**
 * Builds a FlexibleDividerDecoration whose dividers follow the list's orientation: horizontal lines
 * between the rows of a vertical list, vertical gaps between the items of a horizontal one.
 */
public class DividerBuilder extends FlexibleDividerDecoration.Builder<DividerBuilder> {

    public DividerBuilder(Context context) {
        super(context);
    }

    @Override
    public FlexibleDividerDecoration build() {
        // The orientation is read on every offset and draw call, so a later change of orientation
        // takes effect.
        return new FlexibleDividerDecoration(this, FlexibleDividerDecoration.FOLLOW_LAYOUT);
    }
}
