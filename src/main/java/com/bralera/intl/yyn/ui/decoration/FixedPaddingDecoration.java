/*
 * Gives every item the same spacing on its left and right and a bottom margin, whatever its
 * position; both sizes are read once, when the decoration is built.
 */
package com.bralera.intl.yyn.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.utils.CodeUtil;

public class FixedPaddingDecoration extends RecyclerView.ItemDecoration{
    private int bottomSpacing = CodeUtil.getDimenPixelSize(R.dimen.item_margin_bottom);
    private int sideSpacing = CodeUtil.getDimenPixelSize(2131165352);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.left = sideSpacing;
        outRect.right = sideSpacing;
        outRect.bottom = bottomSpacing;
    }
}
