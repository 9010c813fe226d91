package com.bralera.intl.yyn.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bralera.intl.yyn.startup.AppStartup;

/**
 * Base of the app's fragments: keeps the host activity typed as T and receives the page
 * visibility calls of the main screen's pager.
 */
public abstract class BaseFragment<T extends FragmentActivity> extends com.bralera.android.abase.core.BaseFragment {

    /**
     * The host activity, set when the fragment is attached.
     */
    protected T mActivity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is unchecked, so a host that is not a T is not caught here. The field is set
        // only after attach.
        mActivity = (T) getActivity();
    }

    /**
     * True while the host activity is attached and not finishing and this fragment is added, so
     * callbacks that arrive late (network, delayed posts) can skip touching views.
     */
    public boolean isActivityAlive() {
        return isActive();
    }

    /**
     * Returns true when the fragment handled a back press itself (for example by collapsing a
     * panel), so the host should not act on it.
     */
    public boolean isLoadingEnabled() {
        return false;
    }

    /**
     * Called by the main screen the first time this page is selected.
     */
    public void onFirstVisible() {
        // Subclasses that override this must call super to keep the AppStartup notification.
        AppStartup.onFragmentEvent(this);
    }

    /**
     * Called by the main screen when the page selection changes later on.
     */
    public void onVisibleChanged() {
        // Subclasses that override this must call super to keep the AppStartup notification.
        AppStartup.onFragmentEvent(this);
    }
}
