/*
 * Serves city data for pickers and location matching: a grouped city list and a transport city
 * list, each read first from a JSON copy in preferences and otherwise from a bundled asset. The
 * refresh methods fetch new copies in the background and store them under the same preference
 * keys, so they take effect on the next read. Lookup helpers reload and walk the grouped list on
 * every call rather than holding it in memory, and return null when nothing matches or loading
 * fails. The remaining helpers build fixed or default CommonCity values.
 */
package com.bralera.intl.yyn.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommonCity;
import com.bralera.intl.yyn.network.model.CommonCityList;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.transport.data.model.TransportCityResponse;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

import logging.core.Logger;

/**
 * City cache management initializer.
 */
public final class CityManager {

    /**
     * Public and mutable; getDefaultCity reads it on each call, so a change affects every later
     * default city.
     */
    public static String defaultCityId = "";

    /**
     * Returns the saved list only when its grouped map is non-empty; otherwise it parses the
     * asset, and yields null when that read or parse fails.
     */
    private static CommonCityList.DataBean loadCityList() {
        CommonCityList.DataBean data = null;
        String cityJson = PreferenceUtils.getString2("sp_city", "key_all_city", "");
        //获取本地的缓存列表
        if (!TextUtils.isEmpty(cityJson)) {
            data = parseCityList(cityJson);
        }

        //本地缓存列表不为空，return
        if (data != null && data.getList().size() != 0) {
            return data;
        }
        BufferedSource source = null;
        InputStream is = null;
        try {
            is = TravelApplication.getInstance().getResources().getAssets().open("config/global_city_list.cache");
            source = Okio.buffer(Okio.source(is));
            String cityList = source.readUtf8();
            data = new Gson().fromJson(cityList, CommonCityList.DataBean.class);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CodeUtil.closeQuietly(source);
            CodeUtil.closeQuietly(is);
        }
        return data;
    }

    /**
     * Wraps Gson so malformed saved JSON is logged and reported as null, which loadCityList treats
     * like an empty cache.
     */
    private static CommonCityList.DataBean parseCityList(String cityJson) {
        CommonCityList.DataBean data = null;

        try {
            data = new Gson().fromJson(cityJson, CommonCityList.DataBean.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        return data;
    }


    /**
     * Returns a new instance on each call with a fixed id and name.
     */
    public static CommonCity getKunmingCity() {
        return new CommonCity("385", "Kunming");
    }

    /**
     * Searches only when the located code is exactly six characters. Groups are visited in
     * ascending key order, because the list is a TreeMap, and the first city accepted by
     * CodeUtil.isSameCity is returned; errors and no match both give null.
     */
    public static CommonCity getCityByLocation() {
        try {
            String city = LocationManager.INSTANCE.getCityCode();
            if (city != null && city.length() == 6) {
                CommonCityList.DataBean list = loadCityList();
                if (list != null && list.getList().size() > 0) {
                    Iterator<Map.Entry<String, ArrayList<CommonCity>>> it = list.getList().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ArrayList<CommonCity>> item = it.next();
                        ArrayList<CommonCity> cities = item.getValue();
                        if (cities != null && cities.size() > 0) {
                            for (CommonCity region : cities) {
                                if (CodeUtil.isSameCity(region)) {
                                    return region;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return null;
    }

    /**
     * Uses the saved copy when its data list is non-empty, otherwise the asset; a parse failure of
     * the saved copy is logged and also falls through to the asset. Null means both sources
     * failed.
     */
    @Nullable
    public static TransportCityResponse getTransportCity() {
        TransportCityResponse cities = null;
        String cityJson = PreferenceUtils.getString2("sp_city", "key_transport_city", "");
        //获取本地的缓存列表
        if (!TextUtils.isEmpty(cityJson)) {
            try {
                cities = new Gson().fromJson(cityJson, TransportCityResponse.class);
            } catch (Exception e) {
                Logger.error(e);
            }
            Logger.debug("City manager get transport city from sp");
        }

        //本地缓存列表不为空，return
        if (cities != null && cities.getData() != null && cities.getData().size() != 0) {
            return cities;
        }

        Logger.debug("City manager get transport city from assets");
        BufferedSource source = null;
        InputStream is = null;
        try {
            is = TravelApplication.getInstance().getResources().getAssets().open("config/transport_city_list.cache");
            source = Okio.buffer(Okio.source(is));
            String cityList = source.readUtf8();
            cities = new Gson().fromJson(cityList, TransportCityResponse.class);
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            CodeUtil.closeQuietly(source);
            CodeUtil.closeQuietly(is);
        }
        return cities;
    }

    /**
     * Builds a fresh placeholder city on each call, with id defaultCityId and the localized
     * all-cities label as its name.
     */
    public static CommonCity getDefaultCity() {
        CommonCity c = new CommonCity();
        c.setId(defaultCityId);
        c.setName(TravelApplication.getInstance().getString(R.string.all_cities));
        return c;
    }

    /**
     * Returns a new bean holding the original hot list and only the grouped cities whose pid
     * equals "34"; groups left empty are dropped. For example, a group "K" with three cities of
     * which one has that pid keeps that one entry, and a group with none disappears from the map.
     */
    @Nullable
    public static CommonCityList.DataBean getHotCityList() {
        CommonCityList.DataBean cityDTO = loadCityList();
        if (cityDTO == null || cityDTO.getList().size() <= 0) {
            return null;
        }

        TreeMap<String, ArrayList<CommonCity>> cityList = cityDTO.getList();

        CommonCityList.DataBean dto = new CommonCityList.DataBean();
        dto.setHot(cityDTO.getHot());

        TreeMap<String, ArrayList<CommonCity>> map = new TreeMap<>();
        for (Map.Entry<String, ArrayList<CommonCity>> item : cityList.entrySet()) {
            String key = item.getKey();
            ArrayList<CommonCity> valueList = item.getValue();
            // Null or empty groups and null cities are skipped instead of failing the whole
            // filter.
            if (valueList == null || valueList.size() <= 0) {
                continue;
            }

            ArrayList<CommonCity> v = new ArrayList<>();
            for (CommonCity city : valueList) {
                if (city == null) {
                    continue;
                }

                if (city.getPid().equals("34")) {
                    v.add(city);
                }
            }

            if (v.size() > 0) {
                map.put(key, v);
            }
        }

        dto.setList(map);

        return dto;
    }

    /**
     * Saves the whole data bean as JSON only when its grouped map is non-empty, so loadCityList
     * keeps using the previous copy otherwise.
     */
    public static void refreshCityList() {
        NetworkServices.getApiService()
                .fetchCommonCityList()
                .enqueue(new BaseNetRequest<CommonCityList>() {

                    @Override
                    protected void onSuccess(@NonNull Call<CommonCityList> call, @NonNull Response<CommonCityList> response) {
                        CommonCityList cityListDTO = response.body();
                        CommonCityList.DataBean dto = cityListDTO.getData();
                        if (dto != null && dto.getList().size() > 0) {
                            PreferenceUtils.putString("sp_city", "key_all_city", CodeUtil.toJson2(dto));
                        }
                    }
                });
    }

    /**
     * Stores the full response, not just its data list, because getTransportCity parses the saved
     * string back as a TransportCityResponse.
     */
    public static void refreshTransportCity() {
        NetworkServices.getApiService()
                .fetchTransportCities()
                .enqueue(new BaseNetRequest<TransportCityResponse>() {

                    @Override
                    protected void onSuccess(@NonNull Call<TransportCityResponse> call, @NonNull Response<TransportCityResponse> response) {
                        TransportCityResponse transport = response.body();
                        if (transport != null && transport.getData().size() > 0) {
                            PreferenceUtils.putString("sp_city", "key_transport_city", CodeUtil.toJson2(transport));
                        }
                    }
                });
    }

    public static CommonCity getEmptyCity() {
        return new CommonCity("", "");
    }


    /**
     * Accepts only six-character codes; anything else returns null without loading the list.
     * Cities are compared with CodeUtil.isSameCityCode in ascending group order, null entries are
     * skipped, and the first match wins.
     */
    @Nullable
    public static CommonCity findCityByAdcode(@Nullable String adcode) {
        try {
            if (adcode != null && adcode.length() == 6) {
                CommonCityList.DataBean list = loadCityList();
                if (list != null && list.getList().size() > 0) {

                    Iterator<Map.Entry<String, ArrayList<CommonCity>>> it = list.getList().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ArrayList<CommonCity>> item = it.next();
                        ArrayList<CommonCity> cities = item.getValue();
                        if (cities != null && cities.size() > 0) {
                            for (CommonCity city : cities) {
                                if (city == null) {
                                    continue;
                                }
                                if (CodeUtil.isSameCityCode(adcode, city.getAdcode())) {
                                    return city;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return null;
    }
}
