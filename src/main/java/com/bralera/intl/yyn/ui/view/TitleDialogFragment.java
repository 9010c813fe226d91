/*
 * Full-screen dialog that shows a title over a semi-transparent white background and closes when
 * its close icon or watermark text is tapped. The title reaches the view through the arguments
 * bundle written by setTitle and read in onCreateView, and the window is sized to the whole screen
 * in onResume.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;

public class TitleDialogFragment extends SafeDialogFragment implements View.OnClickListener {

    /**
     * Replaces any existing arguments with a new bundle holding only the title; setArguments must
     * be called before the fragment's state is saved.
     */
    public void setTitle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        this.setArguments(bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both clickable views share this handler, so either one dismisses the dialog.
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);;

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.white_80_transparent);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_bottom_up_window);
            // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        View rootView = inflater.inflate(R.layout.title_dialog_fragment, container, false);
        rootView.findViewById(R.id.iv_title_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_title_watermark).setOnClickListener(this);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // Without arguments, as when setTitle was never called, the title is left blank.
        if (getArguments() != null) {
            tv_title.setText(getArguments().getString("title"));
        } else {
            tv_title.setText("");
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
