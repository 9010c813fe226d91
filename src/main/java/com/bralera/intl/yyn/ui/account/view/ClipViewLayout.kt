/*
 * Crops a square from a user image for an avatar. The image sits in an ImageView placed by
 * imageMatrix, and an overlay view dims everything outside clipRect. Loading decodes a downsampled
 * bitmap, turns it upright and calls fitImage, which sets minScale so the image just covers the
 * window; onSizeChanged recomputes the window and fits the image again. Drags and pinches change
 * imageMatrix and then call keepWindowCovered, and pinches stay between minScale and MAX_ZOOM
 * times it. clip() draws the bitmap through the same matrix, shifted by the window's corner, into
 * a bitmap the size of the window.
 */
package com.bralera.intl.yyn.ui.account.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import logging.core.Logger
import java.io.InputStream

/**
 * Avatar cropper: shows an image that can be dragged and pinch-zoomed under a square window
 * (drawn as a circle on a dimmed background); clip() returns the part of the image inside the
 * window. The image always covers the window, so the crop never has empty edges.
 */
class ClipViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The one record of where the image sits; every change to it is copied into
     * imageView.imageMatrix, by fitImage and keepWindowCovered.
     */
    private val imageView = ImageView(context)
    private val clipBorder = ClipBorderView(context)
    private val imageMatrix = Matrix()
    private val clipRect = RectF()
    private var bitmap: Bitmap? = null
    /**
     * Scale at which the image just covers the window; set by fitImage and used as the lower limit
     * for pinches.
     */
    private var minScale = 1f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * The finger that drives the drag; INVALID_POINTER_ID when none is down.
     */
    private var pointerId = MotionEvent.INVALID_POINTER_ID

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var factor = detector.scaleFactor
            val current = currentScale()
            // Never zoom out past the scale at which the image just covers the window.
            if (current * factor < minScale) {
                // Example: with minScale 0.5, current 0.5 and a pinch factor of 0.8, the result
                // 0.4 is too small, so the factor becomes 1 and nothing changes.
                factor = minScale / current
            } else if (current * factor > minScale * MAX_ZOOM) {
                // Example: with minScale 0.5 the cap is 2.0; at current 1.8 a factor of 1.5 would
                // give 2.7, so it is cut to 2.0 / 1.8 ≈ 1.11.
                factor = minScale * MAX_ZOOM / current
            }
            // Scaling about the fingers' focus can pull an edge into the window, so
            // keepWindowCovered runs next and also pushes the matrix to the view.
            imageMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            keepWindowCovered()
            return true
        }
    })

    init {
        // MATRIX makes the ImageView draw with the matrix as given. The border view is added
        // second, so it draws over the image.
        imageView.scaleType = ImageView.ScaleType.MATRIX
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(clipBorder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Loads the image file at path, turned upright from its EXIF orientation.
     */
    fun setImageSrc(path: String) {
        // A failed decode keeps the current image; a failed EXIF read just leaves the rotation at
        // 0.
        val decoded = decode { BitmapFactory.decodeFile(path, it) } ?: return
        var degrees = 0
        try {
            degrees = ExifInterface(path).rotationDegrees
        } catch (e: Exception) {
            Logger.error(e)
        }
        setBitmap(rotate(decoded, degrees))
    }

    fun setImageUri(uri: Uri) {
        val decoded = decode { options ->
            openStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } ?: return
        var degrees = 0
        try {
            // A fresh stream is opened for the EXIF read, because use closes each stream once its
            // block ends.
            openStream(uri)?.use { degrees = ExifInterface(it).rotationDegrees }
        } catch (e: Exception) {
            Logger.error(e)
        }
        setBitmap(rotate(decoded, degrees))
    }

    /**
     * The part of the image under the window, at the image's own resolution up to the window
     * size on screen; null when no image is loaded.
     */
    fun clip(): Bitmap? {
        val source = bitmap ?: return null
        // Before the first layout the window is empty, which also gives null.
        if (clipRect.isEmpty) {
            return null
        }
        // The output is the window's size in view pixels, with fractions cut off; for example, a
        // 936-pixel window gives 936×936 whatever the image's resolution.
        val output = Bitmap.createBitmap(clipRect.width().toInt(), clipRect.height().toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val matrix = Matrix(imageMatrix)
        // Shifting by the window's top-left corner puts that corner at the output's (0,0).
        matrix.postTranslate(-clipRect.left, -clipRect.top)
        canvas.drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG))
        return output
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 1080×1500 view at density 3 has a 72 px margin, so side = 1080 − 144 = 936
        // and the window spans 72..1008 across and 282..1218 down.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WINDOW_MARGIN_DP, resources.displayMetrics)
        // A view smaller than both margins would give a negative side; 0 gives an empty window,
        // which clip, fitImage and the overlay all treat as no window.
        val side = (Math.min(w, h) - 2 * margin).coerceAtLeast(0f)
        clipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        clipBorder.invalidate()
        // A size change fits the image again, which discards any zoom or drag.
        fitImage()
    }

    /**
     * All touches are taken from the children, so this layout handles them itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN with no image means the rest of that gesture is not
        // delivered here.
        if (bitmap == null) {
            return false
        }
        // The scale detector sees every event first. A move during a pinch only updates
        // lastX/lastY, so the drag does not jump when the pinch ends.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = event.getPointerId(0)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(pointerId)
                if (index >= 0 && !scaleDetector.isInProgress) {
                    imageMatrix.postTranslate(event.getX(index) - lastX, event.getY(index) - lastY)
                    keepWindowCovered()
                }
                if (index >= 0) {
                    lastX = event.getX(index)
                    lastY = event.getY(index)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When the dragging finger lifts, the drag continues with another finger.
                val upIndex = event.actionIndex
                if (event.getPointerId(upIndex) == pointerId) {
                    // The replacement is the first pointer that is not lifting: index 1 when index
                    // 0 lifts, otherwise index 0.
                    val newIndex = if (upIndex == 0) 1 else 0
                    pointerId = event.getPointerId(newIndex)
                    lastX = event.getX(newIndex)
                    lastY = event.getY(newIndex)
                }
            }
            // No finger is tracked until the next ACTION_DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pointerId = MotionEvent.INVALID_POINTER_ID
        }
        return true
    }

    private fun openStream(uri: Uri): InputStream? {
        return try {
            context.contentResolver.openInputStream(uri)
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * Decodes twice: once for the size, then sampled down so neither side is over MAX_SIDE.
     */
    private fun decode(load: (BitmapFactory.Options) -> Bitmap?): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            // With inJustDecodeBounds set, no bitmap is returned, but outWidth and outHeight are
            // filled in.
            load(bounds)
            var sample = 1
            // Example: a 5000×3000 image tries sample 2 (2500 is still over 2048), then 4
            // (1250×750), and stops at 4.
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
                sample *= 2
            }
            val options = BitmapFactory.Options()
            options.inSampleSize = sample
            load(options)
        } catch (e: Exception) {
            Logger.error(e)
            null
        } catch (e: OutOfMemoryError) {
            Logger.error(e)
            null
        }
    }

    private fun rotate(source: Bitmap, degrees: Int): Bitmap {
        if (degrees == 0) {
            return source
        }
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        // A 90 or 270 degree turn swaps width and height; filtering smooths the resampled pixels.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    private fun setBitmap(value: Bitmap) {
        bitmap = value
        imageView.setImageBitmap(value)
        fitImage()
    }

    /**
     * Scales the image so it just covers the window and centres it there.
     */
    private fun fitImage() {
        val source = bitmap ?: return
        if (clipRect.isEmpty || source.width == 0 || source.height == 0) {
            return
        }
        // The larger ratio makes both sides cover the window. Example: a 936 px window and a
        // 1250×750 bitmap give max(0.749, 1.248) = 1.248, so the height fits exactly and the
        // width, 1560, hangs over both sides.
        minScale = Math.max(clipRect.width() / source.width, clipRect.height() / source.height)
        imageMatrix.reset()
        imageMatrix.postScale(minScale, minScale)
        // Centres the scaled image on the window; in the example above x = 540 − 1560 / 2 = −240.
        imageMatrix.postTranslate(
            clipRect.centerX() - source.width * minScale / 2,
            clipRect.centerY() - source.height * minScale / 2
        )
        imageView.imageMatrix = imageMatrix
    }

    private fun currentScale(): Float {
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        // Only uniform scales and translations are ever applied, never a rotation, so MSCALE_X is
        // the whole zoom.
        return values[Matrix.MSCALE_X]
    }

    /**
     * Moves the image back so that no edge of it lies inside the window.
     */
    private fun keepWindowCovered() {
        val source = bitmap ?: return
        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        imageMatrix.mapRect(bounds)
        var dx = 0f
        var dy = 0f
        // The scaled image is never smaller than the window, so on each axis at most one of these
        // checks fires. For example, a left edge at 100 with the window's left at 72 moves the
        // image 28 px left.
        if (bounds.left > clipRect.left) dx = clipRect.left - bounds.left
        if (bounds.right < clipRect.right) dx = clipRect.right - bounds.right
        if (bounds.top > clipRect.top) dy = clipRect.top - bounds.top
        if (bounds.bottom < clipRect.bottom) dy = clipRect.bottom - bounds.bottom
        imageMatrix.postTranslate(dx, dy)
        imageView.imageMatrix = imageMatrix
    }

    /**
     * Dims everything outside the window and outlines it.
     */
    private inner class ClipBorderView(context: Context) : View(context) {
        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = MASK_COLOR }
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        }
        private val path = Path()

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (clipRect.isEmpty) {
                return
            }
            path.reset()
            // With EVEN_ODD the circle becomes a hole in the rectangle, so only the area outside
            // it is dimmed.
            path.fillType = Path.FillType.EVEN_ODD
            path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            path.addCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, Path.Direction.CW)
            canvas.drawPath(path, maskPaint)
            canvas.drawCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, borderPaint)
        }
    }

    companion object {
        private const val WINDOW_MARGIN_DP = 24f
        /**
         * Pinches stop at four times the covering scale.
         */
        private const val MAX_ZOOM = 4f
        /**
         * Neither side of a decoded bitmap is kept above this, which bounds memory for large
         * photos.
         */
        private const val MAX_SIDE = 2048
        /**
         * Black at about 60% opacity.
         */
        private const val MASK_COLOR = 0x99000000.toInt()
    }
}
