/*
 * Spaces grid items so every item gets the same left-plus-right total (middleSpacing). The offsets
 * are split so adjacent items add up to spacing and the outer columns get edgeSpacing. In a
 * PullRefreshRecyclerView, header and footer rows get no offsets and columns are counted from the
 * first content item. Each item also gets verticalSpacing below it.
 */
package com.bralera.intl.yyn.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;

/**
 *   ItemDecoration---GridLayoutManager
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; //spanCount 每行item的个数
    private int verticalSpacing; //每个item底部的间隔
    private int spacing; //item间隔大小
    private int middleSpacing; //每个item左右间隔之和，取决于spanCount和spacing
    private int edgeSpacing; //两边间隔大小，取决于spanCount和spacing

    public GridSpacingDecoration(int spanCount, int verticalSpacing, int spacing, int edgeSpacing) {
        this(spanCount,verticalSpacing,spacing);
        this.edgeSpacing = edgeSpacing;
        // Recomputed because the chained constructor left edgeSpacing out. Example: spanCount 3,
        // spacing 12, edgeSpacing 6 give (12 + 24) / 3 = 12, so each column gets 6 on each side.
        middleSpacing = (2 * this.edgeSpacing + this.spacing * (this.spanCount - 1)) / this.spanCount;
    }

    public GridSpacingDecoration(int spanCount, int verticalSpacing, int spacing) {

        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
        this.spanCount = spanCount;

        // Clamping keeps the modulo and the divisions below from dividing by zero.
        if (spanCount < 1)
            this.spanCount = 1;

        // Integer division: spanCount 3 with spacing 12 gives 8, and the columns come out (0,8),
        // (4,4), (8,0), so each gap adds up to 12.
        middleSpacing = (this.spacing * (this.spanCount - 1)) / this.spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (parent instanceof PullRefreshRecyclerView) {
            PullRefreshRecyclerView refreshRecyclerView = (PullRefreshRecyclerView) parent;
            if (refreshRecyclerView.getWrapperAdapter().isHeaderPosition(position) || refreshRecyclerView.getWrapperAdapter().isFooterPosition(position)) {
                return;
            }
            // Shifted so the first content item after the headers is column 0.
            position -= refreshRecyclerView.getWrapperAdapter().getHeaderCount();
        }
        // Catches NO_POSITION (-1), returned for a view that has no adapter position.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 1 every item lands in this branch, never in the right-edge one.
        if (column == 0) {  // left line edge
            outRect.left = edgeSpacing;
            outRect.right = middleSpacing - outRect.left;
        } else if (column == spanCount - 1) {  // right line edge
            outRect.left = middleSpacing - edgeSpacing;
            outRect.right = edgeSpacing;
        } else {  // middle
            // Each middle column's left offset completes the spacing after the previous column's right offset.
            outRect.left = edgeSpacing + column * (spacing - middleSpacing);
            outRect.right = middleSpacing - outRect.left;
        }
        System.out.println("left-right:"+outRect.left+"-"+outRect.right);
        outRect.bottom = verticalSpacing;
    }
}
