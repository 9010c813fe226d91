/*
 * Adds an elastic overscroll to a pager: dragging past the first or last page shifts that page
 * sideways, and releasing animates it back. onTouchEvent turns a drag beyond the edge scroll range
 * into a pull fraction stored in OverscrollEffect. getChildStaticTransformation reads that
 * fraction for each child drawn and moves an edge child by up to maxOverscroll pixels through a
 * Camera. PageChangeForwarder keeps currentPage and pageOffset in step with normal scrolling, and
 * those fields decide whether a drag counts as overscroll and which edge applies. Up or cancel
 * starts an ObjectAnimator that drives the pull back to zero through setPull.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.Keep;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

import com.bralera.intl.yyn.R;

/**
 * @Desc 边缘回弹ViewPager
 */
public class BounceBackViewPager extends ViewPagerEx {
    /**
     * Paging touch slop in pixels from the system configuration; it is taken off the drag distance
     * when a pull is computed.
     */
    private final int touchSlop;
    /**
     * Shared by touch handling, drawing and the page listener; the sign of its mOverscroll tells
     * which edge is being pulled.
     */
    private final OverscrollEffect overscrollEffect = new OverscrollEffect();
    /**
     * One Camera reused for every transformed child; save and restore around each use keep one
     * child's translation from leaking into the next.
     */
    private final Camera camera = new Camera();
    /**
     * Page last reported while not overscrolling; compared with 0 and the last adapter index to
     * decide whether an edge bounce applies.
     */
    private int currentPage;
    private ViewPager.OnPageChangeListener externalPageListener;
    /**
     * Shift in pixels for a pull of magnitude 1, from the view attributes with 500 as default.
     */
    private float maxOverscroll;
    /**
     * Bounce-back time in milliseconds for a pull of magnitude 1, default 400; smaller pulls get
     * proportionally shorter animations.
     */
    private int overscrollDuration;
    /**
     * Tracked pointer id; -1 after up or cancel, which makes later moves release the effect
     * instead of pulling.
     */
    private int activePointerId;
    private float lastTouchX;
    /**
     * Fraction between pages from the last scroll callback; a pull is computed only while it is 0,
     * i.e. while the pager rests on a page.
     */
    private float pageOffset;

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, getChildStaticTransformation is never called while drawing and the edge
        // shift would not appear.
        setStaticTransformationsEnabled(true);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        // The pager itself always listens through this forwarder, so the overscroll state stays in
        // sync with page scrolling. Added listeners are registered with the pager alongside it.
        super.setOnPageChangeListener(new PageChangeForwarder());
        readAttributes(attrs);
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    /**
     * IllegalArgumentException and ArrayIndexOutOfBoundsException from the base dispatch are
     * printed and the event reported unhandled rather than propagated.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchResult = false;
        try {
            dispatchResult = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return dispatchResult;
    }

    /**
     * Returns false (no transform) unless a bounce is active and the child sits on the first or
     * last page. The page index is left edge divided by width, so a 1080 px child at left 2160 is
     * page 2.
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childWidth = child.getWidth();
        if (childWidth == 0) {
            return false;
        }
        int childLeft = child.getLeft();
        int childPageIndex = childLeft / childWidth;

        boolean leftBounds = childPageIndex == 0;
        boolean rightBounds = childPageIndex == getAdapter().getCount() - 1;
        boolean applyPosition = leftBounds || rightBounds;
        if (!overscrollEffect.isOverscrolling() || !applyPosition) {
            return false;
        }

        // Half the pager size is the pivot; preTranslate and postTranslate below apply the camera
        // transform about the pager centre instead of the top-left corner.
        float width = getWidth() / 2;
        int height = getHeight() / 2;

        t.getMatrix().reset();

        // Clamping to [-1, 1] caps the shift at maxOverscroll: a pull of 0.3 with maxOverscroll
        // 500 gives translateVal 150, a pull of 1.4 gives 500.
        float rawOffset = overscrollEffect.mOverscroll > 0 ? Math.min(overscrollEffect.mOverscroll, 1) :
                Math.max(overscrollEffect.mOverscroll, -1);
        float translateVal = maxOverscroll * rawOffset;

        camera.save();
        camera.translate(-translateVal, 0, 0);
        camera.getMatrix(t.getMatrix());
        camera.restore();

        // The bounce is reported as a scroll of currentPage with offset translateVal / 500 and the
        // shift in whole pixels.
        onPageScrolled(currentPage, translateVal / 500f, Math.round(translateVal));

        t.getMatrix().preTranslate(-width, -height);
        t.getMatrix().postTranslate(width, height);

        // Invalidating keeps frames coming so the transform is recomputed as the pull changes;
        // with one child the whole pager is redrawn.
        if (getChildCount() == 1) {
            invalidate();
        } else {
            child.invalidate();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        try {
            // Masking strips the pointer index bits so ACTION_POINTER_DOWN matches for any
            // pointer.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Storing the starting x and pointer here gives onTouchEvent a reference even
                    // when the pager takes over the gesture mid-way.
                    lastTouchX = event.getX();
                    activePointerId = MotionEventCompat.getPointerId(event, 0);
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = MotionEventCompat.getActionIndex(event);
                    lastTouchX = MotionEventCompat.getX(event, index);
                    activePointerId = MotionEventCompat.getPointerId(event, index);
                    break;
                }
            }
            intercepted = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handledHere = false;
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                handledHere = true;
                lastTouchX = ev.getX();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    // If we don't have a valid id, the touch down wasn't on
                    // a child.
                    overscrollEffect.onRelease();
                    break;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                // Positive when the finger moves left, i.e. toward later pages.
                final float deltaX = lastTouchX - x;
                int scrollX = getScrollX();
                int pageWidth = getWidth();
                int pageMargin = getPageMargin();
                // Scroll distance between adjacent pages.
                int pageStride = pageWidth + pageMargin;
                int count = getAdapter().getCount();
                int currentItem = getCurrentItem();
                // minScrollX and maxScrollX are the scroll positions of the neighbouring pages,
                // clamped to the adapter's range.
                float minScrollX = Math.max(currentItem - 1, 0) * pageStride;
                float maxScrollX = Math.min(currentItem + 1, count - 1) * pageStride;

                // Where the pager would scroll if it followed this move.
                float targetScrollX = scrollX + deltaX;
                if (pageOffset == 0) {
                    if (targetScrollX < minScrollX) {
                        // minScrollX is 0 when currentItem is 0 or 1; the pull only counts as a
                        // bounce at page 0, since isBounceAtStart also needs currentPage 0.
                        if (minScrollX == 0) {
                            // lastTouchX is not moved while resting, so the pull grows from the
                            // down point: slop 16, finger 116 px right gives deltaX -116,
                            // translateVal -100, pull -100/1080 ≈ -0.093.
                            float translateVal = deltaX + touchSlop;
                            overscrollEffect.setPull(translateVal / pageWidth);
                        }
                    } else if (targetScrollX > maxScrollX) {
                        // True when currentItem is the last or next-to-last page, since maxScrollX
                        // is clamped to the last page.
                        if (maxScrollX == (count - 1) * pageStride) {
                            // With 3 pages of stride 1080 on the last page (scrollX 2160), a 116
                            // px drag left gives target 2276 and translateVal 2276 - 2160 - 16 =
                            // 100.
                            float translateVal = targetScrollX - maxScrollX - touchSlop;
                            overscrollEffect.setPull(translateVal / pageWidth);
                        }
                    }
                } else {
                    // While between pages the reference follows the finger, so a later pull starts
                    // where the pager came to rest.
                    lastTouchX = x;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                handledHere = true;
                activePointerId = -1;
                overscrollEffect.onRelease();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                handledHere = true;
                final int index = MotionEventCompat.getActionIndex(ev);
                lastTouchX = MotionEventCompat.getX(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer index sits in the action bits; if the tracked pointer lifted,
                // tracking moves to the other of the first two pointers.
                final int index = (ev.getAction() & MotionEventCompat.ACTION_POINTER_INDEX_MASK)
                        >> MotionEventCompat.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = MotionEventCompat.getPointerId(ev, index);
                if (pointerId == activePointerId) {
                    final int newIndex = index == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newIndex);
                    activePointerId = MotionEventCompat.getPointerId(ev, newIndex);
                    handledHere = true;
                }
                break;
            }
        }

        // While bouncing, unflagged events such as moves are reported handled without reaching the
        // base class, so the pager does not scroll during the pull; flagged events still go to it.
        return (overscrollEffect.isOverscrolling() && !handledHere) || super.onTouchEvent(ev);
    }

    /**
     * Styleable entries are read by position; defaults match getDefaultOverscrollTranslation and
     * getDefaultOverscrollAnimationDuration.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BounceBackViewPager);
        maxOverscroll = a.getDimension(1, 500f);
        overscrollDuration = a.getInt(0, 400);
        a.recycle();
    }

    /**
     * Forces getChildStaticTransformation to run again for each child with the new pull or page.
     */
    private void invalidateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    public int getDefaultOverscrollTranslation() {
        return 500;
    }

    public int getDefaultOverscrollAnimationDuration() {
        return 400;
    }

    /**
     * Installed on the pager itself; forwards each callback to externalPageListener when one is
     * set and updates the bounce bookkeeping.
     */
    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (externalPageListener != null) {
                externalPageListener.onPageScrollStateChanged(state);
            }
            // Idle means the pager has settled on a page, so the next move may start a pull.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                pageOffset = 0;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (externalPageListener != null) {
                externalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            // Page and offset are frozen during a bounce, so the edge checks keep using the page
            // the bounce started on.
            if (!overscrollEffect.isOverscrolling()) {
                currentPage = position;
                pageOffset = positionOffset;
                invalidateChildren();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (externalPageListener != null) {
                externalPageListener.onPageSelected(position);
            }
        }
    }

    @Keep
    private class OverscrollEffect {
        private Animator mAnimator;
        /**
         * Pull as a fraction of pager width: negative past the first page, positive past the last.
         */
        private float mOverscroll;

        private OverscrollEffect() {
        }

        private boolean isBounceAtStart() {
            return (currentPage == 0) && (mOverscroll < 0);
        }

        private boolean isBounceAtEnd() {
            return ((getAdapter().getCount() - 1) == currentPage) && (mOverscroll > 0);
        }

        private boolean isOverscrolling() {
            return isBounceAtStart() || isBounceAtEnd();
        }

        /**
         * Animator.cancel also calls onAnimationEnd, so the added listener starts a fresh bounce
         * from the pull value at that moment.
         */
        private void onRelease() {
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        startAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                mAnimator.cancel();
            } else {
                startAnimation();
            }
        }

        /**
         * Must stay public and named setPull for the "pull" property; each call redraws the
         * children with the new value.
         */
        public void setPull(float pull) {
            mOverscroll = pull;
            invalidateChildren();
        }

        private void startAnimation() {
            mAnimator = ObjectAnimator.ofFloat(this, "pull", mOverscroll, 0f);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            // Duration scales with the pull: pull 0.5 with overscrollDuration 400 gives 200 ms, a
            // pull of 0 gives 0 ms.
            long duration = (long) (overscrollDuration * Math.abs(0f - mOverscroll));
            mAnimator.setDuration(duration);
            mAnimator.start();
        }
    }
}
