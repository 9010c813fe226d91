/*
 * A RecyclerView that adds a pull-to-refresh header and a load-more footer around any adapter
 * given to setAdapter, through HeaderFooterAdapter. dispatchTouchEvent watches touches and takes
 * over a downward drag that starts at the top, feeding its distance into the header's height. On
 * release, the header either starts a refresh through RefreshListener or collapses. Load-more
 * comes from a footer click in manual mode or an idle scroll that shows the footer as the last
 * item; both call LoadMoreListener. The caller reports each page's result through
 * setLoadMoreStatus or applyLoadMoreState, which pick the footer's state.
 */
package com.bralera.intl.yyn.ui.view.recyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

public class PullRefreshRecyclerView extends RecyclerView implements PullStateListener {

    private Context mContext;

    /**
     * Vertical drag added up since the pull was recognised, in pixels; reset() sets it back to 0.
     */
    private int pullOffset;

    /**
     * 0 is idle, 1 means the list is at the top and a pull may begin, 2 means a pull is being
     * dragged, and 3 means a refresh started on release. stopRefreshing acts only in 3, and
     * reset() returns the state to 0.
     */
    private int pullState;

    protected ScalePullHeadView refreshHeaderView;

    /**
     * 加载更多的 footer 是否可见
     */
    private boolean loadMoreEnabled = false;

    /**
     * 下拉刷新的header 是否可见
     */
    private boolean refreshHeaderEnabled = false;

    /**
     * 是否自动加载更多
     */
    protected boolean autoLoad = true;

    /**
     * 是否还有更多数据
     */
    protected boolean hasMore = true;

    /**
     * 是否加载失败
     */
    protected boolean loadFailed = false;

    protected LoadAndRetryBar loadMoreFooter;

    private RefreshListener refreshListener;

    private LoadMoreListener loadMoreListener;

    /**
     * Id of the finger whose movement is tracked; it changes when a second finger goes down or the
     * tracked one lifts.
     */
    private int activePointerId;

    private int lastX;

    /**
     * While pullState is 1 this stays at the touch-down point, so dy grows from there until the
     * drag passes touchSlop.
     */
    private int lastY;

    /**
     * Starts at 8 and is replaced by the platform's scaled slop when the refresh header is
     * created.
     */
    private int touchSlop;

    /**
     * Null until setAdapter runs.
     */
    private HeaderFooterAdapter wrapperAdapter;

    public PullRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePointerId = -1;
        lastX = 0;
        lastY = 0;
        touchSlop = 8;
        pullOffset = 0;
        mContext = context;
        // initAttributes may create the header and footer, and updateListeners then registers the
        // scroll listener if load-more is on. scrollListener is a field initializer, so it is
        // already set when these run.
        initAttributes(attrs);
        updateListeners();
        pullState = 0;
    }

    private void initAttributes(AttributeSet attrs) {
        if(attrs != null) {
            // Both flags default to false, so with no attributes the list starts with no header
            // and no footer.
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.PullRefreshRecyclerView);
            boolean refreshEnable = typedArray.getBoolean(R.styleable.PullRefreshRecyclerView_pull_header_enable, false);
            boolean loadMoreEnable = typedArray.getBoolean(R.styleable.PullRefreshRecyclerView_pull_footer_enable, false);
            typedArray.recycle();
            setRefreshHeaderView(refreshEnable);
            setLoadMoreFooterView(loadMoreEnable);
        }
    }

    private void setRefreshHeaderView(boolean refreshEnable) {
        this.refreshHeaderEnabled = refreshEnable;
        if(refreshEnable) {
            if(refreshHeaderView == null) {
                refreshHeaderView = new ScalePullHeadView(mContext);
                refreshHeaderView.setStateListener(this);
                ViewConfiguration viewconfiguration = ViewConfiguration.get(mContext);
                // The default slop of 8 is kept when no refresh header is created.
                if(viewconfiguration != null)
                    touchSlop = viewconfiguration.getScaledTouchSlop();
            }
        } else {
            if(refreshHeaderView != null) {
                refreshHeaderView = null;
            }
        }
    }

    public ScalePullHeadView getRefreshHeaderView() {
        return refreshHeaderView;
    }

    public HeaderFooterAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is built on every call, and the header and footer go in only if they were
        // enabled before this call.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        if(refreshHeaderEnabled && refreshHeaderView != null)
            wrapperAdapter.addHeaderView(refreshHeaderView);
        if(loadMoreEnabled && loadMoreFooter != null)
            wrapperAdapter.addFooterView(loadMoreFooter);
        super.setAdapter(wrapperAdapter);
    }

    public void setLoadMoreFooterView(boolean enabled) {
        loadMoreEnabled = enabled;
        if(enabled) {
            // Re-enabling keeps an existing bar. Disabling drops it, so a later enable creates a
            // fresh bar in its default LOADING state.
            if(loadMoreFooter == null) {
                loadMoreFooter = new LoadAndRetryBar(mContext);
            }
        } else {
            if(loadMoreFooter != null) {
                loadMoreFooter = null;
            }
        }
        // Re-registers the scroll listener and the footer click handler to match the new setting.
        updateListeners();
    }

    /**
     * 设置listFooterView的显隐
     */
    public void setLoadMoreFooterViewVisibility(boolean visible) {
        if (loadMoreFooter != null) {
            loadMoreFooter.setLoadingFooterVisibility(visible);
        }
    }

    public void setOnClickFootViewListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 更新各种listener，包括加载更多listener，页面重试listener
     */
    private void updateListeners() {

        // Removing before adding leaves the listener registered only once, even though this runs
        // from both the constructor and setLoadMoreFooterView.
        if (loadMoreEnabled) {
            // 取消监听
            removeOnScrollListener(scrollListener);
            // 重新添加监听
            addOnScrollListener(scrollListener);
        } else {
            removeOnScrollListener(scrollListener);
        }

        if (loadMoreFooter != null) {
            loadMoreFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 判断条件：1,还有下一页数据；2,是手动加载数据；3,有监听点击加载更多listener，符合时调用加载更多前翻
                    if (hasMore && !autoLoad && loadMoreListener != null) {
                        // The state switches to LOADING before the callback, and shouldLoadMore
                        // then refuses to start a second load while this one runs.
                        loadMoreFooter.setState(LoadAndRetryBar.LoadBarState.LOADING);
                        loadMoreListener.onLoadMore();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void stopRefreshing() {

        // Only acts once a refresh has started. When the collapse finishes, the header calls
        // reset(), which returns pullState to 0.
        if (refreshHeaderView != null && pullState == 3) {
            refreshHeaderView.animateHeaderTo(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {

        if (!refreshHeaderEnabled) {
            // With no refresh header, touches pass through untouched and pullState is never
            // changed.
            return super.dispatchTouchEvent(motionevent);
        }

        int actionmasked = MotionEventCompat.getActionMasked(motionevent);
        int actionindex = MotionEventCompat.getActionIndex(motionevent);

        switch (actionmasked) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = motionevent.getPointerId(0);
                lastX = getEventX(motionevent, actionindex);
                lastY = getEventY(motionevent, actionindex);
                return super.dispatchTouchEvent(motionevent);

            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger takes over as the tracked pointer.
                activePointerId = motionevent.getPointerId(actionindex);
                lastX = getEventX(motionevent, actionindex);
                lastY = getEventY(motionevent, actionindex);
                return super.dispatchTouchEvent(motionevent);

            case MotionEvent.ACTION_POINTER_UP:
                if (motionevent.getPointerId(actionindex) == activePointerId) {
                    // When the tracked finger lifts, tracking moves to pointer index 0, or to
                    // index 1 if index 0 is the one lifting.
                    int i = actionindex != 0 ? 0 : 1;
                    lastX = getEventX(motionevent, i);
                    lastY = getEventY(motionevent, i);
                    activePointerId = motionevent.getPointerId(i);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pullState == 3) {
                    // While refreshing, moves go straight to the list; exceptions from that
                    // dispatch are swallowed.
                    return dispatchTouchEventSafely(motionevent);
                }

                int pointerIndex = motionevent.findPointerIndex(activePointerId);

                if (pointerIndex < 0) {
                    // The tracked pointer is missing from this event, so the move is dropped
                    // without reaching the list.
                    return false;
                }

                int x = getEventX(motionevent, pointerIndex);
                int y = getEventY(motionevent, pointerIndex);

                int dx = x - lastX;
                int dy = y - lastY;

                if (pullState == 0 && isAtTop())
                    pullState = 1;

                if (pullState == 1) {
                    // Drops back to 0 unless the drag is downward, at least touchSlop long, and
                    // more vertical than horizontal. With a slop of 8, dy 5 or dx 12 with dy 10
                    // each cancel the pull.
                    if (dy <= 0 || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)) {
                        pullState = 0;
                    } else {
                        lastX = x;
                        lastY = y;
                        pullState = 2;

                        // The list gets a cancel so it stops treating this gesture as its own
                        // scroll before the header takes it over.
                        motionevent.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEventSafely(motionevent);
                    }
                }

                if (pullState == 2) {
                    lastY = y;
                    // dy was measured before lastY moved, so the first step includes the distance
                    // from the down point. Down at y 100 and a move to 120 with slop 8 give dy 20,
                    // pullOffset 20 and a header height of 4*20/9 = 8.
                    pullOffset += dy;

                    refreshHeaderView.setHeaderHeight(4 * pullOffset / 9);
                    // Returning without calling super keeps the list from scrolling while the
                    // header is dragged.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullState == 2) {
                    if (refreshHeaderView.isRefreshReady()) {
                        refreshHeaderView.startReleaseAnimation();
                        // pullState stays 3 until stopRefreshing collapses the header and its end
                        // calls reset().
                        pullState = 3;
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        // pullState stays 2 until this collapse finishes and the header calls
                        // reset().
                        refreshHeaderView.animateHeaderTo(0);
                    }

                }
                break;
        }
        return super.dispatchTouchEvent(motionevent);
    }

    private int getEventY(MotionEvent motionevent, int i) {
        // Rounds to the nearest pixel; e.g. 12.6 becomes 13.
        return (int) (motionevent.getY(i) + 0.5f);
    }

    private int getEventX(MotionEvent motionevent, int i) {
        return (int) (motionevent.getX(i) + 0.5f);
    }

    private boolean dispatchTouchEventSafely(MotionEvent motionevent) {
        try {
            return super.dispatchTouchEvent(motionevent);
        } catch (Exception e) {
            // Any exception from the superclass dispatch is caught and reported as a consumed
            // event.
            return true;
        }
    }

    /**
     * 列表是否已滚动到顶部
     */
    public boolean isAtTop() {
        // An empty list counts as being at the top.
        if (getChildCount() == 0)
            return true;
        View child = getChildAt(0);
        // True only when the first attached child's top is exactly 0, so a first child that is
        // offset or partly scrolled away counts as not at the top.
        return !(child instanceof ScalePullHeadView && child.getTop() > 0) && child.getTop() == 0;
    }

    /**
     * 列表添加头部view
     */
    public void addHeaderView(View pView) {
        if(pView != null) {
            // wrapperAdapter is only assigned in setAdapter, so this must come after setAdapter.
            wrapperAdapter.addHeaderView(pView);
        }
    }

    /**
     * list添加底部view
     */
    public void addFooterView(View pView) {
        if(pView != null) {
            wrapperAdapter.addFooterView(pView);
        }
    }

    /**
     * 滚动监听
     */
    private OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            // onLoadMore also runs in manual mode and after a failure. The footer switches to
            // LOADING only for an automatic load that has not failed.
            if (shouldLoadMore(view, scrollState) && loadMoreListener != null && hasMore) {
                // 判断条件：1,是自动加载更多；2,是非失败状态-上拉时显示状态改为加载中
                if (loadMoreFooter != null && autoLoad && !loadFailed) {
                    loadMoreFooter.setState(LoadAndRetryBar.LoadBarState.LOADING);
                }
                loadMoreListener.onLoadMore();
            }
        }
    };

    /**
     * 判断是否需要加载更多
     */
    public boolean shouldLoadMore(RecyclerView pRecyclerView, int pState) {
        LayoutManager layoutManager = pRecyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        // The last attached child's position is compared with the wrapper's item count, which
        // includes header and footer. E.g. 1 header, 20 items and 1 footer need position 21.
        // loadMoreFooter must exist here because its state is read.
        int position = pRecyclerView.getChildLayoutPosition(pRecyclerView.getChildAt(pRecyclerView.getChildCount() - 1));
        int totalCount = layoutManager.getItemCount();
        // 判断条件：1,加载更多的itemHolder必须可见；2,不在滚动(静止状态)；3,是整个列表的最后一个itemHolder；4,不是是加载中状态(是非加载失败状态或非手动展示出的底部状态)
        return childCount > 0 && pState == SCROLL_STATE_IDLE && totalCount - 1 == position && LoadAndRetryBar.LoadBarState.LOADING != loadMoreFooter.getmState();
    }

    @Override
    public void reset() {
        // Called by the header when a collapse started by animateHeaderTo finishes.
        pullState = 0;
        pullOffset = 0;
    }

    /**
     * 设置加载更多状态
     */
    public void setLoadMoreStatus(boolean pHasMore, boolean pLoadFailed) {
        // Keeps the current autoLoad setting.
        applyLoadMoreState(autoLoad, pHasMore, pLoadFailed);
    }

    /**
     * 设置加载更多状态（含是否自动加载更多）
     */
    public void applyLoadMoreState(boolean pAutoLoad, boolean pHasMore, boolean pLoadFailed) {
        // Without an enabled footer this does nothing, and the flags are not updated either.
        if (loadMoreEnabled && loadMoreFooter != null) {
            hasMore = pHasMore;
            autoLoad = pAutoLoad;
            loadFailed = pLoadFailed;
            // Failure wins over everything, then no more data, then manual versus automatic mode.
            // E.g. (true, true, false) gives LOAD_GONE and (false, true, false) gives
            // MANUAL_LOADING.
            if (pLoadFailed) {
                // 加载失败
                loadMoreFooter.setState(LoadAndRetryBar.LoadBarState.LOAD_ERROR);
            } else {
                if (!pHasMore) {
                    loadMoreFooter.setState(LoadAndRetryBar.LoadBarState.COMPLETE);
                } else {
                    if (!pAutoLoad) {
                        // 非自动加载更多时，设置底部footer条目可见
                        loadMoreFooter.setState(LoadAndRetryBar.LoadBarState.MANUAL_LOADING);
                    } else {
                        // 自动加载更多时，设置底部footer条目不可见
                        loadMoreFooter.setState(LoadAndRetryBar.LoadBarState.LOAD_GONE);
                    }
                }
            }
        }
    }
}
