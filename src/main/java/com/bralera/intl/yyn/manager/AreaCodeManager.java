/*
 * Supplies the area-code list as a sorted map from group key to entries, preferring a JSON copy
 * saved in preferences and falling back to a bundled asset file. refreshAreaCodes fetches a fresh
 * list in the background and overwrites the saved copy, so only later loadAreaCodes calls see it.
 * The saved copy, the asset and the network response share the same map shape, and parseAreaCodes
 * turns bad JSON into null rather than an exception.
 */
package com.bralera.intl.yyn.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.AreaCodeEntry;
import com.bralera.intl.yyn.network.model.AreaCodeResponse;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.TreeMap;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

import logging.core.Logger;

/**
 * area code cache management initializer.
 */
public final class AreaCodeManager {

    /**
     * Returns the saved list when it parses to a non-empty map; an empty or unparsable saved
     * string falls through to the asset. Null is returned when the asset also fails, because a
     * null parse makes the stamping loop throw, which is caught and logged.
     */
    public static TreeMap<String, ArrayList<AreaCodeEntry>> loadAreaCodes() {

        TreeMap<String, ArrayList<AreaCodeEntry>> data = null;

        String content = PreferenceUtils.getString2("sp_area_code_list", "key_all_area_code", "");
        //获取本地的缓存列表
        if (!TextUtils.isEmpty(content)) {
            data = parseAreaCodes(content);
        }

        //本地缓存列表不为空，return
        if (data != null && data.entrySet().size() != 0) {
            return data;
        }

        BufferedSource source = null;
        InputStream is = null;
        try {
            is = TravelApplication.getInstance().getResources().getAssets().open("config/area_code_list.cache");
            source = Okio.buffer(Okio.source(is));
            String areaList = source.readUtf8();
            data = parseAreaCodes(areaList);

            // Each entry is stamped with its group key as its first letter, e.g. every entry under
            // "B" gets "B".
            for (String key : data.keySet()) {
                ArrayList<AreaCodeEntry> entries = data.get(key);
                for (AreaCodeEntry entry : entries) {
                    entry.setFirstLetter(key);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            // Both closes run even when reading fails; the buffered source and the raw stream are
            // closed separately since either may still be null.
            CodeUtil.closeQuietly(source);
            CodeUtil.closeQuietly(is);
        }
        return data;
    }


    public static void refreshAreaCodes() {
        NetworkServices.getApiService()
                .fetchAreaCode()
                .enqueue(new BaseNetRequest<AreaCodeResponse>() {

                    @Override
                    protected void onSuccess(@NonNull Call<AreaCodeResponse> call, @NonNull Response<AreaCodeResponse> response) {
                        super.onSuccess(call, response);
                        // A missing or empty list leaves the saved copy untouched, so such a
                        // response does not wipe the cache.
                        if (response != null && response.body() != null && response.body().getList() != null) {
                            try {
                                if (response.body().getList().size() <= 0) {
                                    return;
                                }
                                TreeMap<String, ArrayList<AreaCodeEntry>> list = response.body().getList();
                                for (String key : list.keySet()) {
                                    ArrayList<AreaCodeEntry> entries = list.get(key);
                                    for (AreaCodeEntry entry : entries) {
                                        entry.setFirstLetter(key);
                                    }
                                }

                                String json = CodeUtil.toJson2(response.body().getList());
                                PreferenceUtils.putString("sp_area_code_list", "key_all_area_code", json);
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }
                    }
                });
    }

    private static TreeMap<String, ArrayList<AreaCodeEntry>> parseAreaCodes(String json) {
        TreeMap<String, ArrayList<AreaCodeEntry>> data = null;
        try {
            // The TypeToken keeps the full generic map type so Gson builds
            // ArrayList<AreaCodeEntry> values instead of untyped ones.
            Type listType = new TypeToken<TreeMap<String, ArrayList<AreaCodeEntry>>>() {
            }.getType();
            data = new Gson().fromJson(json, listType);
        } catch (Exception e) {
            Logger.error(e);
        }
        return data;
    }

}
