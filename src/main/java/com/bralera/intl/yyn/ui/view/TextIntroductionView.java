/*
 * Shows a titled introduction that collapses to three lines and can be opened fully by tapping the
 * expand label. setData shows the text with no line limit, then posts a runnable that reads the
 * laid-out line count. Only when that count exceeds three does the label appear and
 * updateExpandState apply a limit. Each tap flips expanded and calls updateExpandState again,
 * which swaps the label text, its end drawable and the max line count.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;

public class TextIntroductionView extends ConstraintLayout {

    @BindView(R.id.title_detail_tv)
    TextView mTitleTv;
    @BindView(R.id.expand_tv)
    TextView mExpandTv;
    @BindView(R.id.introduction_content_tv)
    TextView mIntroductionTv;

    private int lineCount = 3;
    /**
     * Not reset by setData, so a view left expanded stays expanded when new text arrives.
     */
    private boolean expanded = false;

    public TextIntroductionView(Context context) {
        this(context, null);
    }

    public TextIntroductionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(2131493326, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Expanded shows every measured line and collapsed caps at three; for example, a 7-line text
     * shows 7 lines expanded and 3 collapsed.
     */
    private void updateExpandState() {
        if (expanded) {
            mExpandTv.setText(2131755125);
            mExpandTv
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231305, 0);
            mIntroductionTv.setMaxLines(lineCount);
        } else {
            mExpandTv.setText(2131755456);
            mExpandTv
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231105, 0);
            mIntroductionTv.setMaxLines(3);
        }
    }

    @OnClick
    public void onClickView() {
        expanded = !expanded;
        updateExpandState();
    }

    public void setData(String title, String introduction) {
        // Hides the whole view when the title is null or empty, or the introduction is null or
        // only whitespace.
        if (introduction == null || TextUtils.isEmpty(title) || TextUtils
                .isEmpty(introduction.trim())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mTitleTv.setText(title);
        // Lifts any earlier cap so getLineCount in the posted runnable counts the full text, not
        // the previous limit.
        mIntroductionTv.setMaxLines(Integer.MAX_VALUE);
        mIntroductionTv.setText(introduction);

        // the full line count is only known after layout
        post(new Runnable() {
            @Override
            public void run() {
                lineCount = mIntroductionTv.getLineCount();
                // Texts of three lines or fewer need no toggle and keep the unlimited max line
                // setting.
                if (lineCount > 3) {
                    mExpandTv.setVisibility(VISIBLE);
                    updateExpandState();
                } else {
                    mExpandTv.setVisibility(GONE);
                }
            }
        });
    }
}
