/*
 * An empty-state view that inflates its own layout into this LinearLayout and binds one TextView,
 * through which callers set the message text or hide it. init runs from every constructor, so the
 * text view is bound before any setter can be called.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;

/**
 * 无数据状态页
 *
 */

public class NoDataEmptyView extends LinearLayout {

    @BindView(R.id.noDataEmptyTxt)
    TextView mNoDataEmptyTxt;

    private Context context;

    public NoDataEmptyView(Context context) {
        this(context, null);
    }

    public NoDataEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoDataEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(2131493295, this, true);
        // Must follow the inflate, as binding looks up the text view by id inside this view; it
        // throws if the id is missing.
        ButterKnife.bind(this);
    }

    public void setNoDataEmptyTxt(String text) {
        mNoDataEmptyTxt.setText(text);
    }

    public void setNoDataEmptyVisibility(boolean flag) {
        mNoDataEmptyTxt.setVisibility(flag ? VISIBLE : GONE);
    }

    public void setNoDataInfo(int resId) {
        // An id of 0 is ignored, leaving the current text unchanged.
        if (resId != 0) {
            mNoDataEmptyTxt.setText(context.getResources().getString(resId));
        }
    }
}
