/*
 * Abstract fragment base that gives subclasses default hooks for back handling and lazy loading.
 * It forwards hidden, resume, visible-hint and view-created changes to the analytics auto-track
 * helper.
 */
package com.bralera.android.abase.core;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment extends Fragment {

    // Activity 存在且未结束，并且 Fragment 已添加
    public boolean isActive() {
        // True only while a host activity exists, that activity is not finishing, and the fragment
        // is added; the leading null test stops isFinishing from being called on a missing
        // activity.
        return getActivity() != null && (getActivity() == null || !getActivity().isFinishing()) && isAdded();
    }

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public boolean onBackPressed() {
        // The default false reports the press as not handled; a subclass that consumes it
        // overrides this and returns true.
        return false;
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracked override calls super first, then reports the new state to the tracking
        // helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
