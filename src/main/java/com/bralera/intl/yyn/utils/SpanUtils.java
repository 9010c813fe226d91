package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bralera.intl.yyn.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 价格等文字的样式：金额加粗放大，货币符号和说明文字缩小或用次要颜色。
 */
public final class SpanUtils {

    /** The amount in a price text: digits with an optional decimal part. */
    private static final Pattern AMOUNT = Pattern.compile("\\d+(\\.\\d+)?");
    /**
     * The amount is drawn at 1.3 times the surrounding size, the currency prefix at 0.7 times.
     */
    private static final float AMOUNT_SCALE = 1.3f;
    private static final float PREFIX_SCALE = 0.7f;

    /**
     * "¥" + price, with the currency symbol drawn smaller than the amount.
     */
    public static SpannableString createSmallPrefixSpan(Context context, String price) {
        String prefix = context.getString(R.string.span_price_prefix);
        // A null price gives the currency symbol alone, still drawn small.
        SpannableString span = new SpannableString(prefix + StringUtils.nullToEmpty(price));
        span.setSpan(new RelativeSizeSpan(PREFIX_SCALE), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Same as createSmallPrefixSpan; for list prices in whole units.
     */
    public static CharSequence formatPrice(Context context, String price) {
        return createSmallPrefixSpan(context, price);
    }

    /**
     * "From ¥price": the amount is bold and larger, the rest uses the secondary colour.
     */
    public static CharSequence createPromptSpan(Context context, String price) {
        String amount = StringUtils.nullToEmpty(price);
        String text = context.getString(R.string.span_price_from, amount);
        // Uses the last occurrence, so matching digits earlier in the template are not emphasised.
        // An empty amount leaves the whole text in the secondary colour.
        int start = TextUtils.isEmpty(amount) ? -1 : text.lastIndexOf(amount);
        return twoTone(context, text, start, start + amount.length());
    }

    /**
     * Emphasises the first amount (number) found in an already formatted text; a text without one
     * is returned unstyled.
     */
    public static SpannableString format(String text) {
        SpannableString span = new SpannableString(StringUtils.nullToEmpty(text));
        // Only the first match is emphasised. For example, in "2 rooms 399" that is the "2".
        Matcher matcher = AMOUNT.matcher(span);
        if (matcher.find()) {
            emphasize(span, matcher.start(), matcher.end());
        }
        return span;
    }

    /**
     * The string resource formatted with arg: the first offset characters use the secondary colour,
     * the rest (the price) is emphasised. An offset beyond the text colours the whole text.
     */
    public static CharSequence createTwoToneSpan(Context context, @StringRes int resId, String arg, int offset) {
        String text = context.getString(resId, StringUtils.nullToEmpty(arg));
        // For example, "From ¥120" with offset 6 colours "From ¥" and emphasises "120". A negative
        // offset emphasises the whole text.
        int split = Math.max(0, Math.min(offset, text.length()));
        return twoTone(context, text, split, text.length());
    }

    /**
     * The string resource formatted with the price and its unit: the price is emphasised and the
     * rest uses the secondary colour.
     */
    public static CharSequence createTwoToneSpanByArgs(Context context, @StringRes int resId, String price, String unit) {
        String amount = StringUtils.nullToEmpty(price);
        String text = context.getString(resId, amount, StringUtils.nullToEmpty(unit));
        // Uses the first occurrence. An empty price leaves the whole text in the secondary colour.
        int start = TextUtils.isEmpty(amount) ? -1 : text.indexOf(amount);
        return twoTone(context, text, start, start + amount.length());
    }

    /**
     * first in firstColor followed by second in secondColor, e.g. a page number "3" and " / 10".
     */
    public static CharSequence createColoredConcatSpan(String first, @ColorInt int firstColor,
                                                       String second, @ColorInt int secondColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String a = StringUtils.nullToEmpty(first);
        String b = StringUtils.nullToEmpty(second);
        builder.append(a);
        // Exclusive spans do not grow when text is appended at their end, so the first colour
        // stays on the first part.
        builder.setSpan(new ForegroundColorSpan(firstColor), 0, a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(b);
        builder.setSpan(new ForegroundColorSpan(secondColor), a.length(), a.length() + b.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * text with [start, end) emphasised and everything else in the secondary colour; a negative
     * start leaves the whole text in the secondary colour.
     */
    private static SpannableString twoTone(Context context, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        int secondary = ContextCompat.getColor(context, R.color.span_secondary_text);
        if (start < 0) {
            // end is ignored then: start > 0 colours the whole text and nothing is emphasised.
            start = end = text.length();
        }
        if (start > 0) {
            span.setSpan(new ForegroundColorSpan(secondary), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end < text.length()) {
            span.setSpan(new ForegroundColorSpan(secondary), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (start < end) {
            emphasize(span, start, end);
        }
        return span;
    }

    private static void emphasize(SpannableString span, int start, int end) {
        // Bold and larger size always cover the same range.
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(AMOUNT_SCALE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
