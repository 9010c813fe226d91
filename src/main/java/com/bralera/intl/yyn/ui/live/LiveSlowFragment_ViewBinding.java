/*
 * Binds nine view fields of LiveSlowFragment to views in its layout, casting each to the field's
 * type, and clears them again in unbind. The fields hold a media player view, a loading view, a
 * title bar, a pull-to-refresh list, a comment footer and three popup views, all found under the
 * given source view. No click listeners are attached here, so unbind only nulls the fields and the
 * stored target.
 */
package com.bralera.intl.yyn.ui.live;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LiveCommentDetailPopupView;
import com.bralera.intl.yyn.ui.view.LiveCommentListPostFooter;
import com.bralera.intl.yyn.ui.view.LiveIntroductionPopupView;
import com.bralera.intl.yyn.ui.view.LiveSameCityPopupView;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;

public class LiveSlowFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private LiveSlowFragment target;

    @UiThread
    public LiveSlowFragment_ViewBinding(LiveSlowFragment target, View source) {
        this.target = target;
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_live_slow_cast, "field 'mContentView'", RelativeLayout.class);
        target.mMediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv_live_slow_player_view, "field 'mMediaPlayerView'", MediaPlayerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.lv_live_slow_loading, "field 'mLoadingView'", LoadingView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_live_slow_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rrv_live_slow_list, "field 'mRecyclerView'", PullRefreshRecyclerView.class);
        target.mCommentDetailPopView = Utils.findRequiredViewAsType(source, R.id.lcdpv_live_slow_comment_detail, "field 'mCommentDetailPopView'", LiveCommentDetailPopupView.class);
        target.mIntroductionPopView = Utils.findRequiredViewAsType(source, R.id.lipv_live_slow_introduction_popup, "field 'mIntroductionPopView'", LiveIntroductionPopupView.class);
        target.mLiveSameCityPopView = Utils.findRequiredViewAsType(source, R.id.lscp_live_slow_same_city, "field 'mLiveSameCityPopView'", LiveSameCityPopupView.class);
        target.mCommentFooterView = Utils.findRequiredViewAsType(source, R.id.lclpf_view, "field 'mCommentFooterView'", LiveCommentListPostFooter.class);
    }

    /**
     * Throws if called twice; after it returns, the fragment's view fields are null, so the
     * fragment must not use them until a new binding is made.
     */
    @Override
    @CallSuper
    public void unbind() {
        LiveSlowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mMediaPlayerView = null;
        target.mLoadingView = null;
        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mCommentDetailPopView = null;
        target.mIntroductionPopView = null;
        target.mLiveSameCityPopView = null;
        target.mCommentFooterView = null;
    }
}
