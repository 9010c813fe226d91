package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Wide background strip of the guide screen. The image is scaled to the view's height and laid
 * from the left edge, so scrolling the view horizontally (scrollBy while the pages move) pans
 * across the image.
 */
public class GuideBottomImageView extends AppCompatImageView {

    public GuideBottomImageView(Context context) {
        super(context);
        init();
    }

    public GuideBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideBottomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The image matrix applies only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // The height is known only after layout, so the matrix is recomputed on every frame change
        // as well as on a new drawable.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips the update before layout, and for drawables without an intrinsic height (reported
        // as -1 or 0), so the division below never has a zero or negative divisor.
        if (drawable == null || height <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // A 400 px tall image in a 200 px view scales by 0.5 both ways, so 3000 px of width become
        // 1500. There is no translation, so the image starts at the left edge.
        float scale = height / (float) drawable.getIntrinsicHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }
}
