/*
 * Blurs images in the Fresco pipeline by drawing the source into a smaller bitmap, running a
 * native iterative box blur on it, and returning a new reference to that bitmap. The work bitmap's
 * own reference is closed in finally, so the caller holds only the clone.
 */
package com.bralera.intl.yyn.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.Postprocessor;

import timber.log.Timber;

public class BlurPostprocessor implements Postprocessor {
    private final int radius;
    private final int iterations;
    private final int scaleFactor;
    private final Paint paint;

    public BlurPostprocessor(int radius, int iterations, int scaleFactor) {
        this.paint = new Paint();
        this.radius = radius;
        this.iterations = iterations;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        long startTime = System.currentTimeMillis();
        // Integer division sets the output size: a 1080x1920 source with scaleFactor 4 yields
        // 270x480, and a scaleFactor of 0 throws ArithmeticException.
        CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(sourceBitmap.getWidth() / this.scaleFactor, sourceBitmap.getHeight() / this.scaleFactor);

        try {
            Bitmap destBitmap = bitmapRef.get();
            Canvas canvas = new Canvas(destBitmap);
            // A null source rect draws the whole source, scaled to fill the smaller destination.
            canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, destBitmap.getWidth(), destBitmap.getHeight()), this.paint);
            // The pass count is iterations divided by scaleFactor: iterations 8 with scaleFactor 2
            // gives 4 passes.
            NativeBlurFilter.iterativeBoxBlur(destBitmap, this.radius, this.iterations / this.scaleFactor);

            Timber.d("Blur Speed Time : " + (System.currentTimeMillis() - startTime) + " ms");
            CloseableReference<Bitmap> referenceBitmap =  CloseableReference.cloneOrNull(bitmapRef);
            return referenceBitmap;
        } finally {
            CloseableReference.closeSafely(bitmapRef);
        }
    }

    @Nullable
    @Override
    public CacheKey getPostprocessorCacheKey() {
        // With no cache key, the pipeline has no key under which to cache the blurred result.
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
