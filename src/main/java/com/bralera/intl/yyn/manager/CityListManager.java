/*
 * Supplies the list of CommonCity entries and lookups in it. getDistrictList parses a JSON list
 * cached in preferences and falls back to a JSON asset bundled with the app when nothing is
 * cached. refreshDistrictList fetches the list asynchronously and overwrites that cache, so only
 * later reads see the new data. findYunnanCity and findCityById reload and reparse the list on
 * every call and return the first matching entry, or null.
 */
package com.bralera.intl.yyn.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.network.model.DistrictList;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.StringUtils;

import java.io.InputStream;
import java.util.List;

import logging.core.Logger;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

public final class CityListManager {

    /**
     * Returns null when the cached string fails to parse or the asset cannot be read or parsed;
     * such errors are logged, not thrown. The asset result is never written to preferences, so
     * each call reads the asset again until refreshDistrictList has stored a list.
     */
    @Nullable
    public static List<CommonCity> getDistrictList() {
        String districtListStr = PreferenceUtils.getString("sp_common_system", "yun_nan_district_list", "");
        // A missing key yields the "" default, so both an absent and an empty cache take the asset
        // path.
        if (TextUtils.isEmpty(districtListStr)) {
            // 本地没有缓存时，读取 assets 中内置的列表
            InputStream ins = null;
            BufferedSource source = null;
            try {
                ins = TravelApplication.getInstance().getResources().getAssets().open("config/yunnan_district_list.cache");
                source = Okio.buffer(Okio.source(ins));
                districtListStr = source.readUtf8();

                // Parsed inline rather than through parseDistrictList, so a parse failure here
                // lands in the catch below and the method falls through to return null.
                List<CommonCity> cities = new Gson().fromJson(districtListStr, new TypeToken<List<CommonCity>>() {
                }.getType());
                return cities;
            } catch (Exception ex) {
                Logger.error(ex);
            } finally {
                CodeUtil.closeQuietly(source);
                CodeUtil.closeQuietly(ins);
            }
        } else {
            return parseDistrictList(districtListStr);
        }

        // Reached only when the asset path failed.
        return null;
    }

    /**
     * Returns null instead of throwing when the JSON is malformed.
     */
    private static List<CommonCity> parseDistrictList(String districtListStr) {
        List<CommonCity> yunNanDistrictList = null;
        try {
            yunNanDistrictList = new Gson().fromJson(districtListStr, new TypeToken<List<CommonCity>>() {
            }.getType());
        } catch (Exception e) {
            Logger.error(e);
        }
        return yunNanDistrictList;
    }

    /**
     * Enqueues the request and returns at once without reporting a result; only the success
     * callback writes, and only to the preference entry that getDistrictList reads, so any
     * existing cache stays in place when nothing usable comes back.
     */
    public static void refreshDistrictList() {
        NetworkServices.getApiService()
                .fetchDistrictList("34")
                .enqueue(new BaseNetRequest<DistrictList>() {
                    @Override
                    protected void onSuccess(@NonNull Call<DistrictList> call, @NonNull Response<DistrictList> response) {
                        super.onSuccess(call, response);
                        // The body and its data are each checked because either may be absent.
                        if (response != null && response.body() != null && response.body().getData() != null) {
                            List<CommonCity> districtList = response.body().getData().getCity_list();

                            // An empty list is not stored, so the earlier cache, or the asset,
                            // keeps being used.
                            if (!districtList.isEmpty()) {
                                String districtListStr = StringUtils.toJson3(districtList);
                                if (!TextUtils.isEmpty(districtListStr)) {
                                    PreferenceUtils.putString("sp_common_system", "yun_nan_district_list", districtListStr);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns null when isInYunnanProvince() is false, when the list is null or empty, or when no
     * entry passes CodeUtil.isSameCity; an exception from any of these checks is logged and also
     * gives null.
     */
    @Nullable
    public static CommonCity findYunnanCity() {
        CommonCity commonCity = null;
        try {
            if (LocationManager.INSTANCE.isInYunnanProvince()) {
                List<CommonCity> districtList = getDistrictList();
                if (districtList != null && districtList.size() > 0) {
                    for (CommonCity commonCity2 : districtList) {
                        if (commonCity2 != null && CodeUtil.isSameCity(commonCity2)) {
                            commonCity = commonCity2;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return commonCity;
    }

    /**
     * A null or empty cityId returns null without loading the list. Calling equals on cityId means
     * entries whose getId() is null simply do not match; for "12", the first entry with id "12" is
     * returned.
     */
    @Nullable
    public static CommonCity findCityById(String cityId) {
        CommonCity commonCity = null;
        try {
            if (!TextUtils.isEmpty(cityId)) {
                List<CommonCity> districtList = getDistrictList();
                if (districtList != null && districtList.size() > 0) {
                    for (CommonCity commonCity2 : districtList) {
                        if (commonCity2 != null && cityId.equals(commonCity2.getId())) {
                            commonCity = commonCity2;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return commonCity;
    }
}
