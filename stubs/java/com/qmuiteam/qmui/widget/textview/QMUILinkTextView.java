// Small working replacement for QMUI's QMUILinkTextView (not the vendor's code), written from the
// app's calls: a TextView that finds phone numbers, e-mail addresses and web addresses in its text,
// shows them in the link colour and reports taps on them to its listener.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QMUILinkTextView extends QMUISpanTouchFixTextView {

    /**
     * Receives taps on links: a with a phone number, b with an e-mail address, c with a web
     * address.
     */
    public interface b {
        void a(String link);

        void b(String link);

        void c(String link);
    }

    private static final int KIND_PHONE = 0;
    private static final int KIND_MAIL = 1;
    private static final int KIND_WEB = 2;
    private static final int MIN_PHONE_DIGITS = 5;

    private ColorStateList linkColor;
    private b linkClickListener;
    private CharSequence originalText;

    public QMUILinkTextView(Context context) {
        super(context);
        init();
    }

    public QMUILinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QMUILinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linkColor = getLinkTextColors();
        setMovementMethodDefault();
    }

    public void setLinkColor(ColorStateList color) {
        linkColor = color;
        if (originalText != null) {
            setText(originalText);
        }
    }

    public void setOnLinkClickListener(b listener) {
        linkClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        super.setText(text == null ? null : linkify(text), type);
    }

    private CharSequence linkify(CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        List<int[]> taken = new ArrayList<>();
        // E-mail addresses first, so the domain part is not taken for a web address.
        addLinks(spannable, Patterns.EMAIL_ADDRESS, KIND_MAIL, taken);
        addLinks(spannable, Patterns.WEB_URL, KIND_WEB, taken);
        addLinks(spannable, Patterns.PHONE, KIND_PHONE, taken);
        return spannable;
    }

    private void addLinks(Spannable spannable, Pattern pattern, final int kind, List<int[]> taken) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (overlaps(taken, start, end)) {
                continue;
            }
            final String link = matcher.group();
            if (kind == KIND_PHONE && link.replaceAll("\\D", "").length() < MIN_PHONE_DIGITS) {
                continue;
            }
            taken.add(new int[]{start, end});
            int normal = linkColor == null ? getCurrentTextColor() : linkColor.getDefaultColor();
            int pressed = linkColor == null ? normal
                    : linkColor.getColorForState(new int[]{android.R.attr.state_pressed}, normal);
            spannable.setSpan(new QMUITouchableSpan(normal, pressed, 0, 0) {
                @Override
                public void onSpanClick(View widget) {
                    onLinkClick(kind, link);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean overlaps(List<int[]> taken, int start, int end) {
        for (int[] range : taken) {
            if (start < range[1] && end > range[0]) {
                return true;
            }
        }
        return false;
    }

    private void onLinkClick(int kind, String link) {
        if (linkClickListener == null) {
            return;
        }
        if (kind == KIND_PHONE) {
            linkClickListener.a(link);
        } else if (kind == KIND_MAIL) {
            linkClickListener.b(link);
        } else {
            linkClickListener.c(link);
        }
    }
}
