/*
 * Footer bar under a comment detail that shows a formatted comment count and lets the caller react
 * to taps on that text. The constructor inflates the layout and binds the text view.
 * setCommentCount and setCommentPostListener then update the text and its tap handling.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;

/**
 * <pre>
 *     desc   : 评论详情底部的评论入口，显示评论数
 * </pre>
 */

public class LiveCommentDetailPostFooter extends LinearLayout {
    @BindView(R.id.profile_live_comment_post_txt)
    TextView mCommentTxt;

    /**
     * Kept from initView so the count string resource can be resolved later.
     */
    private Context context;

    public LiveCommentDetailPostFooter(Context context) {
        this(context, null);
    }

    public LiveCommentDetailPostFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCommentDetailPostFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.live_comment_detail_post_footer_view, this);
        ButterKnife.bind(this);
    }

    public void setCommentCount(int commentCount) {
        // The count is passed as the format argument of the string resource, so the resource
        // decides the surrounding wording for any count.
        String text = context.getString(R.string.live_comment_detail_post_footer, commentCount);
        mCommentTxt.setText(text);
    }

    public void setCommentPostListener(OnClickListener commentPostListener) {
        // A null listener leaves any earlier listener attached instead of clearing it.
        if (commentPostListener != null) {
            mCommentTxt.setOnClickListener(commentPostListener);
        }
    }
}
