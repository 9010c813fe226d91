/*
 * Shows a title-less dialog with a transparent window background that fills the screen and offers
 * two actions plus a cancel area. Each action view dismisses the dialog first, then calls the
 * matching method of the listener given to setActionListener, if one is set, and last reports the
 * click to the Sensors analytics helper. The listener lives only in a field, so the caller sets it
 * on the same instance it shows.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;

public class ActionDialogFragment extends SafeDialogFragment {
    /**
     * onFirstAction is bound to tv_play_code and onSecondAction to tv_save_code; both run after
     * the dialog has already been dismissed.
     */
    public interface ActionListener{
        void onFirstAction();
        void onSecondAction();
    }

    private ActionListener listener;

    public static ActionDialogFragment newInstance() {
        return new ActionDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is added to the dialog window,
        // which is why it comes before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        View rootView = inflater.inflate(R.layout.action_dialog_fragment, container, false);
        // The cancel area only dismisses; it never reaches the listener.
        rootView.findViewById(R.id.rl_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rootView.findViewById(R.id.tv_play_code).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onFirstAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rootView.findViewById(R.id.tv_save_code).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSecondAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // outside touches do not dismiss the dialog
        getDialog().setCanceledOnTouchOutside(false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Re-applied on each resume so the window spans the full width and height, with its
            // content centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }
}
