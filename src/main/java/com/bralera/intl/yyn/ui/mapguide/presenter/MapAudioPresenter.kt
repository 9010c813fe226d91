/*
 * Plays a random nearby guide audio when auto audio is on, as a base presenter whose subclasses
 * supply getAllAudios. afterShowData collects audios within 50 of the current location and calls
 * playNext. playNext hands a playable pick to doPlay, and onStopped schedules playNext again. The
 * instance registers with the shared AudioPlayerManager when it is built, so it gets stop events
 * from then on.
 */
package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.audio.AudioStateListener
import com.bralera.intl.yyn.manager.LocationManager
import com.bralera.intl.yyn.map.MapUtils
import com.bralera.intl.yyn.model.Audio
import com.bralera.intl.yyn.network.model.MapGuideData
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity
import com.bralera.intl.yyn.utils.ListUtils
import java.util.Random

abstract class MapAudioPresenter(activity: GuideMapActivity) : MapPresenter(activity), AudioStateListener {
    /**
     * Candidates for random playback; cleared only when afterShowData gets fresh server data.
     */
    private val nearAudios = mutableListOf<Audio>()

    /**
     * Set by doPlay; playNext skips any candidate with this id, so one clip is not picked twice in
     * a row.
     */
    private var lastAudio: Audio? = null

    var playingMarker: Marker? = null

    init {
        AudioPlayerManager.getInstance().addListener2(this)
    }

    override fun onAudioChanged(audio: Audio?) {

    }

    /**
     * The list must be non-empty, because nextInt rejects a bound of 0; playNext checks size > 0
     * before calling this.
     */
    fun pickRandomAudio(): Audio? {
        val size = ListUtils.size(nearAudios)
        val index = Random().nextInt(size)
        return if (index < size) nearAudios[index] else null
    }

    fun playNext() {
        val size = ListUtils.size(nearAudios)
        if (!isShowing() || !activity.mEnabledAutoAudio || size <= 0) {
            return
        }

        val audioPlayerManager = AudioPlayerManager.getInstance()
        if (audioPlayerManager.getCurrentAudio() != null) {
            return
        }

        // Makes at most size * 2 + 1 random draws (7 for 3 audios) and stops at the first usable
        // one; if the only audio is the last one played, nothing plays.
        var index = 0
        while (index <= size * 2) {
            // 随机取下一个audio
            val audio = pickRandomAudio()
            if (audio != null && audio.id != lastAudio?.id) {
                // audio在地图上对应的marker
                val marker = getMarkerManager().getMarker(audio.loc)
                if (marker != null) {
                    doPlay(audio, marker)
                    break
                }
            }
            index++
        }
    }

    open fun doPlay(data: Audio, marker: Marker) {
        showAutoAudioTips()
        activity.resetAudioController()
        lastAudio = data
    }

    override fun getRightClick(poi: MapGuidePoi, marker: Marker?): () -> Unit {
        // The marker is looked up again when the click runs, so the marker argument is not used.
        val ret = {
            val guideMapManager = getMarkerManager()
            val opMarker = guideMapManager.getMarker(poi.loc)
            if (opMarker != null) {
                val audio = poi.convertToAudio()
                doPlay(audio, opMarker)
            }
        }

        return ret
    }

    override fun getNormalZindex(poi: MapGuidePoi): Float {
        return if (poi.isAudio) {
            1.0f
        } else {
            0.0f
        }
    }

    override fun onStopped() {
        showAutoAudioTips()
        if (activity.mEnabledAutoAudio) {
            // Retries after 1500 ms; playNext still returns early if an audio is already current
            // or this presenter is hidden.
            activity.mScenicHandler.postDelayed({
                playNext()
            }, 1500L)
        }
    }

    override fun afterShowData(fromServer: Boolean) {
        if (fromServer) {
            nearAudios.clear()
        }

        val guideData = getGuideResp()?.data

        // 筛选50m以内的所有音频
        if (guideData != null) {
            val allRestaurents = getAllAudios(guideData)
            for (audio in allRestaurents) {
                val loc = audio.loc
                if (loc != null) {
                    // Read for each audio; without a location fix, no audio is added.
                    val location = LocationManager.INSTANCE.getTencentLocation()
                    if (location != null) {
                        val distanceBetween = MapUtils.distanceBetween(location.latitude, location.longitude,
                                loc.lat, loc.lng)
                        if (distanceBetween <= 50) {
                            nearAudios.add(audio)
                        }
                    }
                }
            }
        }

        playNext()
    }

    open fun showAutoAudioTips() {}

    abstract fun getAllAudios(data: MapGuideData): List<Audio>

    companion object {

    }
}
