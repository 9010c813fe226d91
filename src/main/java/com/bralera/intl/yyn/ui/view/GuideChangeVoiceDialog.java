/*
 * A dialog fragment for choosing an audio sex (codes 0 to 2) and an audio season (codes 0 to 3),
 * saving each choice to AppPreferences as soon as it is tapped. onCreateView inflates and binds
 * the layout and loads the selected and normal colors. It then calls updateSexViews and
 * updateVoiceTabs, which paint the stored choices and need those colors. One click handler turns
 * each tapped id into a preference write plus a repaint, or into dismissal. It calls
 * OnDoneListener.onDone after every click except close and dismiss. Choosing code 2 pauses
 * playback, because updateSexViews turns a stored 2 into 1 whenever the player is not paused.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.fragment.SafeDialogFragment;
import com.bralera.intl.yyn.model.Audio;

public class GuideChangeVoiceDialog extends SafeDialogFragment {

    private Audio audio;

    @BindView(R.id.dialog_guide_sex_man)
    TextView mManTv;
    @BindView(R.id.dialog_guide_sex_woman)
    TextView mWomanTv;
    @BindView(R.id.dialog_guide_sex_woman_anim)
    LottieAnimationView mDialogGuideSexWomanAnim;
    @BindView(R.id.dialog_guide_sex_woman_iv)
    AppCompatImageView mDialogGuideSexWomanIv;
    @BindView(R.id.dialog_guide_sex_man_anim)
    LottieAnimationView mDialogGuideSexManAnim;
    @BindView(R.id.dialog_guide_sex_man_iv)
    AppCompatImageView mDialogGuideSexManIv;
    @BindView(R.id.dialog_guide_sex_specail_iv)
    AsyncImageView dialog_guide_sex_specail_iv;
    @BindView(R.id.dialog_guide_sex_specail_tv)
    TextView dialog_guide_sex_specail_tv;
    @BindView(R.id.dialog_guide_sex_specail_group)
    Group dialog_guide_sex_specail_group;
    @BindView(R.id.dialog_guide_season_spring)
    TextView mSpringTv;
    @BindView(R.id.dialog_guide_season_summer)
    TextView mSummerTv;
    @BindView(R.id.dialog_guide_season_autumn)
    TextView mAutumnTv;
    @BindView(R.id.dialog_guide_season_winter)
    TextView mWinterTv;
    @BindView(R.id.dialog_guide_season_group)
    Group dialog_guide_season_group;
    @BindView(R.id.dialog_guide_season_no_data)
    TextView dialog_guide_season_no_data;
    @BindView(R.id.dialog_guide_sex_divider_2)
    View dialog_guide_sex_divider_2;

    /**
     * Loaded in onCreateView and 0 until then, so the update methods must not run earlier.
     */
    private int selectedColor;
    private int normalColor;
    private OnDoneListener listener;

    public void setOnDoneListener(OnDoneListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments, because the dialog reads all its state from AppPreferences when its view
     * is created.
     */
    public static GuideChangeVoiceDialog newInstance() {
        GuideChangeVoiceDialog dialog = new GuideChangeVoiceDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content, which the
        // fragment supplies after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawableResource(2131100128);
        final View view = inflater.inflate(R.layout.dialog_guide_setting, container, false);
        ButterKnife.bind(this, view);

        selectedColor = getResources().getColor(R.color.config_progress);
        normalColor = getResources().getColor(R.color.common_color_six);

        // Paints the stored choices, and updateSexViews may also rewrite the stored sex.
        updateSexViews();
        updateVoiceTabs();

        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // let the dialog window fill the screen, centered
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Stays true in every branch except close and dismiss, so the default case also ends in
        // onDone.
        boolean isDone = true;
        switch (view.getId()) {
            case R.id.dialog_guide_man_iv:
            case R.id.dialog_guide_sex_man:
            case R.id.dialog_guide_sex_man_iv:
            case R.id.dialog_guide_sex_man_tv:
            case R.id.dialog_guide_sex_man_anim:
                // Codes 0, 1 and 2 are the values that updateSexViews paints as man, woman and the
                // special option.
                AppPreferences.saveAudioSex(0);
                updateSexViews();

                break;
            case R.id.dialog_guide_woman_iv:
            case R.id.dialog_guide_sex_woman:
            case R.id.dialog_guide_sex_woman_iv:
            case R.id.dialog_guide_sex_woman_tv:
            case R.id.dialog_guide_sex_woman_anim:
                AppPreferences.saveAudioSex(1);
                updateSexViews();

                break;
            case R.id.dialog_guide_specail_iv:
            case R.id.dialog_guide_sex_specail_iv:
            case R.id.dialog_guide_sex_specail_tv:
                // The player is paused before 2 is stored so that updateSexViews keeps the special
                // choice instead of reverting it to 1.
                AudioPlayerManager.getInstance().setPaused(true);
                AppPreferences.saveAudioSex(2);
                // Playback starts only when the player is inactive and audio is non-null.
                if (!AudioPlayerManager.getInstance().isActive() && audio != null) {
                    AudioPlayerManager.getInstance().playAudio(getActivity(), audio);
                }
                updateSexViews();

                break;
            case R.id.dialog_guide_spring_tv:
            case R.id.dialog_guide_season_spring:
                // Season codes 0 to 3 match the spring, summer, autumn and winter tabs in
                // updateVoiceTabs.
                AppPreferences.saveAudioSeason(0);
                updateVoiceTabs();

                break;
            case R.id.dialog_guide_summer_tv:
            case R.id.dialog_guide_season_summer:
                AppPreferences.saveAudioSeason(1);
                updateVoiceTabs();

                break;
            case R.id.dialog_guide_autumn_tv:
            case R.id.dialog_guide_season_autumn:
                AppPreferences.saveAudioSeason(2);
                updateVoiceTabs();

                break;
            case R.id.dialog_guide_winter_tv:
            case R.id.dialog_guide_season_winter:
                AppPreferences.saveAudioSeason(3);
                updateVoiceTabs();

                break;
            case R.id.dialog_guide_change_voice_close:
            case R.id.dialog_guide_dismiss:
                dismiss();
                // Close and dismiss skip onDone, while the cancel, skip and confirm ids below
                // dismiss and still notify.
                isDone = false;
                break;
            case R.id.dialog_guide_change_voice_cancel_tv:
            case R.id.dialog_guide_skip:
            case R.id.dialog_guide_confirm:
                dismiss();
                break;
            default:
                break;
        }
        if (isDone && listener != null) {
            listener.onDone();
        }
    }

    private void updateSexViews() {

        // For example, a stored 2 while the player is not paused is saved back as 1 here, and the
        // woman option is painted as selected.
        int sex = AppPreferences.getAudioSex();

        if (sex == 2 && !AudioPlayerManager.getInstance().isPaused()) {
            AppPreferences.saveAudioSex(1);
            sex = 1;
        }

        // Each label is highlighted only for its own code. A stored value outside 0 to 2
        // highlights none, and no branch below runs, so the icons keep their visibility.
        mManTv.setTextColor(sex == 0 ? selectedColor : normalColor);
        mWomanTv.setTextColor(sex == 1 ? selectedColor : normalColor);
        dialog_guide_sex_specail_tv.setTextColor(sex == 2 ? selectedColor : normalColor);

        // For the special option, both static icons show, both animations hide, and the no-data
        // text replaces the season tabs.
        if (2 == sex) {
            //woman
            mDialogGuideSexWomanIv.setVisibility(View.VISIBLE);
            mDialogGuideSexWomanAnim.setVisibility(View.GONE);
            //man
            mDialogGuideSexManIv.setVisibility(View.VISIBLE);
            mDialogGuideSexManAnim.setVisibility(View.GONE);

            dialog_guide_season_group.setVisibility(View.GONE);
            dialog_guide_season_no_data.setVisibility(View.VISIBLE);

        } else if (sex == 0) {//man

            //woman
            mDialogGuideSexWomanIv.setVisibility(View.VISIBLE);
            mDialogGuideSexWomanAnim.setVisibility(View.GONE);
            //man
            mDialogGuideSexManIv.setVisibility(View.INVISIBLE);
            // The selected side swaps its static icon for its Lottie animation and plays it.
            // INVISIBLE keeps the icon's space, so the row doesn't reflow.
            mDialogGuideSexManAnim.setVisibility(View.VISIBLE);
            mDialogGuideSexManAnim.playAnimation();

            // Man and woman both bring the season tabs back and hide the no-data text.
            dialog_guide_season_group.setVisibility(View.VISIBLE);
            dialog_guide_season_no_data.setVisibility(View.GONE);

        } else if (1 == sex) {//woman

            //man
            mDialogGuideSexManIv.setVisibility(View.VISIBLE);
            mDialogGuideSexManAnim.setVisibility(View.GONE);
            //woman
            mDialogGuideSexWomanIv.setVisibility(View.INVISIBLE);
            mDialogGuideSexWomanAnim.setVisibility(View.VISIBLE);
            mDialogGuideSexWomanAnim.playAnimation();

            dialog_guide_season_group.setVisibility(View.VISIBLE);
            dialog_guide_season_no_data.setVisibility(View.GONE);
        }

    }

    private void updateVoiceTabs() {
        // A value outside 0 to 3 leaves all four tabs in the normal color and the translucent
        // background.
        int season = AppPreferences.getAudioSeason();

        mSpringTv.setTextColor(season == 0 ? selectedColor : normalColor);
        mSummerTv.setTextColor(season == 1 ? selectedColor : normalColor);
        mAutumnTv.setTextColor(season == 2 ? selectedColor : normalColor);
        mWinterTv.setTextColor(season == 3 ? selectedColor : normalColor);

        // The selected tab gets the white rounded shape, and the others get the 10% black one.
        mSpringTv.setBackgroundResource(season == 0 ? R.drawable.shape_rect_radius_4dp_ffffff : R.drawable.shape_rect_radius_4dp_000000_alpha_10);
        mSummerTv.setBackgroundResource(season == 1 ? R.drawable.shape_rect_radius_4dp_ffffff : R.drawable.shape_rect_radius_4dp_000000_alpha_10);
        mAutumnTv.setBackgroundResource(season == 2 ? R.drawable.shape_rect_radius_4dp_ffffff : R.drawable.shape_rect_radius_4dp_000000_alpha_10);
        mWinterTv.setBackgroundResource(season == 3 ? R.drawable.shape_rect_radius_4dp_ffffff : R.drawable.shape_rect_radius_4dp_000000_alpha_10);

    }

    /**
     * Called after a selection or a cancel, skip or confirm click, never after close or dismiss.
     */
    public interface OnDoneListener {
        void onDone();
    }
}
