package com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for a PullToRefreshAdapter. Pulling down at the top grows the adapter's refresh
 * header; releasing it past its refresh height calls the OnHeaderRefreshListener until
 * finishRefresh. The footer, once shown by setFootViewAddMore, calls the footer listener's
 * onLoading when it scrolls into view while more is offered (once per setFootViewAddMore), and
 * onRetry when tapped in its failed state. Without a layout manager from XML it uses a vertical
 * LinearLayoutManager.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    private OnHeaderRefreshListener headerRefreshListener;
    private IFooterLoadingListener footerLoadingListener;
    private boolean refreshing;
    /** True from a footer onLoading/onRetry call until the next footer state is set. */
    private boolean footerLoading;
    /** True while a touch gesture is pulling the refresh header instead of scrolling the list. */
    private boolean pulling;
    private float lastY;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout manager set from XML attributes is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, not only when scrolling stops.
                checkLoadMore();
            }
        });
    }

    public void setHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setFooterLoadingListener(IFooterLoadingListener listener) {
        this.footerLoadingListener = listener;
    }

    /**
     * Ends a running refresh and lets the header slide back.
     */
    public void finishRefresh() {
        PullToRefreshHeader header = refreshHeader();
        // Cleared even without a header, so touches can start a pull again.
        refreshing = false;
        if (header != null) {
            header.setState(PullToRefreshHeader.STATE_PULL);
            if (header.getVisibleHeight() > 0) {
                header.smoothTo(0);
            }
        }
    }

    /** Shows the footer offering more (hasMore) or saying there is no more. */
    public void setFootViewAddMore(boolean hasMore) {
        setFootViewAddMore(hasMore, false, false);
    }

    /** As setFootViewAddMore(hasMore); with isError the footer offers a retry instead. */
    public void setFootViewAddMore(boolean hasMore, boolean isError) {
        setFootViewAddMore(hasMore, isError, false);
    }

    /** As setFootViewAddMore(hasMore, isError); with stopRefresh a running refresh also ends. */
    public void setFootViewAddMore(boolean hasMore, boolean isError, boolean stopRefresh) {
        if (stopRefresh) {
            finishRefresh();
        }
        setFooterState(isError ? PullToRefreshAdapter.FOOTER_ERROR
                : hasMore ? PullToRefreshAdapter.FOOTER_LOADING : PullToRefreshAdapter.FOOTER_NO_MORE);
    }

    public void hideFooter() {
        setFooterState(PullToRefreshAdapter.FOOTER_HIDDEN);
    }

    private void setFooterState(int state) {
        // Every call re-arms onLoading, even when the adapter already has this state.
        footerLoading = false;
        PullToRefreshAdapter adapter = ptrAdapter();
        if (adapter != null) {
            adapter.setFooterState(state);
            if (state == PullToRefreshAdapter.FOOTER_LOADING) {
                // The footer may already be on screen, where no scroll event would come.
                post(this::checkLoadMore);
            }
        }
    }

    /** Tap on the failed footer. */
    void retryFooter() {
        PullToRefreshAdapter adapter = ptrAdapter();
        // A tap while a load or retry is still open is ignored.
        if (adapter == null || footerLoading) {
            return;
        }
        // Shows the spinner before onRetry, and footerLoading keeps checkLoadMore from also
        // calling onLoading.
        adapter.setFooterState(PullToRefreshAdapter.FOOTER_LOADING);
        footerLoading = true;
        if (footerLoadingListener != null) {
            footerLoadingListener.onRetry();
        }
    }

    private void checkLoadMore() {
        PullToRefreshAdapter adapter = ptrAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || layoutManager == null || footerLoading || footerLoadingListener == null
                || adapter.getFooterState() != PullToRefreshAdapter.FOOTER_LOADING || layoutManager.getChildCount() == 0) {
            return;
        }
        View last = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        // Fires only when the last laid-out child is the adapter's last row, which is the footer.
        if (last != null && getChildAdapterPosition(last) == adapter.getItemCount() - 1) {
            // Set before posting, so scrolls before the post runs do not queue a second onLoading.
            footerLoading = true;
            // Posted, so the listener may change the adapter outside of a layout or scroll pass.
            post(() -> {
                if (footerLoadingListener != null) {
                    footerLoadingListener.onLoading();
                }
            });
        }
    }

    private PullToRefreshAdapter ptrAdapter() {
        Adapter<?> adapter = getAdapter();
        return adapter instanceof PullToRefreshAdapter ? (PullToRefreshAdapter) adapter : null;
    }

    private PullToRefreshHeader refreshHeader() {
        PullToRefreshAdapter adapter = ptrAdapter();
        return adapter == null ? null : adapter.getRefreshHeader();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PullToRefreshHeader header = refreshHeader();
        // With no header, a running refresh, or no listener, touches go straight to the list.
        if (header == null || refreshing || headerRefreshListener == null) {
            pulling = false;
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                // A new touch stops the header's slide, so the finger takes it over at its current
                // height.
                header.cancelAnimation();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header must be attached to this list, and the list scrolled fully to the
                // top.
                boolean atTop = header.getParent() == this && !canScrollVertically(-1);
                // Downward moves start a pull; once the header shows, upward moves shrink it.
                if (atTop && (dy > 0 || header.getVisibleHeight() > 0)) {
                    // Half the finger distance, so the header follows with some resistance.
                    header.setVisibleHeight(header.getVisibleHeight() + (int) (dy / 2));
                    // With a 180 px refresh height, the finger travels about 360 px from zero to
                    // reach release.
                    header.setState(header.getVisibleHeight() >= header.getRefreshHeight()
                            ? PullToRefreshHeader.STATE_RELEASE : PullToRefreshHeader.STATE_PULL);
                    // Back at height 0 the move falls through to the list.
                    if (header.getVisibleHeight() > 0) {
                        if (!pulling) {
                            // The list and its rows stop handling this gesture.
                            pulling = true;
                            // A copy is cancelled, so the original event is left as it was.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // Consumed, so the list does not scroll while the header grows.
                        return true;
                    }
                }
                if (pulling) {
                    // Pushed back to the top: the list takes the gesture again.
                    pulling = false;
                    // The list got ACTION_CANCEL earlier, so a synthetic down starts its gesture
                    // again from here.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL releases like ACTION_UP, so a cancelled gesture past the refresh
                // height still refreshes.
                if (header.getVisibleHeight() > 0) {
                    if (header.getVisibleHeight() >= header.getRefreshHeight()) {
                        // Set before onRefresh, so a listener that calls finishRefresh at once is
                        // not overridden.
                        refreshing = true;
                        header.setState(PullToRefreshHeader.STATE_REFRESHING);
                        header.smoothTo(header.getRefreshHeight());
                        headerRefreshListener.onRefresh();
                    } else {
                        header.smoothTo(0);
                    }
                }
                if (pulling) {
                    pulling = false;
                    // Consumed, as the list already got ACTION_CANCEL for this gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
