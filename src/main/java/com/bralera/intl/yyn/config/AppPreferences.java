/*
 * Static helpers that store app settings and histories in named preference groups through
 * PreferenceUtils. List histories become JSON with Gson and are Base64-encoded on save; on load
 * they are decoded and then parsed. The transport cache stores its two cities as plain JSON plus a
 * time in milliseconds. Setting the audio season or sex also toggles the shared AudioPlayerManager
 * playback, except in saveAudioSexOnly. The list and cache loaders log errors and return null or
 * an empty list instead of throwing.
 */
package com.bralera.intl.yyn.config;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralera.intl.yyn.audio.AudioPlayerManager;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.transport.data.model.TransportCache;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.StringUtils;
import logging.core.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    /**
     * Moves city to the front of the history for key, drops any earlier entry with the same id and
     * keeps at most three entries. Returns false for a null city, an empty key or any exception.
     */
    public static boolean saveCityHistory(CommonCity city, String key) {
        if (city == null || TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            List<CommonCity> cityHistoryList = (List<CommonCity>) loadCityHistory(key);
            if (cityHistoryList != null && cityHistoryList.size() > 0) {
                for (CommonCity city1 : cityHistoryList) {
                    // When the history is not empty, a null id on city throws here; the exception
                    // is caught and the method returns false.
                    if (city1 != null && city.getId().equals(city1.getId())) {
                        cityHistoryList.remove(city1);
                        // Breaking right after remove stops the for-each before its iterator can
                        // throw ConcurrentModificationException, and only the first match is
                        // removed.
                        break;
                    }
                }
            }

            // From [A,B,C], adding D removes C and gives [D,A,B]. Re-saving B first removes B,
            // leaving two entries, so nothing more is dropped and the result is [B,A,C].
            if (cityHistoryList.size() >= 3) {
                cityHistoryList.remove(2);
            }
            cityHistoryList.add(0, city);

            // Written as Base64 of the JSON list so that loadCityHistory can decode it under the
            // same key.
            PreferenceUtils.putString("sp_city_history", key, StringUtils.base64Encode(new Gson().toJson(cityHistoryList)));
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }

    /**
     * Stores the season and then toggles playback on the shared AudioPlayerManager.
     */
    public static void saveAudioSeason(int season) {
        PreferenceUtils.putInt("sp_audio", "key_audio_season", season);
        AudioPlayerManager.getInstance().togglePlayback();
    }

    public static void saveAudioSex(int sex) {
        PreferenceUtils.putInt("sp_audio", "key_audio_sex", sex);
        AudioPlayerManager.getInstance().togglePlayback();
    }

    /**
     * Same write as saveAudioSex, without the playback toggle.
     */
    public static void saveAudioSexOnly(int sex) {
        PreferenceUtils.putInt("sp_audio", "key_audio_sex", sex);
    }

    public static boolean isYunNanTipsShown() {
        return PreferenceUtils.getBoolean("sp_common_system", "key_daily_yun_nan_tips_shown", false);
    }

    public static boolean isPlayVideoWithCellular() {
        return PreferenceUtils.getBoolean("sp_audio", "SP_PLAY_VIDEO_WITH_SING_CELLULAR", false);
    }

    public static List<String> getTravelSearchHistory() {
        List<String> currenList = null;
        try {
            String data = PreferenceUtils.getString("sp_home", "city_travel_search_history", "");
            data = StringUtils.base64Decode(data);
            if (!TextUtils.isEmpty(data)) {
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                currenList = new Gson().fromJson(data, listType);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return currenList;
    }

    /**
     * Restores the same defaults the getters fall back to: sex 1 and season 0.
     */
    public static void resetAudioSettings() {
        PreferenceUtils.putInt("sp_audio", "key_audio_sex", 1);
        PreferenceUtils.putInt("sp_audio", "key_audio_season", 0);
    }

    public static void setYunNanTipsShown() {
        PreferenceUtils.putBoolean("sp_common_system", "key_daily_yun_nan_tips_shown", true);
    }

    public static void setPlayVideoWithCellular() {
        PreferenceUtils.putBoolean("sp_audio", "SP_PLAY_VIDEO_WITH_SING_CELLULAR", true);
    }

    /**
     * Rebuilds the last transport search. Returns null unless both stored cities parse, and the
     * returned date is never earlier than now.
     */
    public static TransportCache getTransportCache() {
        try {
            Gson gson = new Gson();
            String startCityStr = PreferenceUtils.getString("sp_transport_home", "last_start_city", "");
            String endCityStr = PreferenceUtils.getString("sp_transport_home", "last_end_city", "");
            long timeLong = PreferenceUtils.getLong("sp_transport_home", "last_date", System.currentTimeMillis());
            // A missing or past stored date becomes the current time; a date saved for yesterday
            // therefore comes back as now.
            if (timeLong < System.currentTimeMillis()) {
                timeLong = System.currentTimeMillis();
            }
            // Gson returns null for an empty string, so if nothing was ever saved the method
            // returns null.
            CommonCity startCity = gson.fromJson(startCityStr, CommonCity.class);
            CommonCity endCity = gson.fromJson(endCityStr, CommonCity.class);
            if (startCity != null && endCity != null) {
                TransportCache transportCache = new TransportCache();
                transportCache.setStartCity(startCity);
                transportCache.setEndCity(endCity);
                transportCache.setDate(timeLong);
                return transportCache;
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return null;
    }

    public static int getAudioSeason() {
        return PreferenceUtils.getInt("sp_audio", "key_audio_season", 0);
    }

    public static int getAudioSex() {
        return PreferenceUtils.getInt("sp_audio", "key_audio_sex", 1);
    }

    /**
     * 加载城市缓存
     *
     * @param filename 缓存名
     */
    public static ArrayList<CommonCity> loadCityHistory(String filename) {
        // Starts empty, so an empty name, nothing stored, or a decode or parse failure (which is
        // logged) all return an empty list.
        ArrayList<CommonCity> currenList = new ArrayList<>();
        if (TextUtils.isEmpty(filename)) {
            return currenList;
        }
        try {
            String data = PreferenceUtils.getString("sp_city_history", filename, "");
            data = StringUtils.base64Decode(data);
            if (!TextUtils.isEmpty(data)) {
                Type listType = new TypeToken<ArrayList<CommonCity>>() {
                }.getType();
                currenList = new Gson().fromJson(data, listType);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return currenList;
    }

    /**
     * Clears every key in the city-history group rather than a single named history, and returns
     * true even when clearing threw.
     */
    public static boolean clearCityHistory() {
        ArrayList<CommonCity> cityList = new ArrayList<>();
        try {
            PreferenceUtils.clear("sp_city_history");
        } catch (Exception e) {
            Logger.error(e);
        }
        return true;
    }

    /**
     * isLive picks the key: 1 for live search, 4 for city scenic search, and any other value for
     * home search. loadSearchHistory repeats this mapping, so both must change together. Returns
     * false for a null list or a failed write.
     */
    public static boolean saveSearchHistory(List<String> list, int isLive) {
        if (list != null) {
            try {
                String key = "home_search_history";
                if (isLive == 1) {
                    key = "live_search_history";
                } else if (isLive == 4) {
                    key = "city_scenic_search_history";
                }
                PreferenceUtils.putString("sp_home", key
                        , StringUtils.base64Encode(new Gson().toJson(list)));
                return true;
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return false;
    }

    /**
     * Returns null when nothing is stored or parsing fails, unlike loadCityHistory, which returns
     * an empty list.
     */
    public static List<String> loadSearchHistory(int isLive) {
        List<String> currenList = null;
        try {
            String key = "home_search_history";
            if (isLive == 1) {
                key = "live_search_history";
            } else if (isLive == 4) {
                key = "city_scenic_search_history";
            }
            String data = PreferenceUtils.getString("sp_home", key, "");
            data = StringUtils.base64Decode(data);
            if (!TextUtils.isEmpty(data)) {
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                currenList = new Gson().fromJson(data, listType);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return currenList;
    }

    /**
     * Pairs with getTravelSearchHistory through the same sp_home key and the same Base64 JSON
     * encoding.
     */
    public static boolean saveTravelSearchHistory(List<String> list) {
        if (list != null) {
            try {
                PreferenceUtils.putString("sp_home", "city_travel_search_history"
                        , StringUtils.base64Encode(new Gson().toJson(list)));
                return true;
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return false;
    }

    /**
     * Rejects null or invalid caches. The cities are written with CodeUtil.toJson2, and
     * getTransportCache reads them back with Gson. The three puts are separate, so a failure
     * partway through can leave only some of the fields updated.
     */
    public static boolean saveTransportCache(TransportCache cache) {
        try {
            if (cache == null || !cache.isValid()) {
                return false;
            }
            PreferenceUtils.putString("sp_transport_home", "last_start_city",
                    CodeUtil.toJson2(cache.getStartCity()));
            PreferenceUtils.putString("sp_transport_home", "last_end_city",
                    CodeUtil.toJson2(cache.getEndCity()));
            PreferenceUtils.putLong("sp_transport_home", "last_date",
                    cache.getDate());
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
        return true;
    }

    public static void updateProgress(LottieAnimationView mapLoading, int mLoadingIndex, int i, int paddingFrames) {
        // Maps the index into a 0–0.25 progress range. If paddingDp were 32 and paddingFrames 96,
        // index 64 would give (64−32)/(96−32)×0.25 = 0.125. If paddingFrames equals paddingDp, the
        // float division yields infinity or NaN.
        mapLoading.setProgress(1.0f * (mLoadingIndex - Constants.paddingDp) / (paddingFrames - Constants.paddingDp) * Constants.progressScale);

        // While the index is below i, the minimum progress is reset to 0.
        if (mLoadingIndex < i) {
            mapLoading.setMinProgress(0);
        }

        // At or past paddingFrames, the animation is pinned to the 0.25–1.0 range, set to 0.25 and
        // resumed with repeat mode 1. Index 0 instead clears the minimum and cancels the
        // animation.
        if (mLoadingIndex >= paddingFrames) {
            mapLoading.setMinProgress(Constants.progressScale);
            mapLoading.setMaxProgress(1.0f);
            mapLoading.setProgress(Constants.progressScale);
            mapLoading.setRepeatMode(1);
            mapLoading.resumeAnimation();
        } else if (mLoadingIndex == 0) {
            mapLoading.setMinProgress(0);
            mapLoading.cancelAnimation();
        }
    }
}
