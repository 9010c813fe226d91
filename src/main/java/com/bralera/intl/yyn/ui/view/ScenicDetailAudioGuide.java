/*
 * Shows the first audio of a scenic spot with a play button that starts the spot's whole audio
 * list through the shared AudioPlayerManager. While attached, it listens to the manager. The
 * button is disabled with one image when the manager's current audio has this row's id, and
 * enabled with another image otherwise. setScenicData must run before a click, because the click
 * handler uses the stored activity and scenic.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.audio.AudioStateListener;
import com.bralera.intl.yyn.model.Audio;
import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.ui.BaseActivity;
import com.bralera.intl.yyn.utils.ListUtils;

public class ScenicDetailAudioGuide extends ConstraintLayout implements AudioStateListener {

    @BindView(R.id.play_iv)
    AppCompatImageView mPlayBtn;
    @BindView(R.id.name_tv)
    TextView mNameTv;

    private Context context;
    private Scenic scenic;
    /**
     * First audio of the scenic, or null; the play-state comparison matches on its id.
     */
    Audio audio;
    BaseActivity activity;


    public ScenicDetailAudioGuide(Context context) {
        this(context, null);
    }

    public ScenicDetailAudioGuide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScenicDetailAudioGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(2131493298, this, true);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onAudioChanged(Audio audio) {
        updatePlayButton(audio);
    }

    @Override
    public void onStopped() {
        updatePlayButton(null);
    }

    private void updatePlayButton(Audio audio) {
        // Matches by id, not identity. A stop passes null, which always re-enables the button.
        if (audio != null && this.audio != null && this.audio.getId().equals(audio.getId())) {
            mPlayBtn.setImageResource(2131231247);
            mPlayBtn.setEnabled(false);
        } else {
            mPlayBtn.setImageResource(2131231239);
            mPlayBtn.setEnabled(true);
        }
    }

    /**
     * Pulls the current audio from the manager, to catch changes made while this view was not
     * listening.
     */
    public void refreshPlayState() {
        Audio audio = AudioPlayerManager.getInstance().getCurrentAudio();
        updatePlayButton(audio);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal on detach, so a detached row gets no player callbacks.
        AudioPlayerManager.getInstance().addListener2(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayerManager.getInstance().removeListener(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        if (view.getId() == R.id.play_iv) {
            // Plays the scenic's whole audio list starting at index 0, not just the displayed
            // item.
            AudioPlayerManager.getInstance().playPlaylist(activity, scenic.getAudio(), 0);
        }
    }

    public void setScenicData(BaseActivity activity, Scenic scenic) {
        this.activity = activity;
        this.scenic = scenic;

        // A null scenic leaves the previous name and audio in place.
        if (scenic != null) { 
            audio = ListUtils.getItemAt(scenic.getAudio(), 0);
            if (audio != null) {
                mNameTv.setText(audio.getName());
            }

            // Asks the manager to refresh its controls for the given activity once the data is
            // set.
            AudioPlayerManager.getInstance().refreshControlView(activity);
        }

    }
}
