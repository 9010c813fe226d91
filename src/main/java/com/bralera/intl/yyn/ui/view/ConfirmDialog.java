/*
 * Builds a two-button confirmation. newInstance packs the four texts into the fragment arguments,
 * and onCreateView inflates the shared tips layout and fills it from them. The listener, set later
 * through setConfirmListener or setListener, receives the taps. Both setters write the same field,
 * so whichever ran last is the one called. Each tap calls dismiss first and only then notifies the
 * listener.
 */
package com.bralera.intl.yyn.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;

/**
 * Title/message dialog with a cancel and a confirm button, reported through ConfirmListener.
 * It uses the same layout as CommonDialog; the close icon is hidden.
 */
public class ConfirmDialog extends SafeDialogFragment {
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The listener is held in a plain field, not in the arguments. While it is null, both buttons
     * only close the dialog.
     */
    private ConfirmListener listener;

    /** An empty title or content hides that text. */
    public static ConfirmDialog newInstance(String title, String content, String cancelText, String confirmText) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("cancel", cancelText);
        bundle.putString("confirm", confirmText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup is skipped when there is no dialog. Otherwise outside touches are set not
        // to cancel it.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
            }
            getDialog().setCanceledOnTouchOutside(false);
        }
        // Missing arguments fall back to an empty bundle, so every getString returns null. The
        // title and content are then hidden and both buttons get null text.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        View root = inflater.inflate(R.layout.common_tips_dialog, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_tips_title);
        TextView tvContent = root.findViewById(R.id.tv_tips_content);
        TextView btnCancel = root.findViewById(R.id.btn_cancel);
        TextView btnConfirm = root.findViewById(R.id.tv_tips_btn);
        root.findViewById(R.id.iv_tips_close).setVisibility(View.GONE);
        setText(tvTitle, bundle.getString("title"));
        setText(tvContent, bundle.getString("content"));
        // The shared layout's cancel button is made visible here, and the layout's tips button
        // serves as the confirm button.
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(bundle.getString("cancel"));
        btnConfirm.setText(bundle.getString("confirm"));
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        btnConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        return root;
    }

    /**
     * Hides the view for null or empty text. Otherwise it sets the text and leaves the visibility
     * as inflated.
     */
    private static void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void showDialog(@NonNull FragmentManager manager, @Nullable String tag) {
        show(manager, tag);
    }
}
