/*
 * A text view that shows an amount with a currency symbol in front, drawn smaller than the amount.
 * The constructor loads the default symbol and scale, and setTextByCurrency builds one spannable
 * string of the symbol and the text, which it passes to setText.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bralera.intl.yyn.R;

public class CurrencyTextView extends AppCompatTextView {
    private String currencySymbol;
    private float symbolScale;
    private Context context;

    public CurrencyTextView(Context context) {
        this(context, null);
    }

    public CurrencyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CurrencyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initCurrencySymbol();
    }

    private void initCurrencySymbol() {
        // The default symbol comes from a string resource and is drawn at 70% of the text size;
        // the one-argument setTextByCurrency uses both.
        this.currencySymbol = context.getString(R.string.rmb_unit);
        this.symbolScale = 0.7f;
    }

    public void setTextByCurrency(CharSequence text) {
        setTextByCurrency(text, currencySymbol, symbolScale);
    }

    /**
     * If the symbol is null or empty, no span is added and the text is shown at full size.
     */
    public void setTextByCurrency(CharSequence text, String symbol, float scale) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(symbol)) {
            spanStr.append(symbol);
            // The span covers only indexes 0 to symbol.length(). With a one-character symbol and
            // text "99", only index 0 is scaled. Its exclusive end keeps the appended text out of
            // the span.
            spanStr.setSpan(new RelativeSizeSpan(scale), 0, symbol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        spanStr.append(text);
        setText(spanStr);
    }
}
