/*
 * Draws a vertical picker and turns touch input into a position held as currentItem plus a pixel
 * scrollOffset. Drags feed scrollBy directly; on release a fast gesture starts a Scroller fling
 * and a slow one goes to justify, and computeScroll then feeds the scroller's per-frame deltas
 * into scrollBy until justify brings the offset to zero. onDraw lays out rows from those two
 * values alone, and listeners hear each row step and, after a touch, the final settle.
 */
package com.bralera.intl.yyn.ui.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's rows with the current one centred between two lines.
 * It is dragged or flung and always settles with one row centred.
 */
public class WheelView extends View {

    /** Rows shown at once; the middle one is the current item. */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * ARGB colours for the row nearest the centre, every other row, and the two divider lines.
     */
    private static final int COLOR_SELECTED = 0xFF242424;
    private static final int COLOR_NORMAL = 0xFFB8B8B8;
    private static final int COLOR_DIVIDER = 0xFFE5E5E5;

    private WheelAdapter adapter;
    /**
     * Index of the row nearest the centre; kept within 0..count-1, and 0 when there are no rows.
     */
    private int currentItem = 0;

    /** Distance in px the rows are moved up from the centred position of currentItem. */
    private float scrollOffset = 0;

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private float lastTouchY;
    /**
     * Scroller y already applied; reset to 0 before each fling or snap because both start the
     * scroller at 0.
     */
    private int lastScrollerY;
    /**
     * Set on ACTION_DOWN and cleared by finishScrolling, so onWheelScrollFinished fires once per
     * touch gesture and not for setCurrentItem.
     */
    private boolean scrolling = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void addOnWheelChangedListener(OnWheelChangedListener listener) {
        if (listener != null && !changedListeners.contains(listener)) {
            changedListeners.add(listener);
        }
    }

    /**
     * Replaces the rows. The current item is kept when the new adapter still has it, otherwise it
     * moves to the last row without notifying; callers set the item they want afterwards.
     */
    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Stops any fling or snap so its remaining deltas are not applied to the new rows.
        scroller.forceFinished(true);
        scrollOffset = 0;
        int count = getItemsCount();
        // E.g. currentItem 7 with a new adapter of 3 rows becomes 2; an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Centres the given row at once. Listeners hear onWheelChanged only when the row changes; an
     * index outside the adapter is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count <= 0 || index < 0 || index >= count) {
            return;
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        if (index != currentItem) {
            currentItem = index;
            notifyChanged();
        }
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        if (adapter == null) {
            return (int) (38 * getResources().getDisplayMetrics().density);
        }
        // At least 1 px, since onDraw divides the view height by this value.
        return Math.max(1, adapter.getTextSize() + adapter.getItemPaddingPx() * 2);
    }

    private void notifyChanged() {
        // Iterates over a copy so a listener may add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onWheelChanged(this);
        }
    }

    private void notifyScrollFinished() {
        for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onWheelScrollFinished(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows plus padding; resolveSize lets an exact or smaller parent size win.
        int wanted = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;

        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);

        int count = getItemsCount();
        if (count <= 0) {
            return;
        }
        textPaint.setTextSize(adapter.getTextSize());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Font ascent is negative, so this shift puts the text's vertical middle on the row
        // centre.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;

        // Rows to draw on each side of the current one: enough to fill the view plus two spare for
        // the offset, e.g. height 190 and row 38 give 190/38/2+2 = 4.
        int half = getHeight() / itemHeight / 2 + 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // A positive scrollOffset moves every row up; row i sits (i - currentItem) rows from
            // the centre.
            float itemCenter = centerY + (i - currentItem) * itemHeight - scrollOffset;
            float distance = Math.abs(itemCenter - centerY);
            textPaint.setColor(distance < itemHeight / 2f ? COLOR_SELECTED : COLOR_NORMAL);
            // Rows fade towards the edges of the wheel.
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance / (centerY + itemHeight)));
            // E.g. centerY 95 and row 38: a row 76 px away gets 255 × (1 − 76/133) ≈ 109, and no
            // row drops below a quarter (63).
            textPaint.setAlpha(alpha);
            CharSequence text = adapter.getItemText(i);
            canvas.drawText(text, 0, text.length(), centerX, itemCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the events go on to other views.
        if (!isEnabled() || getItemsCount() <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                scrolling = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Moving the finger up (y falling) gives a positive dy, which moves the rows up.
                scrollBy(lastTouchY - y);
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The negated velocity makes an upward fling raise the scroller's y as an
                    // upward drag would; the wide bounds leave stopping to the edge clamp in
                    // scrollBy.
                    scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the rows by dy px, stepping currentItem whenever the next row passes the centre. The
     * first and last rows cannot be pulled further than half a row past the centre.
     */
    private void scrollBy(float dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollOffset += dy;
        boolean changed = false;
        // E.g. row 100 px, currentItem 2 of 5, offset 30, dy 80: the offset of 110 passes 50, so
        // it becomes 10 and currentItem 3, with one onWheelChanged per step.
        while (scrollOffset > itemHeight / 2f && currentItem < count - 1) {
            scrollOffset -= itemHeight;
            currentItem++;
            changed = true;
            notifyChanged();
        }
        while (scrollOffset < -itemHeight / 2f && currentItem > 0) {
            scrollOffset += itemHeight;
            currentItem--;
            changed = true;
            notifyChanged();
        }
        float limit = itemHeight / 2f;
        // At either end the offset stays within half a row; reaching that limit without a row step
        // in this call also stops a fling, and computeScroll then snaps back.
        if (currentItem == count - 1 && scrollOffset > limit) {
            scrollOffset = limit;
            if (!changed) {
                scroller.forceFinished(true);
            }
        }
        if (currentItem == 0 && scrollOffset < -limit) {
            scrollOffset = -limit;
            if (!changed) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * Animates the remaining offset back to 0 so a row sits exactly in the centre.
     */
    private void justify() {
        // Rounding leaves a sub-pixel rest, e.g. 12.4 snaps by 12, and the 0.4 left is cleared on
        // the next call, which then reports the settle.
        int offset = Math.round(scrollOffset);
        if (offset == 0) {
            scrollOffset = 0;
            finishScrolling();
            invalidate();
            return;
        }
        lastScrollerY = 0;
        // The scroller y runs from 0 to -offset, so computeScroll feeds scrollBy a total of
        // -offset over 200 ms.
        scroller.startScroll(0, 0, 0, -offset, 200);
        invalidate();
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            notifyScrollFinished();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            scrollBy(dy);
            if (scroller.isFinished()) {
                // Once a fling or snap ends, justify starts a snap if an offset remains, or
                // finishes the scroll.
                justify();
            }
            // Requests the next frame so computeScroll runs again until the scroller stops
            // returning true.
            postInvalidateOnAnimation();
        }
    }
}
