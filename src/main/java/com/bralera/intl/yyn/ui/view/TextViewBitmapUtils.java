package com.bralera.intl.yyn.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

/**
 * Draws a TextView, attached or not, into a bitmap of its natural size (wrap_content in both
 * directions), e.g. to use a styled tag as an image span.
 */
public class TextViewBitmapUtils {

    public static Bitmap toBitmap(TextView textView) {
        // UNSPECIFIED in both directions lets the view take its natural, wrap_content size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        // At least 1 px each way, because createBitmap rejects a zero width or height, e.g. for
        // empty text.
        int width = Math.max(1, textView.getMeasuredWidth());
        int height = Math.max(1, textView.getMeasuredHeight());
        // Layout gives a detached view its bounds so draw renders at the measured size.
        textView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        textView.draw(canvas);
        return bitmap;
    }
}
