/*
 * Wires LivePostcardShareActivity's view fields and click handler to the inflated layout, and
 * undoes that wiring in unbind. The constructor looks up seven views by id and casts them to the
 * field types, then attaches a debouncing listener to four buttons that all forward to the same
 * onClick, which tells them apart by view id. The four button references are kept so unbind can
 * detach their listeners.
 */
package com.bralera.intl.yyn.ui.live;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.AsyncImageView;

public class LivePostcardShareActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks bindings that have already been cleared.
     */
    private LivePostcardShareActivity target;

    private View closeButton;
    private View wechatFriendButton;
    private View wechatZoneButton;
    private View saveImageButton;

    @UiThread
    public LivePostcardShareActivity_ViewBinding(final LivePostcardShareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with a message naming the field if the id is absent or the
        // view has another type, so the layout and these field types must stay in step.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_post_card_root_view, "field 'mScrollView'", ScrollView.class);
        target.mPostCardView = Utils.findRequiredViewAsType(source, R.id.icl_share_post_card_root_view, "field 'mPostCardView'", ConstraintLayout.class);
        target.mPostCardIv = Utils.findRequiredViewAsType(source, R.id.aiv_post_card_share_img, "field 'mPostCardIv'", AsyncImageView.class);
        target.mTvPostCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_post_card_share_title, "field 'mTvPostCardTitle'", TextView.class);
        target.mTvPostCardOneSentence = Utils.findRequiredViewAsType(source, R.id.tv_post_card_share_one_sentence, "field 'mTvPostCardOneSentence'", TextView.class);
        target.mActivityAccountHeadPotrait = Utils.findRequiredViewAsType(source, R.id.aiv_activity_account_head_portrait, "field 'mActivityAccountHeadPotrait'",
                AsyncImageView.class);
        target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.aiv_live_post_card_share_qrcode, "field 'mQrCodeIv'", AsyncImageView.class);

        // The quoted string names the target method in the error message thrown when the view is
        // missing.
        closeButton = Utils.findRequiredView(source, R.id.iv_post_card_share_close, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // triggers one share or save rather than two.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        wechatFriendButton = Utils.findRequiredView(source, R.id.tv_post_card_share_to_wechat_friend, "method 'onClick'");
        wechatFriendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        wechatZoneButton = Utils.findRequiredView(source, R.id.tv_post_card_share_to_wechat_zone, "method 'onClick'");
        wechatZoneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        saveImageButton = Utils.findRequiredView(source, R.id.tv_post_card_share_save_image, "method 'onClick'");
        saveImageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    /**
     * Clearing the target first makes a second call throw instead of touching nulled fields;
     * detaching the listeners stops the buttons from referring back to the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        LivePostcardShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mPostCardView = null;
        target.mPostCardIv = null;
        target.mTvPostCardTitle = null;
        target.mTvPostCardOneSentence = null;
        target.mActivityAccountHeadPotrait = null;
        target.mQrCodeIv = null;

        closeButton.setOnClickListener(null);
        closeButton = null;

        wechatFriendButton.setOnClickListener(null);
        wechatFriendButton = null;

        wechatZoneButton.setOnClickListener(null);
        wechatZoneButton = null;

        saveImageButton.setOnClickListener(null);
        saveImageButton = null;
    }
}
