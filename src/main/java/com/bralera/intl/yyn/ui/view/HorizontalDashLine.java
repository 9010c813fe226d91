/*
 * Draws a single grey dashed horizontal line along the top edge of the view, spanning its full
 * width. The paint and path are built in the constructor. The dash pattern is derived from the
 * view height at the first layout, and onDraw rebuilds the path on every pass before stroking it.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * <pre>
 *     desc   : 水平虚线
 * </pre>
 */

public class HorizontalDashLine extends View {

    private Paint paint;
    /**
     * Built in onLayout rather than the constructor because the dash lengths depend on the
     * laid-out height.
     */
    private PathEffect dashEffect;
    private Path path;

    public HorizontalDashLine(Context context) {
        this(context, null);
    }

    public HorizontalDashLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalDashLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#adadad"));
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset on every draw so the path follows the current width instead of accumulating
        // segments.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dashEffect == null) {
            // Dash and gap scale with height: a view 2 px tall gives 14 px dashes and 10 px gaps.
            // The effect is made only once, so later height changes keep the first pattern.
            float intervals[] = new float[]{getHeight() * 7, getHeight() * 5};
            dashEffect = new DashPathEffect(intervals, 0);
        }
    }
}
