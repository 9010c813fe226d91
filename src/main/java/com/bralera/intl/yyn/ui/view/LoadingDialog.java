/*
 * Builds its content in code rather than from a layout. onCreateView first strips the title,
 * background and dim from the dialog window, then returns a FrameLayout that holds one
 * ProgressBar.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;

/**
 * Transparent, undimmed dialog showing a spinning progress bar while a request runs. Outside
 * touches do not dismiss it; the back key does.
 */
public class LoadingDialog extends SafeDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup is skipped when getDialog returns null, as it does when the fragment is not
        // shown as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
                getDialog().getWindow().setDimAmount(0.0f);
            }
            getDialog().setCanceledOnTouchOutside(false);
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        // WRAP_CONTENT with CENTER gravity keeps the spinner at its default size, in the middle of
        // whatever size the window gives the frame.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return root;
    }
}
