/*
 * Turns a pull-down at the top of a NestedScrollView into a zoom of a chosen header view. While
 * the content is scrolled to the top, the downward drag distance, scaled by scaleRatio, is added
 * to the height of the zoom view and of its parent. On release, a ValueAnimator shrinks that added
 * amount back to zero. setZoomView must be given a view that already has a ViewGroup parent; until
 * then, or if it has none, touches pass straight to NestedScrollView.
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

import androidx.core.widget.NestedScrollView;

import logging.core.Logger;

public class HeadZoomNestedScrollView extends NestedScrollView {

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

    public HeadZoomNestedScrollView(Context context) {
        super(context);
    }

    public HeadZoomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Disabling overscroll keeps the edge glow from drawing alongside the zoom when the
        // content is pulled past its top.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //通过改变头部视图的尺寸来造成放大效果;
        if(zoomView != null&&zoomParent !=null) {
            // Measured sizes are captured only once they are positive and are then reused as the
            // unzoomed size. A touch before layout leaves them zero and takes the plain scrolling
            // path below.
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
                    // The first move at scroll position 0 sets downY to the current point, so it
                    // yields distance 0 and turns zooming on. If the content is scrolled, the move
                    // goes to normal scrolling instead.
                    if (!zooming) {
                        if (getScrollY() == 0)
                            downY = event.getY();
                        else
                            break;
                    }
                    // Example: with scaleRatio 0.4, a finger 150 px below downY gives a distance
                    // of 60.
                    int distance = (int) ((event.getY() - downY) * scaleRatio);

                    // An upward drag is handed to normal scrolling rather than shrinking the
                    // header.
                    if (distance < 0) break;//向上滑不处理
                    zooming = true;


                    lastZoom = distance;
                    setZoom(distance);
                    // Consuming the move keeps NestedScrollView from also scrolling the content
                    // during a zoom.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    zooming = false;
                    startReboundAnimation();
                    break;
            }
            // Exceptions from the parent's touch handling are logged, and the event is reported as
            // not handled.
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
        // The duration is proportional to the zoom: a lastZoom of 60 with replyRatio 0.5 springs
        // back over 30 ms.
        ValueAnimator oa = ObjectAnimator.ofFloat(lastZoom, 0);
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
        // s is the zoomed height divided by the base height; with baseHeight 200 and zoomValue 60,
        // s is 1.3. Once s would exceed scaleTimes (a zoom over 200 at the default 2.0), the call
        // returns and the last applied size stays.
        float s = (float)((baseHeight + zoomValue) / (baseHeight * 1.0));
        if (s > scaleTimes) return;
        if (translateContent)
            zoomParent.setPadding(0, (int) zoomValue, 0, 0);
        ViewGroup.LayoutParams lp1 = zoomParent.getLayoutParams();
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
     * The int is stored into a float field, so only whole-number caps can be set through this
     * method.
     */
    public void setScaleTimes(int scaleTimes) {
        this.scaleTimes = scaleTimes;
    }

    public void setZoomView(View zoomView, boolean translateContent) {
        setZoomView(zoomView, translateContent, false);
    }

    private void resolveZoomParent() {
        ViewParent viewParent = zoomView.getParent();
        // Without a ViewGroup parent there is nothing to resize, so zoomView is cleared and
        // onTouchEvent skips zooming.
        if (!(viewParent instanceof ViewGroup)) {
            zoomView = null;
            return;
        }

        zoomParent = (ViewGroup) viewParent;
        // Clipping is turned off so a zoom view that is widened or translated can draw outside the
        // parent's bounds.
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
