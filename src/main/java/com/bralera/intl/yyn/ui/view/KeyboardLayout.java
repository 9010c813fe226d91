/*
 * Frame layout that detects the soft keyboard and reports the result to a listener. On every
 * global layout pass it compares the window's visible frame with the display height. The nested
 * layout listener, registered in the constructor, updates the stored keyboard height and calls the
 * listener each time, whether or not anything changed. The view's context must be an Activity,
 * since the listener casts it to reach the window.
 */
package com.bralera.intl.yyn.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {
    /**
     * Holds the last height judged to be a keyboard and is not reset when the keyboard hides.
     */
    private int keyboardHeight = 0;
    private boolean keyboardVisible;
    private KeyboardListener keyboardListener;

    public KeyboardLayout(Context context) {
        this(context, null, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setKeyboardActive(boolean active) {
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int height);
    }

    // 监听键盘的显示、隐藏状态
    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Cached display height. Zero means it has not been read yet, so it is fetched again until
         * a positive value arrives.
         */
        int lastHeight = 0;

        // 获取屏幕高度，首次获取后缓存
        private int getDisplayHeight() {
            if (lastHeight > 0) {
                return lastHeight;
            }
            return lastHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
            // 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。也就是整个Activity的布局
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // Height hidden below the visible frame. On a 2000 px display with r.bottom at 1200,
            // diff is 800, which is above the 400 px threshold, so the keyboard counts as visible
            // with height 800.
            int diff = getDisplayHeight() - r.bottom;
            boolean visible = false;
            // The one-fifth threshold keeps small gaps from counting: a diff of 100 on that
            // display is reported as not visible.
            if (Math.abs(diff) > getDisplayHeight() / 5) {
                keyboardHeight = diff;
                visible = true;
            }
            keyboardVisible = visible;

            if (keyboardListener != null) {
                // The listener always gets the raw diff, even when the keyboard is not visible,
                // while keyboardHeight keeps the last visible value.
                keyboardListener.onKeyboardChanged(visible, diff);
            }
        }
    }
}
