package com.bralera.intl.yyn.ui.mapguide.presenter

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.audio.AudioPlayerManager
import com.bralera.intl.yyn.model.Audio
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.MapGuideData
import com.bralera.intl.yyn.network.model.MapGuidePoi
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity
import com.bralera.intl.yyn.ui.mapguide.view.MapInfoCard

/**
 * Scenic spot list tab, the default tab: spots with audio get the audio icons and play when their
 * card button is tapped or, with auto audio on, when the user comes within 50 m.
 */
class MapScenicPresenter(activity: GuideMapActivity) : MapAudioPresenter(activity) {

    /**
     * Audio spots get the audio icon; other spots, and a null poi, get the scenic icon.
     */
    override fun getSmallIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(
                if (poi?.isAudio == true) R.drawable.guide_map_audio_small else R.drawable.guide_map_scenic_small)
    }

    /**
     * Same rule as the small icon: audio spots get the audio icon, everything else the scenic one.
     */
    override fun getLargeIcon(poi: MapGuidePoi?): BitmapDescriptor {
        return BitmapDescriptorFactory.fromResource(
                if (poi?.isAudio == true) R.drawable.guide_map_audio_big else R.drawable.guide_map_scenic_big)
    }

    /**
     * The four corners are passed to fetchScenicList unchanged, nulls included, for
     * activity.mScenicId.
     */
    override fun requestData(ullat: Double?, ullng: Double?, lrlat: Double?, lrlng: Double?) {
        val call = NetworkServices.getApiService().fetchScenicList(activity.mScenicId,
                ullat, ullng, lrlat, lrlng)
        loadData(call)
    }

    /**
     * This must equal the "scenic_list" key the factory uses for this presenter.
     */
    override fun getTabKey(): String {
        return "scenic_list"
    }


    /**
     * Only spots with isAudio become Audio items, in list order. A null list gives an empty list
     * rather than null.
     */
    override fun getAllAudios(data: MapGuideData): List<Audio> {
        return data.list?.filter { it.isAudio }?.map { it.convertToAudio() } ?: emptyList()
    }

    /** A spot with audio gets the card's "listen" button, as the routes tab gives its stops. */
    override fun bindcard(card: MapInfoCard, poi: MapGuidePoi, index: Int) {
        super.bindcard(card, poi, index)
        // Spots without audio keep only what super.bindcard set. The click handler gets the marker
        // found at poi.loc.
        if (poi.isAudio) {
            card.setRightButton(activity.getString(2131755089), 2131231137, onClick = getRightClick(poi, getMarkerManager().getMarker(poi.loc)))
        }
    }

    /**
     * The base class runs first, then playback starts, and only then is playingMarker set to this
     * marker.
     */
    override fun doPlay(data: Audio, marker: Marker) {
        super.doPlay(data, marker)
        AudioPlayerManager.getInstance().playAudio(activity, data)
        playingMarker = marker
    }
}
