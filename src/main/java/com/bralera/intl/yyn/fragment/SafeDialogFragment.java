package com.bralera.intl.yyn.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import timber.log.Timber;

/**
 * Base of the app's dialogs: showing and dismissing never throw when the host has already saved
 * its state or the dialog is already showing/gone, so callers may show it from async callbacks.
 */
public class SafeDialogFragment extends DialogFragment {

    /**
     * Does nothing when the dialog is already added; after the host's state was saved the
     * transaction is committed allowing state loss.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adding a fragment that is already added throws, and a destroyed manager cannot run a
        // transaction, so both cases return quietly.
        if (isAdded() || manager.isDestroyed()) {
            return;
        }
        try {
            // After the host saved its state, the commit() inside super.show would throw;
            // committing with state loss means the dialog may be lost if the host is restored.
            if (manager.isStateSaved()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } else {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /** A null manager (e.g. a detached fragment's) is ignored. */
    public void showWithoutTag(@Nullable FragmentManager manager) {
        if (manager != null) {
            show(manager, null);
        }
    }

    /**
     * Routing dismiss to the state-loss variant keeps a dismiss after the host saved its state
     * from throwing.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /** Ignored when the dialog is not attached to a fragment manager. */
    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() == null) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }
}
