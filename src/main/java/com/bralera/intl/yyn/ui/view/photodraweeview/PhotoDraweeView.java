/*
 * Zooms and pans the Fresco image by drawing it through a matrix built from one scale and one
 * translation. Every touch goes to a pinch detector and a tap and drag detector; both change the
 * state through zoomTo and clampTranslation, which keep the scale within 1..3 and the image
 * covering the view. onDraw applies that state, and setUrl resets it.
 */
package com.bralera.intl.yyn.ui.view.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view that can be zoomed: pinch to zoom between 1x and 3x, drag to pan while zoomed,
 * double tap to switch between 1x and 2x. While zoomed, the parent (a ViewPager) does not take the
 * drag.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    /**
     * Scale and translation are in view pixels; clampTranslation keeps each translation between
     * size * (1 - scale) and 0.
     */
    private float scale = 1f;
    private float translateX = 0f;
    private float translateY = 0f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it multiplies the
                // current scale instead of replacing it.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > MIN_SCALE) {
                    // The distance is the previous position minus the current one, so subtracting
                    // it makes the image follow the finger.
                    translateX -= distanceX;
                    translateY -= distanceY;
                    clampTranslation();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x, however small, goes back to 1x on a double tap.
                if (scale > MIN_SCALE) {
                    reset();
                } else {
                    zoomTo(MID_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * Shows the image at url, with the given drawable or colour resource while it loads; the zoom
     * goes back to 1x.
     */
    public void setUrl(String url, int placeholderResId) {
        // Resetting first means each new image starts unzoomed and unpanned.
        reset();
        if (placeholderResId != 0) {
            getHierarchy().setPlaceholderImage(placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    private void reset() {
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
        invalidate();
    }

    /**
     * Zooms keeping the point under (focusX, focusY) in place.
     */
    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        float factor = newScale / scale;
        // Keeps the focus point fixed: going from 1x to 2x at focusX 100 with translateX 0 gives
        // 100 - 100 * 2 = -100, and content x 100 is drawn at 100 * 2 - 100 = 100.
        translateX = focusX - (focusX - translateX) * factor;
        translateY = focusY - (focusY - translateY) * factor;
        scale = newScale;
        clampTranslation();
        invalidate();
    }

    /**
     * Keeps the zoomed view covering the whole view area, so no gap opens at the edges.
     */
    private void clampTranslation() {
        // For a width of 500 at scale 2, minX is -500, so translateX stays within -500..0; at 1x
        // both bounds are 0.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        translateX = Math.max(minX, Math.min(0, translateX));
        translateY = Math.max(minY, Math.min(0, translateY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps this view receiving the rest of
        // the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // A second pointer also counts, so the parent is stopped from taking a pinch before
            // the scale has risen above 1x.
            boolean zoomed = scale > MIN_SCALE || event.getPointerCount() > 1;
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        matrix.reset();
        // The scale is applied before the translation, so a point is drawn at content x * scale +
        // translateX.
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        canvas.concat(matrix);
        super.onDraw(canvas);
        // Restoring the canvas keeps the transform from applying to anything drawn after the
        // image.
        canvas.restoreToCount(saveCount);
    }
}
