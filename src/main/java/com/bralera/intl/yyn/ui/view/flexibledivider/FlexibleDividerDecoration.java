/*
 * Reserves space for dividers in getItemOffsets and paints them in onDraw, both using the same
 * per-position sizes. The Builder collects the settings. The constructor settles a fixed size,
 * which may still follow a drawable's intrinsic size at draw time. sizeAfter and sizeBeforeFirst
 * decide, for each adapter position, whether a divider appears and how thick it is, so the space
 * reserved always matches what is painted. horizontalLines picks the axis, either fixed by the
 * subclass or read from the LinearLayoutManager on every call.
 */
package com.bralera.intl.yyn.ui.view.flexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that draws a divider after each item of a list, with a colour or drawable, a
 * fixed or per-position size, optional first/last dividers and side margins.
 * <p>
 * Built by DividerBuilder (dividers follow the orientation of the list's LinearLayoutManager),
 * HorizontalDividerItemDecoration.Builder (horizontal lines below the items of a vertical list) or
 * VerticalDividerItemDecoration.Builder (vertical lines right of the items of a horizontal list).
 */
public class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Hides the divider after the given position when it returns true.
     */
    public interface VisibilityProvider {
        /**
         * Consulted before any PositionFilter, and also for the divider before the first item, at
         * position 0.
         */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /**
     * Gives the divider size in pixels after the given position.
     */
    public interface SizeProvider {
        /**
         * Negative results are treated as 0, which means no divider.
         */
        int dividerSize(int position, RecyclerView parent);
    }

    /**
     * When set, dividers are drawn only after the positions it matches.
     */
    public interface PositionFilter {
        /**
         * Checked after VisibilityProvider; a divider needs both to allow it.
         */
        boolean matches(int position, RecyclerView parent);
    }

    /**
     * FOLLOW_LAYOUT reads the axis from the list on every call; the other two fix it.
     */
    static final int FOLLOW_LAYOUT = 0;
    static final int HORIZONTAL_LINES = 1;
    static final int VERTICAL_LINES = 2;

    private final int lines;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable drawable;
    private final int size;
    /**
     * True in FOLLOW_LAYOUT mode with a drawable and no explicit size. The axis, and so whether
     * the drawable's height or width applies, is only known at draw time.
     */
    private final boolean followDrawableSize;
    private final SizeProvider sizeProvider;
    private final VisibilityProvider visibilityProvider;
    private final PositionFilter positionFilter;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;
    /**
     * When set, no space is reserved and each divider is painted over the item's own edge.
     */
    private final boolean positionInsideItem;
    private final int marginStart;
    private final int marginEnd;
    private final Rect bounds = new Rect();

    protected FlexibleDividerDecoration(Builder<?> builder, int lines) {
        this.lines = lines;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        drawable = builder.drawable;
        // An explicit size, even 0, wins. Otherwise a fixed axis uses the drawable's intrinsic
        // height or width. The last fallback is one dp rounded to pixels, at least 1: density 2.75
        // gives 3 px and density 0.75 gives 1 px.
        if (builder.size >= 0) {
            size = builder.size;
        } else if (drawable != null && lines == HORIZONTAL_LINES && drawable.getIntrinsicHeight() > 0) {
            size = drawable.getIntrinsicHeight();
        } else if (drawable != null && lines == VERTICAL_LINES && drawable.getIntrinsicWidth() > 0) {
            size = drawable.getIntrinsicWidth();
        } else {
            size = Math.max(1, Math.round(builder.context.getResources().getDisplayMetrics().density));
        }
        followDrawableSize = builder.size < 0 && drawable != null && lines == FOLLOW_LAYOUT;
        sizeProvider = builder.sizeProvider;
        visibilityProvider = builder.visibilityProvider;
        positionFilter = builder.positionFilter;
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;
        positionInsideItem = builder.positionInsideItem;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
    }

    private boolean horizontalLines(RecyclerView parent) {
        if (lines != FOLLOW_LAYOUT) {
            return lines == HORIZONTAL_LINES;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Without a LinearLayoutManager the list is treated as vertical and gets horizontal lines.
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean shown(int position, RecyclerView parent) {
        if (visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent)) {
            return false;
        }
        return positionFilter == null || positionFilter.matches(position, parent);
    }

    private int fixedSize(RecyclerView parent) {
        if (followDrawableSize) {
            // Falls back to the constructor's size when the drawable reports no intrinsic size on
            // that axis.
            int intrinsic = horizontalLines(parent) ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
            if (intrinsic > 0) {
                return intrinsic;
            }
        }
        return size;
    }

    /**
     * Size of the divider after the position, 0 when none is drawn there.
     */
    private int sizeAfter(int position, int itemCount, RecyclerView parent) {
        // The last position gets no divider unless showLastDivider was set. With 5 items,
        // positions 0 to 3 always qualify and position 4 only with showLastDivider. Negative
        // positions never get one.
        if (position < 0 || (position >= itemCount - 1 && !showLastDivider) || !shown(position, parent)) {
            return 0;
        }
        // A SizeProvider takes over from the fixed size.
        return sizeProvider != null ? Math.max(0, sizeProvider.dividerSize(position, parent)) : fixedSize(parent);
    }

    /**
     * Size of the divider before the first item, 0 when none is drawn.
     */
    private int sizeBeforeFirst(int position, int itemCount, RecyclerView parent) {
        // Only the item at position 0 can carry a divider before it, and only with
        // showFirstDivider, a non-empty adapter and visibility at 0.
        if (position != 0 || itemCount == 0 || !showFirstDivider || !shown(0, parent)) {
            return 0;
        }
        return sizeProvider != null ? Math.max(0, sizeProvider.dividerSize(0, parent)) : fixedSize(parent);
    }

    private static int itemCount(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A list without an adapter counts as empty.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The Rect is reset first so that an early return leaves no space. Views without an
        // adapter position, and inside-item mode, reserve nothing.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || positionInsideItem) {
            return;
        }
        int count = itemCount(parent);
        int before = sizeBeforeFirst(position, count, parent);
        int after = sizeAfter(position, count, parent);
        // Horizontal lines take space above and below an item; vertical lines take space left and
        // right of it.
        if (horizontalLines(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = itemCount(parent);
        boolean horizontal = horizontalLines(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the child's translation keeps dividers attached to items while they animate.
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int after = sizeAfter(position, count, parent);
            int before = sizeBeforeFirst(position, count, parent);
            if (horizontal) {
                // The margins shorten each divider along its length, not across it.
                int left = child.getLeft() + tx + marginStart;
                int right = child.getRight() + tx - marginEnd;
                if (after > 0) {
                    // Outside mode starts the divider below the child's bottom margin, in the
                    // space getItemOffsets added. Inside mode covers the child's last `after`
                    // pixels.
                    int top = positionInsideItem ? child.getBottom() - after : child.getBottom() + params.bottomMargin;
                    drawDivider(canvas, left, top + ty, right, top + ty + after);
                }
                if (before > 0) {
                    // The first divider ends at the top margin, or covers the child's first
                    // `before` pixels in inside mode.
                    int bottom = positionInsideItem ? child.getTop() + before : child.getTop() - params.topMargin;
                    drawDivider(canvas, left, bottom + ty - before, right, bottom + ty);
                }
            } else {
                int top = child.getTop() + ty + marginStart;
                int bottom = child.getBottom() + ty - marginEnd;
                if (after > 0) {
                    // Same placement on the x axis. ty is already part of top and bottom, so only
                    // tx is added here.
                    int left = positionInsideItem ? child.getRight() - after : child.getRight() + params.rightMargin;
                    drawDivider(canvas, left + tx, top, left + tx + after, bottom);
                }
                if (before > 0) {
                    int right = positionInsideItem ? child.getLeft() + before : child.getLeft() - params.leftMargin;
                    drawDivider(canvas, right + tx - before, top, right + tx, bottom);
                }
            }
        }
    }

    private void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        // Rects that are empty or inverted, for example when margins exceed the item's length, are
        // skipped.
        if (right <= left || bottom <= top) {
            return;
        }
        if (drawable != null) {
            bounds.set(left, top, right, bottom);
            drawable.setBounds(bounds);
            drawable.draw(canvas);
        } else if (Color.alpha(paint.getColor()) != 0) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Settings shared by all divider builders.
     *
     * @param <T> the concrete builder, returned by every setter for chaining
     */
    public abstract static class Builder<T extends Builder<T>> {

        protected final Context context;
        int color = 0x1F000000;
        Drawable drawable;
        /**
         * -1 means unset. Any value from sizeResId, including 0, replaces the drawable and density
         * fallbacks.
         */
        int size = -1;
        SizeProvider sizeProvider;
        VisibilityProvider visibilityProvider;
        PositionFilter positionFilter;
        boolean showFirstDivider;
        boolean showLastDivider;
        boolean positionInsideItem;
        int marginStart;
        int marginEnd;

        protected Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns this as the concrete builder type, so chained calls keep the subclass's methods.
         */
        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        /**
         * Divider colour as a colour value; 0 (transparent) draws nothing but keeps the spacing.
         */
        public T color(@ColorInt int color) {
            this.color = color;
            return self();
        }

        public T colorResId(@ColorRes int colorResId) {
            return color(ContextCompat.getColor(context, colorResId));
        }

        /**
         * Draws this drawable, stretched over each divider, instead of the colour.
         */
        public T drawable(@DrawableRes int drawableResId) {
            // A drawable takes precedence over the colour in drawDivider.
            this.drawable = ContextCompat.getDrawable(context, drawableResId);
            return self();
        }

        /**
         * Divider size (thickness) from a dimension resource.
         */
        public T sizeResId(@DimenRes int sizeResId) {
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return self();
        }

        /**
         * Per-position divider size; takes over from the fixed size.
         */
        public T sizeProvider(SizeProvider provider) {
            this.sizeProvider = provider;
            return self();
        }

        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return self();
        }

        public T positionFilter(PositionFilter filter) {
            this.positionFilter = filter;
            return self();
        }

        /**
         * Also draws a divider before the first item.
         */
        public T showFirstDivider() {
            this.showFirstDivider = true;
            return self();
        }

        /**
         * Also draws a divider after the last item.
         */
        public T showLastDivider() {
            this.showLastDivider = true;
            return self();
        }

        /**
         * Draws dividers over the edge of the items instead of in extra space between them.
         */
        public T positionInsideItem() {
            this.positionInsideItem = true;
            return self();
        }

        /**
         * Inset in pixels at both ends of each divider.
         */
        public T margin(int margin) {
            // Sets the same inset at both ends.
            this.marginStart = margin;
            this.marginEnd = margin;
            return self();
        }

        public T marginResId(@DimenRes int marginResId) {
            return margin(context.getResources().getDimensionPixelSize(marginResId));
        }

        /**
         * Each subclass fixes the line axis here.
         */
        public abstract FlexibleDividerDecoration build();
    }
}
