package com.bralera.intl.yyn.ui.view.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded-corner clipping, shadow and corner colour shared by the QMUI* layouts of this package.
 * The view is clipped to a rounded outline (which also casts the elevation shadow); the corners
 * outside the rounded rectangle can additionally be painted with an outer colour, for parents whose
 * background would otherwise show through them.
 */
class RoundLayoutHelper {

    private final View owner;
    private int radius;
    private float shadowAlpha = 1f;
    private int outerNormalColor = Color.TRANSPARENT;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outerPath = new Path();
    private final RectF rect = new RectF();

    RoundLayoutHelper(View owner) {
        this.owner = owner;
        outerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param radius          corner radius in pixels; 0 removes the rounding
     * @param shadowElevation elevation in pixels of the shadow
     * @param shadowAlpha     opacity (0..1) of the shadow
     */
    void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        // A negative radius counts as 0 (no rounding), and an alpha outside 0..1 is clamped, so
        // 1.5 becomes 1.
        this.radius = Math.max(0, radius);
        this.shadowAlpha = Math.max(0f, Math.min(1f, shadowAlpha));
        owner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // Before the first layout the size is 0 and no outline is set; the outline is
                // rebuilt once the view has a size.
                if (w <= 0 || h <= 0) {
                    return;
                }
                // Reads the helper's fields rather than captured values, so a later call's radius
                // and alpha are used.
                outline.setRoundRect(0, 0, w, h, RoundLayoutHelper.this.radius);
                outline.setAlpha(RoundLayoutHelper.this.shadowAlpha);
            }
        });
        // Clipping only when there is rounding; with radius 0 the view keeps its plain rectangular
        // bounds.
        owner.setClipToOutline(this.radius > 0);
        owner.setElevation(Math.max(0, shadowElevation));
        owner.invalidateOutline();
        owner.invalidate();
    }

    void setOuterNormalColor(int color) {
        outerNormalColor = color;
        owner.invalidate();
    }

    /**
     * Paints the corner areas outside the rounded rectangle with the outer colour.
     */
    void drawOuter(Canvas canvas) {
        // Without rounding there are no corners to cover, and a fully transparent colour would
        // paint nothing.
        if (radius <= 0 || Color.alpha(outerNormalColor) == 0) {
            return;
        }
        int w = owner.getWidth();
        int h = owner.getHeight();
        rect.set(0, 0, w, h);
        outerPath.reset();
        // EVEN_ODD leaves unfilled the area inside both shapes, so only the four corner pieces
        // between the rectangle and the rounded rectangle are painted.
        outerPath.setFillType(Path.FillType.EVEN_ODD);
        outerPath.addRect(rect, Path.Direction.CW);
        outerPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        outerPaint.setColor(outerNormalColor);
        canvas.drawPath(outerPath, outerPaint);
    }
}
