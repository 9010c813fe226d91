/*
 * Insets only the item at adapter position 0 by 7.5dp on the left; rightSpacing stays 0, so every
 * other item gets no offset at all.
 */
package com.bralera.intl.yyn.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.utils.DimensionUtil;

public class FirstItemMarginDecoration extends RecyclerView.ItemDecoration {
    int leftSpacing = 0;
    int rightSpacing = 0;

    public FirstItemMarginDecoration() {
        // The cast truncates: at density 1.5, 11.25px becomes 11, and at density 2 the inset is
        // 15px.
        leftSpacing = (int) DimensionUtil.dpToPxFloat(7.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        } else {
            outRect.right = rightSpacing;
        }
    }
}
