/*
 * Provides the same pull-down header zoom as HeadZoomNestedScrollView and adds nested-scroll
 * handling. When a header view is set, an upward scroll started by a nested child is first spent
 * scrolling this view, until the header's bottom less headerOffset has scrolled out; only the
 * remainder goes to the child. Zooming runs in onTouchEvent from a drag at scroll position 0 and
 * springs back through a ValueAnimator on release, while nested scrolling runs in
 * onNestedPreScroll. The two features use separate fields and share only this view's scroll
 * position.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.widget.NestedScrollView;

import logging.core.Logger;

public class HeadZoomNestedScrollViewCompat extends NestedScrollView {

    private float downY = 0;
    private int baseHeight = 0;
    private int baseWidth = 0;
    private int parentBaseHeight = 0;

    private boolean zooming = false;
    private boolean translateContent = false;
    private boolean widenContent = false;
    private ViewGroup zoomParent;
    private View zoomView;

    /**
     * 放大倍率,系数越小每次滑动中放大效果越小,默认0.4;
     */
    private float scaleRatio = 0.4f;
    /**
     * 放大最大倍数,超出这个倍数后,放大将不再生效;
     */
    private float scaleTimes = 2.0f;
    /**
     * 回弹时长系数. 越大所用时间越长. 默认0.5
     */
    private float replyRatio = 0.5f;

    private float lastZoom = 0;

    private View headerView = null;
    private int headerOffset = 0;

    public HeadZoomNestedScrollViewCompat(Context context) {
        super(context);
    }

    public HeadZoomNestedScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);



    }

    public HeadZoomNestedScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);



    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Overscroll is disabled so no edge glow competes with the header zoom at the top.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is left entirely to NestedScrollView; the result is only printed.
        boolean result =  super.onInterceptTouchEvent(ev);

        System.out.println("nsv intercept: " + result);

        return result;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        //头部未完全滚出之前,向上的嵌套滑动由自身消费
        int maxScroll = headerView == null ? 0 : headerView.getBottom() - headerOffset;
        // Only upward scrolls (dy > 0) are taken, and only while the header is not yet fully
        // scrolled out. Downward scrolls, and all scrolls when no header is set, are left to the
        // child. super is not called, so this is all the pre-scroll handling done here.
        if (headerView != null && getScrollY() < maxScroll&&dy > 0) {
            System.out.println("dy: " + dy);
            // Clips the last step: at scroll 480 with dy 50 and maxScroll 500, dy becomes 20 and
            // the child receives the remaining 30.
            if(getScrollY() + dy > maxScroll) {
                dy = maxScroll - getScrollY();
            }
            scrollBy(0, dy);
            // Reporting the amount in consumed[1] is what stops the child from scrolling that same
            // distance.
            consumed[1] = dy;
            System.out.println("scroll: " + dy);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes, type);

        System.out.println("axes: " + axes);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //通过改变头部视图的尺寸来造成放大效果;
        if(zoomView != null&&zoomParent !=null) {
            // Base sizes are read once they are positive and kept as the unzoomed baseline; before
            // layout they stay zero and the event falls through to plain scrolling.
            if (baseHeight <= 0) {
                baseHeight = zoomView.getMeasuredHeight();
                parentBaseHeight = zoomParent.getMeasuredHeight();
            }
            if (baseWidth <= 0) {
                baseWidth = zoomView.getMeasuredWidth();
            }
            if (baseHeight <= 0) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Zooming can only start at scroll position 0. That first move anchors downY
                    // at the current point, so zooming begins at distance 0.
                    if (!zooming) {
                        if (getScrollY() == 0)
                            downY = event.getY();
                        else
                            break;
                    }
                    // Example: a finger 100 px below downY at the default 0.4 gives a zoom of 40.
                    int distance = (int) ((event.getY() - downY) * scaleRatio);

                    if (distance < 0) break;//向上滑不处理
                    zooming = true;


                    lastZoom = distance;
                    setZoom(distance);
                    // Returning true here keeps the parent from also scrolling the content while
                    // the header grows.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting zooming means the next gesture must again begin at the top before
                    // it can zoom.
                    zooming = false;
                    startReboundAnimation();
                    break;
            }
            try {
                return super.onTouchEvent(event);
            }catch (Exception exp){
                Logger.error(exp);
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    private void startReboundAnimation() {
        ValueAnimator oa = ObjectAnimator.ofFloat(lastZoom, 0);
        // Spring-back time scales with the zoom: a lastZoom of 80 at replyRatio 0.5 takes 40 ms.
        oa.setDuration((long) (lastZoom * replyRatio));
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                setZoom(currentValue);
            }
        });
        oa.start();
    }

    private void setZoom(float zoomValue) {
        // With baseHeight 300 and zoomValue 90, s is 1.3. At the default cap of 2.0, any zoom
        // beyond 300 returns early and leaves the previous size in place.
        float s = (float)((baseHeight + zoomValue) / (baseHeight * 1.0));
        if (s > scaleTimes) return;
        if (translateContent)
            zoomParent.setPadding(0, (int) zoomValue, 0, 0);
        ViewGroup.LayoutParams lp1 = zoomParent.getLayoutParams();
        // The parent grows by the same amount as the zoom view, so content laid out after it moves
        // down with the header.
        lp1.height = (int) (parentBaseHeight + zoomValue);
        zoomParent.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = (int) (baseHeight + zoomValue);
        if (widenContent) lp.width = (int) (baseWidth + zoomValue);
        zoomView.setLayoutParams(lp);

        if (translateContent)
            zoomView.setTranslationY(-zoomValue);
    }


    public void setReplyRatio(float replyRatio) {
        this.replyRatio = replyRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * Stored into a float field, so only whole-number caps can be set here.
     */
    public void setScaleTimes(int scaleTimes) {
        this.scaleTimes = scaleTimes;
    }

    public void setZoomView(View zoomView, boolean translateContent) {
        setZoomView(zoomView, translateContent, false);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * The one-argument setHeaderView leaves any earlier offset in place.
     */
    public void setHeaderView(View headerView, int offset) {
        this.headerView = headerView;
        this.headerOffset = offset;
    }

    public void setNestedChild(NestedScrollingChild2 child) {
    }

    private void resolveZoomParent() {
        ViewParent viewParent = zoomView.getParent();
        // Without a ViewGroup parent, zoomView is cleared, so onTouchEvent never enters the zoom
        // path.
        if (!(viewParent instanceof ViewGroup)) {
            zoomView = null;
            return;
        }

        zoomParent = (ViewGroup) viewParent;
        zoomParent.setClipChildren(false);
        zoomParent.setClipToPadding(false);
    }

    public void setZoomView(View zoomView, boolean translateContent, boolean widenContent) {
        this.widenContent = widenContent;
        this.zoomView = zoomView;
        this.translateContent = translateContent;
        resolveZoomParent();
    }
}
