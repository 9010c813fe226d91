/*
 * Turns one comment into a report request. startIntent puts the comment's coral id and id into
 * intent extras, and onCreate reads them back. onCreate then builds one radio button per usable
 * reason and stores the reason object as the button's tag. submit reads that tag from the checked
 * button and checks both ids. It then disables the submit button and queues the request. Success
 * finishes the screen, and each of the three failure callbacks turns the button back on.
 */
package com.bralera.intl.yyn.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.model.ComplaintReason;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Report screen for one live comment: the user picks one of the reasons the startup config lists
 * (live_comment_report), may add a description, and the report goes to live/comment/report.
 */
public class LiveComplaintActivity extends BaseActivity {

    /**
     * These extra keys are shared by startIntent and onCreate, so changing only one side leaves
     * coralId or commentId null.
     */
    private static final String KEY_CORAL_ID = "coral_id";
    private static final String KEY_COMMENT_ID = "comment_id";

    /**
     * Both fields stay null when the activity is opened without these extras, and submit then
     * refuses to send and shows the fail tip.
     */
    private String coralId;
    private String commentId;
    /**
     * Holds the filtered reasons in config order, so button i is built from reasons.get(i).
     */
    private final List<ComplaintReason> reasons = new ArrayList<>();

    private RadioGroup reasonGroup;
    private EditText descEdit;
    private TextView submitView;

    /**
     * Does nothing for a null comment; only its coral id and id are passed on.
     */
    public static void startIntent(Context context, Comment comment) {
        if (context == null || comment == null) {
            return;
        }
        Intent intent = new Intent(context, LiveComplaintActivity.class);
        intent.putExtra(KEY_CORAL_ID, comment.getCoral_id());
        intent.putExtra(KEY_COMMENT_ID, comment.getId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_complaint);

        coralId = getIntent().getStringExtra(KEY_CORAL_ID);
        commentId = getIntent().getStringExtra(KEY_COMMENT_ID);

        TitleBar titleBar = findViewById(R.id.live_complaint_title_bar);
        titleBar.setBackClickListener(this);
        titleBar.getTitleTv().setText(R.string.live_complaint_title);

        reasonGroup = findViewById(R.id.live_complaint_reasons);
        descEdit = findViewById(R.id.live_complaint_desc);
        submitView = findViewById(R.id.live_complaint_submit);

        // The reasons come with the startup config; entries without text are left out.
        if (StartupManager.pageStartData != null) {
            // For example, a config list of [A, null, B with empty text, C] gives buttons for A
            // and C, in that order.
            for (ComplaintReason reason : StartupManager.pageStartData.getLive_comment_report()) {
                if (reason != null && !TextUtils.isEmpty(reason.getText())) {
                    reasons.add(reason);
                }
            }
        }
        for (int i = 0; i < reasons.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Each button needs its own id so the RadioGroup can keep just one checked and report
            // it through getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            // The tag carries the whole reason, so submit can read its id without a lookup by
            // position.
            button.setTag(reasons.get(i));
            button.setText(reasons.get(i).getText());
            reasonGroup.addView(button);
        }
        // The empty view shows when no reason passed the filter, which includes the case where the
        // startup config is null.
        findViewById(R.id.live_complaint_empty).setVisibility(reasons.isEmpty() ? View.VISIBLE : View.GONE);

        submitView.setOnClickListener(v -> submit());
    }

    private void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById finds no view.
        // checked is then null and the choose-reason tip shows.
        View checked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked == null || !(checked.getTag() instanceof ComplaintReason)) {
            TipsToast.INSTANCE.show(R.string.live_complaint_choose_reason);
            return;
        }
        // This check comes after the reason check, so the choose-reason tip wins when both are
        // missing.
        if (TextUtils.isEmpty(coralId) || TextUtils.isEmpty(commentId)) {
            TipsToast.INSTANCE.show(R.string.live_complaint_fail);
            return;
        }
        ComplaintReason reason = (ComplaintReason) checked.getTag();
        // One report at a time: the button stays off until the answer is in.
        submitView.setEnabled(false);
        // The description is trimmed, so whitespace alone is sent as an empty string. The
        // arguments go in the order coral id, reason id, description, comment id.
        NetworkServices.getApiService().reportLiveComment(coralId, reason.getId(), descEdit.getText().toString().trim(), commentId)
                .enqueue(new BaseNetRequest<NetResponse>() {
                    @Override
                    protected void onSuccess(@NonNull Call<NetResponse> call, @NonNull Response<NetResponse> response) {
                        // Success closes the screen, so the disabled button is not turned back on
                        // along this path.
                        TipsToast.INSTANCE.show(R.string.live_complaint_success);
                        finish();
                    }

                    @Override
                    protected void onResponseFailed(@NonNull Call<NetResponse> call, @Nullable Response<NetResponse> response) {
                        // Each failure callback turns the button back on so the user can send
                        // again.
                        submitView.setEnabled(true);
                        // A non-empty message from the server body is shown as it is; otherwise
                        // the generic fail text is shown.
                        if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                            TipsToast.INSTANCE.show(response.body().getMsg());
                        } else {
                            TipsToast.INSTANCE.show(R.string.live_complaint_fail);
                        }
                    }

                    @Override
                    protected void onTokenInvalid(@NonNull Call<NetResponse> call, @NonNull Response<NetResponse> response) {
                        submitView.setEnabled(true);
                        TipsToast.INSTANCE.show(R.string.network_token);
                    }

                    @Override
                    protected void onError(@NonNull Call<NetResponse> call, @NonNull Throwable t) {
                        submitView.setEnabled(true);
                        TipsToast.INSTANCE.show(R.string.network_error_try_again);
                    }
                });
    }
}
