/*
 * Binds the list footer's views and attaches debouncing click listeners to four views. All four
 * call the same onClickView, which tells them apart by id. Two views serve as both a field and a
 * click target and are looked up once, then cast. Two are click-only areas with no field. Each
 * clickable view is also kept in its own field so unbind can detach its listener.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;

public class LiveCommentListPostFooter_ViewBinding implements Unbinder {
    private LiveCommentListPostFooter target;

    private View commentCountView;
    private View commentTvView;
    private View praiseAnimView;
    private View articleView;

    @UiThread
    public LiveCommentListPostFooter_ViewBinding(LiveCommentListPostFooter target, View source) {
        this.target = target;

        // viewDis is reused for each lookup; each result is copied into its own field because
        // unbind needs all four.
        View viewDis;
        viewDis = Utils.findRequiredView(source, R.id.live_comment_list_praise_tv, "field 'mCommentCountTxt' and method 'onClickView'");
        // castView checks the type of the view already found, so a view that is both a field and a
        // click target is looked up only once.
        target.mCommentCountTxt = Utils.castView(viewDis, R.id.live_comment_list_praise_tv, "field 'mCommentCountTxt'", TextView.class);
        this.commentCountView = viewDis;
        viewDis.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mPraiseAnim = Utils.findRequiredViewAsType(source, R.id.post_footer_praise_lav, "field 'mPraiseAnim'", LottieAnimationView.class);
        target.mPraiseIv = Utils.findRequiredViewAsType(source, R.id.post_footer_praise_iv, "field 'mPraiseIv'", ImageView.class);
        target.mPraiseTv = Utils.findRequiredViewAsType(source, R.id.live_comment_post_footer_praise_tv, "field 'mPraiseTv'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.live_comment_list_post_divider, "field 'mDivider'");
        viewDis = Utils.findRequiredView(source, R.id.live_comment_list_empty_tv, "field 'mCommentTv' and method 'onClickView'");
        target.mCommentTv = Utils.castView(viewDis, R.id.live_comment_list_empty_tv, "field 'mCommentTv'", TextView.class);
        this.commentTvView = viewDis;
        viewDis.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The praise area and the article area are found only to receive clicks, so no target
        // field is set for them.
        viewDis = Utils.findRequiredView(source, R.id.live_comment_list_praise_cll, "method 'onClickView'");
        this.praiseAnimView = viewDis;
        viewDis.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        viewDis = Utils.findRequiredView(source, R.id.live_comment_list_comment_rl, "method 'onClickView'");
        this.articleView = viewDis;
        viewDis.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call throw. Clearing the fields and then the four
        // listeners leaves no reference between the views and the footer.
        LiveCommentListPostFooter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCommentCountTxt = null;
        target.mPraiseAnim = null;
        target.mPraiseIv = null;
        target.mPraiseTv = null;
        target.mDivider = null;
        target.mCommentTv = null;

        commentCountView.setOnClickListener(null);
        commentCountView = null;
        commentTvView.setOnClickListener(null);
        commentTvView = null;
        praiseAnimView.setOnClickListener(null);
        praiseAnimView = null;
        articleView.setOnClickListener(null);
        articleView = null;
    }
}
