package com.bralera.intl.yyn.ui.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Centres a TextView's left compound drawable together with its text: called before the view
 * draws, it shifts the canvas so the drawable, its padding and the text sit in the middle of the
 * view. The view's gravity must include LEFT for the shift to come out right; without a left
 * drawable nothing changes.
 */
public class CenterDrawableHelper {

    public static void drawCenteredDrawable(TextView textView, Canvas canvas) {
        Drawable left = textView.getCompoundDrawables()[0];
        if (left == null) {
            return;
        }
        CharSequence text = textView.getText();
        float textWidth = text == null ? 0 : textView.getPaint().measureText(text.toString());
        float bodyWidth = textWidth + left.getIntrinsicWidth() + textView.getCompoundDrawablePadding();
        int contentWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (bodyWidth < contentWidth) {
            // Moves the drawable and text right by half the spare width. For example, content 300
            // and body 200 shift by 50. A body that fills or overflows the content is not moved.
            canvas.translate((contentWidth - bodyWidth) / 2f, 0);
        }
    }
}
