/*
 * Builds display strings from the saved audio voice preferences by indexing resource string
 * arrays.
 */
package com.bralera.intl.yyn.audio;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.config.AppPreferences;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.ListUtils;

public class LocaleUtils {

    public static String getLocaleTag() {
        // The stored season and sex values are used as indexes into R.array.audio_season and
        // R.array.audio_sex.
        int season = AppPreferences.getAudioSeason();
        int sex = AppPreferences.getAudioSex();
        String[] seasons = TravelApplication.getInstance().getResources().getStringArray(R.array.audio_season);
        String[] sexList = TravelApplication.getInstance().getResources().getStringArray(R.array.audio_sex);
        String seasonName = ListUtils.getItem(seasons, season);
        String sexName = ListUtils.getItem(sexList, sex);
        // The sex name comes first; for example season 1 and sex 0 give audio_sex[0] + "_" +
        // audio_season[1].
        String tag = sexName + "_" + seasonName;
        return tag;
    }

    public static String getLocaleName() {
        // Same lookup as getLocaleTag but returns only the sex entry.
        int sex = AppPreferences.getAudioSex();
        String[] sexList = TravelApplication.getInstance().getResources().getStringArray(R.array.audio_sex);
        String sexName = ListUtils.getItem(sexList, sex);
        return sexName;
    }
}
