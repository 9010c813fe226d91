package com.bralera.intl.yyn.ui.mapguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.model.Audio

/**
 * The audio bar AudioPlayerManager adds to an activity's window: the playing audio's name, a
 * play/pause button and a close button that stops playback. The special tag marks a special
 * audio (its name is shown with the special label).
 */
class AudioControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    interface OnVisibilityChangeListener {
        fun onVisibilityChange(visiable: Int)
    }

    var specailTag: Audio? = null

    private var special = false
    private var player: Player? = null
    private var userPaused = false
    private var visibilityListener: OnVisibilityChangeListener? = null
    private val tvTitle: TextView
    private val ivPlay: ImageView
    private val controls: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_audio_control, this)
        tvTitle = findViewById(R.id.audio_control_title)
        ivPlay = findViewById(R.id.audio_control_play)
        controls = findViewById(R.id.audio_control_buttons)
        ivPlay.setOnClickListener {
            // The manager re-prepares the current item and plays it unless the user paused; it
            // goes on from where it was.
            userPaused = !userPaused
            AudioPlayerManager.getInstance().setUserPaused(userPaused)
            val position = player?.currentPosition
            AudioPlayerManager.getInstance().togglePlayback()
            position?.let { player?.seekTo(it) }
            updatePlayButton()
        }
        findViewById<View>(R.id.audio_control_close).setOnClickListener {
            AudioPlayerManager.getInstance().stopPlayback()
        }
    }

    fun setSpecial(special: Boolean) {
        this.special = special
    }

    fun setPlayer(player: Player?) {
        this.player = player
        userPaused = false
        updatePlayButton()
    }

    /** Shows or hides the play and close buttons; the audio name stays. */
    fun setControlVisible(visible: Boolean) {
        controls.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisibilityListener(listener: OnVisibilityChangeListener?) {
        visibilityListener = listener
    }

    /** Called when the bar slides in: shows it with the current audio's name. */
    fun onShow() {
        val audio = AudioPlayerManager.getInstance().getCurrentAudio() ?: specailTag
        val name = audio?.name ?: ""
        tvTitle.text = if (special) context.getString(R.string.audio_control_special, name) else name
        setControlVisible(true)
        changeVisibility(View.VISIBLE)
    }

    /** Called when the bar slides out or is hidden. */
    fun onHide() {
        changeVisibility(View.GONE)
    }

    private fun changeVisibility(value: Int) {
        if (visibility != value) {
            visibility = value
            visibilityListener?.onVisibilityChange(value)
        }
    }

    private fun updatePlayButton() {
        ivPlay.setImageResource(if (userPaused) R.drawable.audio_control_play else R.drawable.audio_control_pause)
    }
}
