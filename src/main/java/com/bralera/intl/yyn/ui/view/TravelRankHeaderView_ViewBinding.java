/*
 * Fills the title, subtitle, page-counter and list fields of a TravelRankHeaderView from a source
 * view hierarchy, and clears them on unbind. The view's scroll listener and setData depend on
 * these fields being set first.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class TravelRankHeaderView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(), which makes a second unbind() fail.
     */
    private TravelRankHeaderView target;

    @UiThread
    public TravelRankHeaderView_ViewBinding(TravelRankHeaderView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws here, naming the field.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.travel_home_rank_title, "field 'mTitleTv'", TextView.class);
        target.mSubTitleTv = Utils.findRequiredViewAsType(source, R.id.travel_home_rank_subtitle, "field 'mSubTitleTv'", TextView.class);
        target.mPageNumTv = Utils.findRequiredViewAsType(source, R.id.travel_home_rank_page, "field 'mPageNumTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.travel_home_rank_recycle, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelRankHeaderView target = this.target;
        // unbind() may succeed only once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mSubTitleTv = null;
        target.mPageNumTv = null;
        target.mRecyclerView = null;
    }
}
