/*
 * Spaces a horizontal list: every item gets the normal padding on its right, and only the item at
 * adapter position 0 also gets the small padding on its left.
 */
package com.bralera.intl.yyn.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.utils.CodeUtil;

public class FirstItemLeftDecoration extends RecyclerView.ItemDecoration {
    int firstLeftSpacing = CodeUtil.getDimenPixelSize(R.dimen.padding_top_bottom_small);
    int rightSpacing = CodeUtil.getDimenPixelSize(R.dimen.padding_top_bottom_normal);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.left = firstLeftSpacing;
            outRect.right = rightSpacing;
        } else {
            // Left stays 0 for these items because the base getItemOffsets reset the whole rect.
            outRect.right = rightSpacing;
        }
    }
}
