/*
 * Connects TravelSearchActivity to its layout: the constructor finds each annotated view by id
 * under the source view, assigns it to the activity's field, and wires the cancel button to
 * onButtonClick. unbind reverses this by clearing every field and the click listener so the
 * binding no longer holds views. The lookups use ButterKnife helpers that throw when a required
 * view is missing or has the wrong type, so removing an id from the layout fails at bind time
 * rather than later.
 */
package com.bralera.intl.yyn.ui.travelline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AutoWrapLineLayout;
import com.bralera.intl.yyn.ui.view.ClearEditText;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView;

public class TravelSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private TravelSearchActivity target;

    /**
     * Kept only so unbind can remove the listener it installed.
     */
    private View clickView;

    @UiThread
    public TravelSearchActivity_ViewBinding(TravelSearchActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message when the id is absent or the
        // view is not a ClearEditText.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.activity_travel_search_edit_text, "field 'mEditText'",
                ClearEditText.class);
        target.mHotCityLayout = Utils.findRequiredView(source, R.id.activity_travel_search_hot_city_Layout, "field 'mHotCityLayout'");
        target.mHotCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_travel_search_hot_city_recyclerView,
                "field 'mHotCityRecyclerView'",
                PullToRefreshRecyclerView.class);
        target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_travel_search_recycler_view,
                "field 'mSearchRecyclerView'",
                PullToRefreshRecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_travel_search_loading_view, "field 'mLoadingView'",
                LoadingView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_journey_search_title_bar, "field 'mTitleBar'",
                TitleBar.class);
        target.mActivityTravelSearchTopLl = Utils.findRequiredViewAsType(source, R.id.activity_travel_search_top_ll,
                "field 'mActivityTravelSearchTopLl'", LinearLayout.class);
        target.mHistoryContent = Utils.findRequiredViewAsType(source, R.id.activity_travel_search_history_content, "field 'mHistoryContent'",
                AutoWrapLineLayout.class);
        target.mHistoryLl =
                Utils.findRequiredViewAsType(source, R.id.activity_travel_search_history_ll, "field 'mHistoryLl'", LinearLayout.class);
        target.mDeleteHistory =
                Utils.findRequiredViewAsType(source, R.id.activity_travel_search_empty_history, "field 'mDeleteHistory'",
                        ImageView.class);

        // Looked up without a type check, since only setOnClickListener is needed.
        clickView = Utils.findRequiredView(source, R.id.activity_travel_search_cancel, "method 'onButtonClick'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap does not call onButtonClick twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelSearchActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any later unbind fail at the check above.
        this.target = null;

        target.mEditText = null;
        target.mHotCityLayout = null;
        target.mHotCityRecyclerView = null;
        target.mSearchRecyclerView = null;
        target.mLoadingView = null;
        target.mTitleBar = null;
        target.mActivityTravelSearchTopLl = null;
        target.mHistoryContent = null;
        target.mHistoryLl = null;
        target.mDeleteHistory = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
