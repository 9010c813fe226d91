package com.bralera.intl.yyn.model

import com.google.gson.Gson
import com.bralera.intl.yyn.network.model.CommonCity
import com.bralera.intl.yyn.network.model.HomeResp
import com.bralera.intl.yyn.prefs.PreferenceUtils
import logging.core.Logger

/**
 * The last home page that loaded: the city it was shown for, the located city, and the data. It is
 * kept as JSON in preferences so the home page can show it when a later load fails.
 */
class HomeCache(
    val city: CommonCity,
    val locationCity: CommonCity?,
    val data: HomeResp.InnerData
) {

    companion object {
        /**
         * Kept in its own preferences file under a single key, so each save replaces the previous
         * one.
         */
        private const val SP_NAME = "sp_home_cache"
        private const val KEY_HOME_FRAGMENT = "home_fragment_cache"

        /**
         * Null when nothing was saved, the saved text no longer parses, or it lacks city or data.
         */
        @JvmStatic
        fun getHomeFragmentCache(): HomeCache? {
            return try {
                val json = PreferenceUtils.getString(SP_NAME, KEY_HOME_FRAGMENT, "")
                // The "" default means nothing was saved.
                if (json.isNullOrEmpty()) return null
                val cache: HomeCache? = Gson().fromJson(json, HomeCache::class.java)
                // Gson fills fields without the constructor, so missing parts come back as null.
                @Suppress("SENSELESS_COMPARISON")
                if (cache == null || cache.city == null || cache.data == null) null else cache
            } catch (e: Exception) {
                // Unparseable JSON from an older format returns null instead of throwing.
                Logger.error(e)
                null
            }
        }

        @JvmStatic
        fun saveHomeFragmentCache(city: CommonCity, locationCity: CommonCity?, data: HomeResp.InnerData?) {
            // Nothing to save without data; the previous cache stays.
            if (data == null) return
            try {
                // Overwrites the previous cache in full.
                PreferenceUtils.putString(SP_NAME, KEY_HOME_FRAGMENT, Gson().toJson(HomeCache(city, locationCity, data)))
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }
}
