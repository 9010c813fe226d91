/*
 * Binds the four annotated views of SmallVideoDetailActivity by id and clears them again. The
 * constructor looks each view up in the given root and assigns it to the activity's field. unbind
 * nulls those fields and drops the target, so it can succeed only once.
 */
package com.bralera.intl.yyn.ui.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;

public class SmallVideoDetailActivity_ViewBinding implements Unbinder {
    private SmallVideoDetailActivity target;

    @UiThread
    public SmallVideoDetailActivity_ViewBinding(SmallVideoDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
        // name goes into that error message.
        target.mMediaPlayerView = Utils.findRequiredViewAsType(source, R.id.live_player_view, "field 'mMediaPlayerView'", MediaPlayerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.live_loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'mRecyclerView'", PullRefreshRecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.view_title_bar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallVideoDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared."); this.target = null;

        target.mMediaPlayerView = null;
        target.mLoadingView = null;
        target.mRecyclerView = null;
        target.mTitleBar = null;
    }
}
