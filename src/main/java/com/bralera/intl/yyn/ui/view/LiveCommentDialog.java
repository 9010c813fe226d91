/*
 * Bottom-anchored dialog for writing a top-level comment or a reply, with unsent text kept per
 * target between shows. The caller creates it with newInstance, sets the target with
 * setCommentArguments, sets a SubmitListener and shows it. onCreateView binds the input, then
 * loadArguments reads the arguments, restores any draft, picks the hint and opens the keyboard, or
 * dismisses when there is no coral id. The send button checks the length, passes the text to the
 * listener and dismisses. Drafts are saved on pause and on dismiss and restored on resume; they
 * live in an instance map, so they last only as long as the same dialog object is reused.
 */
package com.bralera.intl.yyn.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.utils.IntentUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.HashMap;

public class LiveCommentDialog extends SafeDialogFragment {

    @BindView(R.id.live_comment_input_ext)
    EditText mInputExt;

    /**
     * Argument keys shared by setCommentArguments and loadArguments.
     */
    private static final String KEY_CORAL_ID = "coral_id";
    private static final String KEY_COMMENT_ID = "comment_id";
    private static final String KEY_IS_REPLY = "is_reply";
    private static final String KEY_REPLY_NAME = "reply_name";
    private String mCoralId;
    private String mCommentId;
    private boolean mIsReply;
    private String mReplyName;
    private SubmitListener mSubmitListener;
    /**
     * Unsent text keyed by getDraftKey; it belongs to this dialog instance and is not saved
     * anywhere else.
     */
    private HashMap<String, String> mDrafts = new HashMap<String, String>();

    // Unsent input is kept per coral id and comment id
    private String getDraftKey() {
        // For example, coral "c9" with comment "42" gives "c9", "42" joined as "c942", and with no
        // comment id just "c9". An empty coral id gives "", which saveDraft skips.
        if (!TextUtils.isEmpty(mCoralId)) {
            return mCoralId + StringUtils.nullToEmpty(mCommentId);
        }
        return "";
    }

    /**
     * Must run after ButterKnife.bind, since it writes to mInputExt.
     */
    private void loadArguments() {
        this.mCoralId = IntentUtils.getStringValue(getArguments(), KEY_CORAL_ID);
        this.mCommentId = IntentUtils.getStringValue(getArguments(), KEY_COMMENT_ID);
        this.mIsReply = IntentUtils.getBooleanValue(getArguments(), KEY_IS_REPLY, false);
        this.mReplyName = IntentUtils.getStringValue(getArguments(), KEY_REPLY_NAME);

        if (!TextUtils.isEmpty(mCoralId)) {
            mInputExt.setText(mDrafts.get(getDraftKey()));
            // With no comment id, the top-level hint is used. Otherwise the reply hint is used,
            // carrying the reply name when one is set and not blank.
            if (TextUtils.isEmpty(mCommentId)) {
                mInputExt.setHint(getResources().getString(R.string.live_comment_dialog_hint));
            } else {
                if (StringUtils.isBlank(mReplyName)) {
                    mInputExt.setHint(getResources().getString(R.string.comment_reply_hint));
                } else {
                    mInputExt.setHint(getResources().getString(R.string.comment_reply_hint_with_name, mReplyName));
                }
            }
            focusInputAndShowKeyboard();
        } else {
            // Without a coral id there is no target, so the dialog closes itself.
            dismiss();
        }
    }

    /**
     * showSoftInput can return false before the window is laid out. The listener therefore retries
     * on every global layout and removes itself only once the keyboard request succeeds.
     */
    private void focusInputAndShowKeyboard() {
        mInputExt.setFocusable(true);
        mInputExt.setFocusableInTouchMode(true);
        mInputExt.requestFocus();

        mInputExt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        if (imm.showSoftInput(mInputExt, 0)) {
                            mInputExt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            }
        });
    }

    public static LiveCommentDialog newInstance() {
        return new LiveCommentDialog();
    }

    /**
     * Must be called before the dialog is shown, because onCreateView reads the arguments. The
     * reply flag is derived: a non-empty commentId makes it true.
     */
    public void setCommentArguments(String coralId, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CORAL_ID, coralId);
        bundle.putString(KEY_COMMENT_ID, commentId);
        bundle.putBoolean(KEY_IS_REPLY, !TextUtils.isEmpty(commentId));
        this.setArguments(bundle);
    }

    /**
     * Uses the same key as getDraftKey. onDismiss stores the input again, so calling this before
     * the dismiss that follows a send would be undone.
     */
    public void clearDraft() {
        if (!TextUtils.isEmpty(mCoralId)) {
            mDrafts.remove(mCoralId + StringUtils.nullToEmpty(mCommentId));
        }
    }

    @OnClick(R.id.live_comment_send_tv)
    public void onClickView(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.live_comment_send_tv:
                    // More than 200 characters shows a tip and keeps the dialog open with the
                    // text; 201 is refused and 200 is sent.
                    if (null != mInputExt.getText().toString() && mInputExt.getText().toString().length() > 200) {
                        TipsToast.INSTANCE.show(R.string.live_comment_out_tips);
                    } else {
                        if (mSubmitListener != null) {
                            mSubmitListener.onSubmit(mCoralId, mCommentId, mInputExt.getText().toString(), mIsReply);
                        }
                        // Dismisses even when no listener is set, so the text is dropped without
                        // being sent.
                        dismiss();
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is added, which is why this
        // comes before inflating. ADJUST_RESIZE lets the window shrink above the keyboard.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.process_messgae_color);
            getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View view = inflater.inflate(R.layout.live_comment_dialog, container, false);
        ButterKnife.bind(this, view);
        loadArguments();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        saveDraft();
    }

    private void saveDraft() {
        String draftKey = getDraftKey();
        // An empty key is skipped. Empty input is still stored, replacing an earlier draft for the
        // same target.
        if (!TextUtils.isEmpty(draftKey)) {
            mDrafts.put(draftKey, mInputExt.getText().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here too, so the text typed before leaving the app comes back in onResume.
        saveDraft();
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        if (window != null) {
            // Full width with content height at the bottom of the screen, set on every resume.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The null check covers a resume before the view is bound. The text is reloaded from the
        // map that onPause just filled.
        if (mInputExt != null) {
            mInputExt.setText(mDrafts.get(getDraftKey()));
        }
    }

    public void setOnSubmitListener(SubmitListener listener) {
        mSubmitListener = listener;
    }

    public interface SubmitListener {

        void onSubmit(String coralId, String commentId, String content, boolean isReply);
    }
}
