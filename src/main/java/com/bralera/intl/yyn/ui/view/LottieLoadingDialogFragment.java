/*
 * Shows a loading animation in a title-less dialog whose window is transparent and does not dim
 * the screen behind it. Outside touches never close it, and the back key can be blocked through
 * the flag that newInstance puts in the arguments. The animation starts in onResume and is
 * cancelled in onStop, so it runs only between those two callbacks.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.utils.IntentUtils;

public class LottieLoadingDialogFragment extends SafeDialogFragment {
    private LottieAnimationView animationView;

    public static LottieLoadingDialogFragment newInstance(boolean canBackPressed) {
        LottieLoadingDialogFragment dialogFragment = new LottieLoadingDialogFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments so onCreateView can read the flag back;
        // newInstanceWithoutBackPress passes false.
        bundle.putBoolean("param_can_backpressed", canBackPressed);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public static LottieLoadingDialogFragment newInstanceWithoutBackPress() {
        return newInstance(false);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            getDialog().getWindow().setDimAmount(0.0f);
        }

        // outside touches never dismiss; the back key only does when allowed
        getDialog().setCanceledOnTouchOutside(false);
        // The key listener is installed only when the flag read from the arguments is false.
        if (!IntentUtils.getBooleanValue(getArguments(), "param_can_backpressed", true)) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes every back-key event, down and up, so back never
                    // closes the dialog; other keys return false and get the default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        View rootView = inflater.inflate(R.layout.dialog_fragment_lottie_loading, container, false);
        animationView = rootView.findViewById(R.id.animation_view);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // animationView is assigned in onCreateView, which runs before onResume.
        animationView.playAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        animationView.cancelAnimation();
    }
}
