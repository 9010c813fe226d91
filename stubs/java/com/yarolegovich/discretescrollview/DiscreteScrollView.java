// Small working replacement for DiscreteScrollView (not the vendor's code), written from the app's
// calls: a horizontal RecyclerView that snaps one item to the centre, tracks the current item,
// reports scroll start/end to listeners and lets an item transformer scale the children.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one item snapped to the centre with a PagerSnapHelper and records the centred adapter
 * position when scrolling stops. On every scroll pass it reruns the item transformer and reports
 * scroll start, progress and end to listeners, together with the view holders found for those
 * positions.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<ScrollStateChangeListener<?>> scrollStateChangeListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 150;
    private int currentItem = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Orientation is always horizontal here, whereas the library's DiscreteScrollView can also
        // lay its items out vertically.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    notifyScrollStart();
                } else if (newState == SCROLL_STATE_IDLE) {
                    currentItem = findCenterPosition();
                    notifyScrollEnd();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
                notifyScroll();
            }
        });
    }

    public int getCurrentItem() {
        if (currentItem == NO_POSITION) {
            currentItem = findCenterPosition();
        }
        return currentItem;
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    public void removeScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.remove(listener);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        currentItem = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        currentItem = position;
        super.scrollToPosition(position);
    }

    /**
     * Scrolls so that the item at position ends up centred; the transition time sets the speed.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        notifyScrollStart();
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                int width = Math.max(1, getWidth());
                return (float) Math.max(1, transitionTimeMillis) / width;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
    }

    private int findCenterPosition() {
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
    }

    /**
     * Position of each child relative to the centre: 0 when centred, -1/1 one item width away.
     */
    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float size = Math.max(1, child.getWidth());
            float position = Math.max(-1f, Math.min(1f, (childCenter - center) / size));
            itemTransformer.transformItem(child, position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyScrollStart() {
        int position = getCurrentItem();
        ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScrollStart(holder, position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyScrollEnd() {
        int position = currentItem;
        ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScrollEnd(holder, position);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyScroll() {
        if (scrollStateChangeListeners.isEmpty()) {
            return;
        }
        int current = getCurrentItem();
        View snapView = snapHelper.findSnapView(layoutManager);
        int newPosition = snapView == null ? current : getChildAdapterPosition(snapView);
        float offset = 0f;
        if (snapView != null && snapView.getWidth() > 0) {
            offset = (getWidth() / 2f - (snapView.getLeft() + snapView.getRight()) / 2f) / snapView.getWidth();
        }
        ViewHolder currentHolder = current == NO_POSITION ? null : findViewHolderForAdapterPosition(current);
        ViewHolder newHolder = newPosition == NO_POSITION ? null : findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScroll(offset, current, newPosition, currentHolder, newHolder);
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
