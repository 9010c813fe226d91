/*
 * Finds each view that LiveCommentDetailView uses by its id in the inflated layout and assigns it
 * to the matching field, then clears those fields on unbind. ButterKnife's findRequiredViewAsType
 * fails when an id is missing or the view has a different type, so a layout change that drops or
 * retypes one of these views breaks the binding at bind time rather than later. The description
 * strings name the field and appear in that failure message.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;

public class LiveCommentDetailView_ViewBinding implements Unbinder {
    private LiveCommentDetailView target;

    /**
     * source is the root that gets searched. All eight fields are set here, before the detail
     * view's setListeners runs, because ButterKnife.bind in initView calls this constructor.
     */
    @UiThread
    public LiveCommentDetailView_ViewBinding(LiveCommentDetailView target, View source) {
        this.target = target;

        target.mCollapseTxt = Utils.findRequiredViewAsType(source, R.id.live_detail_collapse_tv, "field 'mCollapseTxt'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_comment_detail, "field 'mRecyclerView'", PullRefreshRecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_live, "field 'mLoadingView'", LoadingView.class);
        target.mLiveCommentDetailPostFooter = Utils.findRequiredViewAsType(source, R.id.live_detail_post_footer, "field 'mLiveCommentDetailPostFooter'", LiveCommentDetailPostFooter.class);
        // Looked up without a type check because the field is declared as a plain View.
        target.mGoodLlt = Utils.findRequiredView(source, R.id.live_detail_good_llt, "field 'mGoodLlt'");
        target.mGoodIv = Utils.findRequiredViewAsType(source, R.id.live_detail_good_iv, "field 'mGoodIv'", ImageView.class);
        target.mGoodAnimationView = Utils.findRequiredViewAsType(source, R.id.live_detail_good_lottie, "field 'mGoodAnimationView'", LottieAnimationView.class);
        target.mGoodCountTxt = Utils.findRequiredViewAsType(source, R.id.live_detail_good_txt, "field 'mGoodCountTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first lets a second unbind call be detected and rejected with the
        // exception.
        LiveCommentDetailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the view references lets the views be collected even while the detail view
        // object lives on.
        target.mCollapseTxt = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
        target.mLiveCommentDetailPostFooter = null;
        target.mGoodLlt = null;
        target.mGoodIv = null;
        target.mGoodAnimationView = null;
        target.mGoodCountTxt = null;
    }
}
