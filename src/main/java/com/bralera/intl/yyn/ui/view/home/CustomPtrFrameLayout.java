/*
 * Runs pull-to-refresh from dispatchTouchEvent. A vertical drag becomes a pull only past the touch
 * slop, when it is not horizontal and when PtrHandler.checkCanDoRefresh agrees. From then on the
 * children get a cancel and stop seeing moves. setOffset moves the content and header, and it
 * drives status from INIT to PREPARE when the content leaves 0 and back to INIT when it returns
 * there with no finger down. onRelease raises PREPARE to LOADING past the threshold; only
 * refreshComplete leads on to COMPLETE. Every animated offset also passes through setOffset, so
 * the header and the UI callbacks follow.
 */
package com.bralera.intl.yyn.ui.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh frame: when its PtrHandler allows it, a downward drag moves the content view
 * (its first child) down with some resistance; released past the refresh offset, the content stays
 * at offsetToKeepHeaderWhileLoading and the handler's onRefreshBegin runs until refreshComplete()
 * is called, then the content slides back.
 * <p>
 * The header view may be a child of this frame or a view lying over it in the same parent (as in
 * the home page); either way it is moved so that its bottom follows the top of the content, and a
 * header that is a RefreshUiHandler is told of every step of the cycle.
 */
public class CustomPtrFrameLayout extends FrameLayout {

    /**
     * Status cycle: INIT, then PREPARE while pulled, LOADING during a refresh, and COMPLETE until
     * the content is back at 0.
     */
    private static final byte STATUS_INIT = 1;
    private static final byte STATUS_PREPARE = 2;
    private static final byte STATUS_LOADING = 3;
    private static final byte STATUS_COMPLETE = 4;

    /**
     * A drag of n pixels moves the content n / RESISTANCE pixels.
     */
    private static final float RESISTANCE = 1.7f;
    /**
     * Duration in ms of each slide made by scrollTo.
     */
    private static final long SCROLL_BACK_DURATION = 250;

    private PtrHandler ptrHandler;
    private View headerView;
    private RefreshUiHandler uiHandler;
    /**
     * Given the current offset on every change and passed to the UI handler.
     */
    private final RefreshPositionIndicator indicator = new RefreshPositionIndicator();

    private boolean refreshEnabled = true;
    private int offsetToKeepHeaderWhileLoading;
    private byte status = STATUS_INIT;
    /**
     * Current downward translation of the content in pixels, never negative.
     */
    private int offset;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * True while a finger is down. It keeps the reset at offset 0 and the slide-back in
     * refreshComplete from running mid-gesture.
     */
    private boolean underTouch;
    private boolean pulling;
    /**
     * Once set, the rest of the gesture goes to the children unchanged and can no longer start a
     * pull.
     */
    private boolean horizontalGesture;
    private ValueAnimator scrollAnimator;

    /**
     * The header's translation depends on its height, so it is placed again whenever its layout
     * changes.
     */
    private final OnLayoutChangeListener headerLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> placeHeader();

    public CustomPtrFrameLayout(Context context) {
        this(context, null);
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PtrHandler getPtrHandler() {
        return ptrHandler;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Uses the view as the header; a view without a parent is added on top of this frame's top.
     */
    public void setHeaderView(View header) {
        // The layout listener moves from the old header to the new one.
        if (headerView != null) {
            headerView.removeOnLayoutChangeListener(headerLayoutListener);
        }
        headerView = header;
        uiHandler = header instanceof RefreshUiHandler ? (RefreshUiHandler) header : null;
        if (header != null) {
            // Only a header without a parent is added here. A header that already lies in another
            // parent stays there and is only translated.
            if (header.getParent() == null) {
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            header.addOnLayoutChangeListener(headerLayoutListener);
            placeHeader();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * Offset, in pixels, at which the content is held while refreshing; releasing past it starts
     * a refresh.
     */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        offsetToKeepHeaderWhileLoading = offset;
    }

    /**
     * Ends the refresh started by the handler and slides the content back.
     */
    public void refreshComplete() {
        // Calls outside a refresh are ignored.
        if (status != STATUS_LOADING) {
            return;
        }
        status = STATUS_COMPLETE;
        if (uiHandler != null) {
            uiHandler.onUIRefreshComplete(this);
        }
        // While a finger is down the slide-back waits; onRelease then finds COMPLETE and scrolls
        // to 0.
        if (!underTouch) {
            scrollTo(0);
        }
    }

    /**
     * The content is the first child that is not the header.
     */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private int offsetToRefresh() {
        // Threshold order is the keep offset, then the header's height, then 64 dp; at density 3
        // with neither set, 192 px.
        if (offsetToKeepHeaderWhileLoading > 0) {
            return offsetToKeepHeaderWhileLoading;
        }
        if (headerView != null && headerView.getHeight() > 0) {
            return headerView.getHeight();
        }
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    private boolean canDoRefresh() {
        View content = contentView();
        if (!refreshEnabled || ptrHandler == null || content == null) {
            return false;
        }
        // The handler receives this frame, the content and the header, or this frame again when
        // there is no header.
        return ptrHandler.checkCanDoRefresh(this, content, headerView != null ? headerView : this);
    }

    private void placeHeader() {
        if (headerView != null) {
            // Puts the header's bottom at the content's top. A 150 px header at offset 60 gets
            // translation -90, leaving 60 px showing.
            headerView.setTranslationY(offset - headerView.getHeight());
        }
    }

    private void setOffset(int newOffset) {
        // Clamped at 0, so a pull pushed back up stops at the resting position; an unchanged
        // offset does nothing.
        newOffset = Math.max(0, newOffset);
        if (newOffset == offset) {
            return;
        }
        // The first move away from 0 while idle enters PREPARE and tells the UI handler.
        if (offset == 0 && status == STATUS_INIT) {
            status = STATUS_PREPARE;
            if (uiHandler != null) {
                uiHandler.onUIRefreshPrepare(this);
            }
        }
        offset = newOffset;
        View content = contentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        placeHeader();
        indicator.setCurrentOffset(offset);
        if (uiHandler != null) {
            uiHandler.onUIPositionChange(this, underTouch, status, indicator);
        }
        // Reaching 0 with no finger down ends the cycle.
        if (offset == 0 && !underTouch) {
            resetIfBack();
        }
    }

    private void resetIfBack() {
        if (status == STATUS_PREPARE || status == STATUS_COMPLETE) {
            status = STATUS_INIT;
            if (uiHandler != null) {
                uiHandler.onUIReset(this);
            }
        }
    }

    private void stopScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
    }

    private void scrollTo(int target) {
        stopScroll();
        // No animation is needed when already at the target, but arriving at 0 still resets the
        // status.
        if (offset == target) {
            if (target == 0) {
                resetIfBack();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(SCROLL_BACK_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared only if this is still the current animator, so the end callback of a
                // canceled one leaves a newer animator in place.
                if (scrollAnimator == animation) {
                    scrollAnimator = null;
                }
            }
        });
        scrollAnimator = animator;
        animator.start();
    }

    private void onRelease() {
        // A refresh starts only from PREPARE and only at or past the threshold. A pull released
        // short of it, or during COMPLETE, slides back to 0.
        if (status == STATUS_PREPARE && offset >= offsetToRefresh()) {
            status = STATUS_LOADING;
            if (uiHandler != null) {
                uiHandler.onUIRefreshBegin(this);
            }
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        }
        if (status == STATUS_LOADING) {
            // While loading, content released below the hold point slides back up to it; content
            // above it stays where it is.
            int keep = offsetToKeepHeaderWhileLoading > 0 ? offsetToKeepHeaderWhileLoading : offsetToRefresh();
            if (offset > keep) {
                scrollTo(keep);
            }
        } else {
            scrollTo(0);
        }
    }

    /**
     * Sends a copy with another action through FrameLayout's dispatch. Children see a cancel when
     * a pull takes the gesture and a fresh down when it is handed back, and the original event
     * stays untouched.
     */
    private void sendToChildren(MotionEvent event, int action) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no content view, or when disabled, the frame acts as a plain FrameLayout.
        if (!isEnabled() || contentView() == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                underTouch = true;
                pulling = false;
                horizontalGesture = false;
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getY();
                // Catching the content while it slides back stops the animation and continues as a
                // pull. During loading it is not caught.
                if (offset > 0 && status != STATUS_LOADING) {
                    // Catches the content while it slides back, so it can be pulled again.
                    stopScroll();
                    pulling = true;
                }
                super.dispatchTouchEvent(ev);
                // Always true, so the frame keeps receiving the moves of this gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (!pulling && !horizontalGesture) {
                    float totalDx = Math.abs(ev.getX() - downX);
                    // The gesture counts as horizontal when the total x travel passes the slop and
                    // exceeds the y travel; this is checked only before a pull starts.
                    if (totalDx > touchSlop && totalDx > Math.abs(y - downY)) {
                        horizontalGesture = true;
                    }
                }
                if (horizontalGesture) {
                    return super.dispatchTouchEvent(ev);
                }
                boolean down = dy > 0;
                // A pull starts only on a downward move, once the total vertical travel passes the
                // slop and the handler allows a refresh.
                boolean start = !pulling && down && Math.abs(y - downY) > touchSlop && canDoRefresh();
                if (start) {
                    pulling = true;
                    stopScroll();
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                }
                if (pulling) {
                    // Moving up at offset 0 hands the gesture back to the children.
                    if (offset == 0 && !down) {
                        // Pushed back to its place: hand the gesture back to the content.
                        pulling = false;
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                        return true;
                    }
                    // Drags are damped by RESISTANCE: a 17 px move adds round(10) = 10 px. Upward
                    // moves reduce the offset.
                    setOffset(offset + Math.round(dy / RESISTANCE));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                if (pulling) {
                    pulling = false;
                    // Children get a cancel rather than the up, so the released pull does not end
                    // as a tap on them.
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                    if (offset > 0) {
                        onRelease();
                    } else {
                        resetIfBack();
                    }
                    return true;
                }
                // Lifting from a gesture that never pulled, while the content is still offset, for
                // example held during loading, also runs onRelease; the event then goes on to the
                // children.
                if (offset > 0) {
                    onRelease();
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any slide so the animator no longer changes this view once it is detached.
        stopScroll();
        super.onDetachedFromWindow();
    }
}
