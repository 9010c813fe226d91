/*
 * Lays out a two-column list. Each item gets the full gutter below it. Even and odd adapter
 * positions mirror their side offsets, so the outer edges get edgeSpacing and two half gutters
 * meet in the middle.
 */
package com.bralera.intl.yyn.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.utils.CodeUtil;

public class AlternatingColumnDecoration extends RecyclerView.ItemDecoration {

    private int gutter = CodeUtil.getDimenPixelSize(R.dimen.padding_top_bottom_normal);  // px
    private int edgeSpacing = CodeUtil.getDimenPixelSize(R.dimen.padding_top_bottom_small);  // px

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = gutter;
        // A view with no adapter position (-1) gives -1 here, so it takes the odd-position branch.
        if (position % 2 == 0) {
            outRect.left = edgeSpacing;
            outRect.right = gutter / 2;
        } else {
            outRect.left = gutter / 2;
            outRect.right = edgeSpacing;
        }
    }
}
