// Small working replacement for QMUI's QMUIViewHelper (not the vendor's code), written from the
// app's calls: only a(View, int), which enlarges the touch area of a small view.
package com.qmuiteam.qmui.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class QMUIViewHelper {

    /**
     * Makes the view react to touches up to expandPx pixels outside each of its edges, through a
     * TouchDelegate on its parent (set once the parent is laid out; it replaces any delegate the
     * parent had).
     */
    public static void a(final View view, final int expandPx) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= expandPx;
                bounds.top -= expandPx;
                bounds.right += expandPx;
                bounds.bottom += expandPx;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
