// Small working replacement for QMUI's QMUISpanTouchFixTextView (not the vendor's code), written
// from the app's calls: a TextView whose clickable spans get clicks and a pressed state, and which
// can leave touches that hit no span to its parent.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

public class QMUISpanTouchFixTextView extends AppCompatTextView {

    private boolean spanTouchEnabled;
    private boolean needForceEventToParent;
    private ClickableSpan pressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the clickable spans of the text receive touches (pressed state and clicks).
     */
    public void setMovementMethodDefault() {
        // QMUI's own setMovementMethodDefault installs a link movement method on the view, which
        // then handles the span touches. This stub installs no movement method: it only sets this
        // flag, and onTouchEvent does the span hit-testing, pressed state and clicks itself.
        spanTouchEnabled = true;
        setHighlightColor(0);
    }

    /**
     * When true, touches that hit no clickable span are not consumed, so the parent gets them.
     */
    public void setNeedForceEventToParent(boolean force) {
        needForceEventToParent = force;
        setFocusable(!force);
        setClickable(!force);
        setLongClickable(!force);
    }

    private ClickableSpan spanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private void setPressedSpan(ClickableSpan span) {
        if (pressedSpan instanceof QMUITouchableSpan) {
            ((QMUITouchableSpan) pressedSpan).setPressed(false);
        }
        pressedSpan = span;
        if (span instanceof QMUITouchableSpan) {
            ((QMUITouchableSpan) span).setPressed(true);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!spanTouchEnabled) {
            return super.onTouchEvent(event);
        }
        ClickableSpan span = spanAt(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressedSpan(span);
                if (span != null) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null) {
                    if (span != pressedSpan) {
                        setPressedSpan(null);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedSpan != null) {
                    ClickableSpan clicked = pressedSpan;
                    setPressedSpan(null);
                    if (span == clicked) {
                        clicked.onClick(this);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressedSpan != null) {
                    setPressedSpan(null);
                    return true;
                }
                break;
            default:
                break;
        }
        if (needForceEventToParent) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
