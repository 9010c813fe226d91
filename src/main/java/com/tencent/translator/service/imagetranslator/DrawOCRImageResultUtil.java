package com.tencent.translator.service.imagetranslator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

import com.tencent.translator.QB.AppImageScanTranslateRecord;
import com.tencent.translator.QB.AppRect;
import com.tencent.translator.jni.OpenCvJni;
import com.tencent.translator.service.TRANSLATOR_ERROR;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawOCRImageResultUtil {

	private static final int EXPAND_PIXEL = 0;

	/**
	 * Crops the bitmap to the given rectangle. The original bitmap is
	 * returned when the rectangle is empty or lies outside the bitmap.
	 * 
	 * @param originalImage
	 * @param rect
	 * @return
	 */
	public static Bitmap cropBitmapWithRect(Bitmap originalImage, AppRect rect) {
		if (originalImage == null || rect == null) {
			return originalImage;
		}
		// Negative start coordinates fall back to the whole image, so the Math.max clamps below
		// never change a value that reaches them.
		if (rect.x1 < 0 || rect.y1 < 0) {
			return originalImage;
		}
		if (rect.x2 > originalImage.getWidth()
				|| rect.y2 > originalImage.getHeight()) {
			return originalImage;
		}
		int width = rect.x2 - rect.x1;
		int height = rect.y2 - rect.y1;
		// Zero-width or inverted rectangles, such as (10,10)-(10,40), return the original because
		// createBitmap needs a positive width and height.
		if ((rect.x2 <= rect.x1) || (rect.y2 <= rect.y1)) {
			return originalImage;
		}
		if (width > originalImage.getWidth()
				|| height > originalImage.getHeight()) {
			return originalImage;
		}
		return Bitmap.createBitmap(originalImage, Math.max(0, rect.x1),
				Math.max(0, rect.y1), width, height);
	}

	/**
	 * Draws the fused background of every record and the translated text
	 * on top of it into a new bitmap the size of the original.
	 * 
	 * @param originalBitmap
	 *            source image
	 * @param resultImages
	 *            translated text regions
	 * @param croppedByRectBitmap
	 *            bitmap drawn as the background, may be null
	 * @return
	 */
	public static Bitmap drawTextToBitmap(Bitmap originalBitmap,
			ArrayList<ImageScanTranslateRecord> resultImages,
			Bitmap croppedByRectBitmap) {

		// The output always has the source's size and ARGB_8888 format, even when
		// croppedByRectBitmap has another size.
		int originalWidth = originalBitmap.getWidth();
		int originalHeight = originalBitmap.getHeight();

		Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
				originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// Clearing no flags and setting anti-alias and bitmap filtering smooths the rotated
		// patches and text.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint paint = new Paint();
		paint.setStrokeWidth(3f);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.LEFT);

		if (croppedByRectBitmap != null) {
			canvas.drawBitmap(croppedByRectBitmap, 0, 0, paint);
		}
		// Keyed by record identity, since the record class does not override equals or hashCode,
		// so the second pass finds the colour chosen for the same object.
		HashMap<ImageScanTranslateRecord, Integer> textColor = new HashMap<ImageScanTranslateRecord, Integer>();
		OpenCvJni opencv = new OpenCvJni();
		if (resultImages != null) {
			for (ImageScanTranslateRecord resultImageBean : resultImages) {
				if (resultImageBean != null && resultImageBean.getRect() != null) {
					int x1 = (int) Math.max(0, resultImageBean.getRect().x1
							- EXPAND_PIXEL);
					int y1 = (int) Math.max(0, resultImageBean.getRect().y1
							- EXPAND_PIXEL);
					// Clamped to width-1 and height-1, so a rect reaching the right or bottom edge
					// loses its last pixel column or row; this keeps x1+width within the source
					// for createBitmap.
					int x2 = (int) Math.min(originalWidth - 1,
							resultImageBean.getRect().x2 + EXPAND_PIXEL);
					int y2 = (int) Math.min(originalHeight - 1,
							resultImageBean.getRect().y2 + EXPAND_PIXEL);

					int width = x2 - x1;
					int height = y2 - y1;

					if (width > 0 && height > 0) {

						width = Math.min(width, originalWidth);
						height = Math.min(height, originalHeight);

						Bitmap bmp = Bitmap.createBitmap(width, height,
								Bitmap.Config.ARGB_8888);
						Matrix matrix = new Matrix();
						// The angle is in radians and negated for the canvas, so 0.1 rad becomes
						// about -5.73 degrees.
						float degrees = (float) (-resultImageBean.angle
								* 180.0 / Math.PI);
						matrix.postRotate(degrees);

						Bitmap cropBitmap = Bitmap.createBitmap(
								originalBitmap, x1, y1, width, height);
						// Fallback colour is opaque black when the native library did not load.
						long color = -0x1000000;
						if (OpenCvJni.loadResult==TRANSLATOR_ERROR.ERROR_OK) {
							// fusion fills bmp with the background made from the cropped area and
							// returns the text colour; without the library, bmp is plain white.
							color = opencv.fusion(cropBitmap, bmp);
						} else {
							bmp.eraseColor(0xffffffff);
						}
						// the fusion result packs the text colour as ARGB
						textColor.put(
								resultImageBean,
								Color.argb((int) ((color & 0xff000000) >> 24),
										(int) ((color & 0x00ff0000) >> 16),
										(int) ((color & 0x0000ff00) >> 8),
										(int) ((color & 0x000000ff))));
						// The patch is drawn at the unclamped rect origin and rotated there,
						// matching where the text is drawn later.
						canvas.save();
						canvas.translate(resultImageBean.getRect().x1,
								resultImageBean.getRect().y1);
						canvas.rotate(degrees);
						canvas.drawBitmap(bmp, 0, 0, paint);
						canvas.restore();

						// These paint changes affect only later background patches, which are
						// drawn with this same paint.
						paint.setStrokeWidth(1.0f);
						paint.setStyle(Paint.Style.STROKE);
						paint.setColor(Color.GREEN);
					}
				}
			}
		}

		final TextPaint textPaint = new TextPaint();
		textPaint.setStrokeWidth(3f);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.LEFT);

		if (resultImages != null) {
			// The text goes in a second pass, so no background patch covers text from an earlier
			// record.
			for (int i = 0; i < resultImages.size(); i++) {
				ImageScanTranslateRecord resultImageBean = null;
				if (resultImages.get(i) != null) {
					resultImageBean = resultImages.get(i);

					// Like the first pass, this check skips records whose getRect() is null.
					if (resultImageBean.getRect() != null
							&& resultImageBean.getRect().x1 >= 0
							&& resultImageBean.getRect().y1 >= 0
							&& resultImageBean.getRect().x2 >= 0
							&& resultImageBean.getRect().y2 >= 0
							&& resultImageBean.getRect().x1 <= resultImageBean.getRect().x2
							&& resultImageBean.getRect().y1 <= resultImageBean.getRect().y2) {
						canvas.save();
						canvas.translate(resultImageBean.getRect().x1,
								resultImageBean.getRect().y1);
						canvas.rotate((float) (-resultImageBean.angle
								* 180.0 / Math.PI));
						// Records skipped in the first pass have no entry and keep the previous
						// record's colour, or black for the first.
						if (textColor.get(resultImageBean) != null) {
							textPaint.setColor(textColor
									.get(resultImageBean));
						}
						StaticLayout layout = getStaticLayout(
								resultImageBean, textPaint);
						layout.draw(canvas);
						canvas.restore();
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns the bounding rectangle of all records.
	 * 
	 * @param resultImages
	 *            records returned by the service
	 * @return rectangle enclosing every record's rectangle
	 */
	public static AppRect getCropRect(
			ArrayList<AppImageScanTranslateRecord> resultImages) {
		AppRect rect = new AppRect();
		if (null == resultImages) {
			return rect;
		}
		int minX = 0;
		int maxX = 0;
		int minY = 0;
		int maxY = 0;
		for(int i = 0; i < resultImages.size(); ++i) {
			AppImageScanTranslateRecord resultImageBean = resultImages.get(i);
			if (resultImageBean != null && resultImageBean.getRect() != null) {
				AppRect rt = resultImageBean.getRect();
				// Starting from zero would pin the minimum at 0 for all-positive rects; the first
				// record seeds all four bounds. If the first record is null or has no rect, the
				// zero start stays in place.
				if(i == 0) {
					minX = rt.x1;
					maxX = rt.x2;
					minY = rt.y1;
					maxY = rt.y2;
				}
					
				minX = Math.min(minX, rt.x1);
				minY = Math.min(minY, rt.y1);
				maxX = Math.max(maxX, rt.x2);
				maxY = Math.max(maxY, rt.y2);
			}
		}
		
		rect.x1 = minX;
		rect.y1 = minY;
		rect.x2 = maxX;
		rect.y2 = maxY;
		
		return rect;
	}



	/**
	 * Lays out the translated text, shrinking the font size until the text
	 * fits into the height of the record's rectangle.
	 * 
	 * @param resultImageBean
	 * @param textPaint
	 * @return
	 */
	private static StaticLayout getStaticLayout(
			ImageScanTranslateRecord resultImageBean, TextPaint textPaint) {
		// The starting text size equals the rect height, so a 40 px tall rect starts at 40 and
		// drops by 2 each round.
		int initworkTextSize = resultImageBean.getRect().y2
				- resultImageBean.getRect().y1;
		textPaint.setTextSize(initworkTextSize);
		SpannableString span = new SpannableString(
				resultImageBean.getTargetText());
		StaticLayout layout = null;
		// The indent is absolute in image coordinates, so subtracting x1 makes it relative to the
		// rect; an indent of 120 with x1 100 gives 20.
		if (resultImageBean.firstLineHeadIndent != 0) {
			LeadingMarginSpan lm = new LeadingMarginSpan.Standard(
					resultImageBean.firstLineHeadIndent
							- resultImageBean.getRect().x1, 0);
			span.setSpan(lm, 0, span.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		layout=new StaticLayout(span,textPaint,
						(int) (resultImageBean.getRect().x2 - resultImageBean
								.getRect().x1), Layout.Alignment.ALIGN_NORMAL, 1.0F,
						0.0F, true);

		// The span and layout are rebuilt each round, since a StaticLayout is fixed to the paint
		// size it was made with. Empty text or a zero-height rect may never fit, so shrinking
		// stops before the size would drop to zero or below.
		while (layout.getHeight() > resultImageBean.getRect().y2
				- resultImageBean.getRect().y1
				&& initworkTextSize - 2 > 0) {
			initworkTextSize = initworkTextSize - 2;
			textPaint.setTextSize(initworkTextSize);
			span = new SpannableString(resultImageBean.getTargetText());

			if (resultImageBean.firstLineHeadIndent != 0) {
				LeadingMarginSpan lm = new LeadingMarginSpan.Standard(
						resultImageBean.firstLineHeadIndent
								- resultImageBean.getRect().x1, 0);
				span.setSpan(lm, 0, span.length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			layout = new StaticLayout(
					span,
					textPaint,
					(int) (resultImageBean.getRect().x2 - resultImageBean
							.getRect().x1), Layout.Alignment.ALIGN_NORMAL, 1.0F,
					0.0F, true);
		}
		return layout;
	}
}
