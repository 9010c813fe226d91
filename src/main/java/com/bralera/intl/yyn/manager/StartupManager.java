/*
 * Fetches the start-page configuration from the server and caches what later screens need: the
 * search hint, the privacy policy and a splash banner. fetchPageStart fills the shared
 * pageStartData and writes preferences, and registerNetworkListener reruns it on every reconnect.
 * The load methods read those preferences back. loadPrivacyPolicy falls back to a policy file in
 * the app assets when nothing usable is stored.
 */
package com.bralera.intl.yyn.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.BitmapUtils;
import com.bralera.intl.yyn.utils.ChannelUtil;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.io.IOException;
import java.io.InputStream;

import logging.core.Logger;
import retrofit2.Call;
import retrofit2.Response;

public class StartupManager {

	/**
	 * This field is null until a start-page fetch succeeds. Until then, the getters below return
	 * an empty string.
	 */
	@Nullable
	public static PageStart.PageStartData pageStartData = null;

	static void resetSplash() {
		StartupManager.clearSplashBanner();
	}

	public static String getComplaintPhone() {
		if (pageStartData != null) {
			return pageStartData.getComplaint().getPhone();
		}
		return "";
	}

	public static String getSearchText() {
		if (pageStartData != null) {
			return pageStartData.getSearch_text();
		}
		return "";
	}

	private static void clearSplashBanner() {
		PreferenceUtils.putString("sp_common_system", "key_splash_banner", "");
	}

	/**
	 * Returns the stored policy if it parses, otherwise the asset copy, or null when both fail. A
	 * parse error makes parsePrivacyPolicy return null, which also triggers the fallback.
	 */
	public static PageStart.PrivacyPolicy loadPrivacyPolicy() {
		String jsonStr = PreferenceUtils.getString2("sp_common_system", "key_system_privacy_policy", "");
		PageStart.PrivacyPolicy privacyPolicy = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			privacyPolicy = parsePrivacyPolicy(jsonStr);
		}

		if (privacyPolicy == null) {
			// fall back to the policy bundled in the assets
			InputStream inputStream = null;
			okio.BufferedSource source = null;
			try {
				inputStream = TravelApplication.getInstance().getResources().getAssets().open("config/privacy_policy.cache");
				source = okio.Okio.buffer(okio.Okio.source(inputStream));
				jsonStr = source.readUtf8();
				privacyPolicy = parsePrivacyPolicy(jsonStr);
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				if (source != null) {
					try {
						// Closing the buffered source also closes the asset stream it wraps.
						source.close();
					} catch (IOException e) {
						Logger.error(e);
					}
				}
			}
		}
		return privacyPolicy;
	}

	/**
	 * Returns null when nothing is stored, including after resetSplash writes an empty string.
	 * Also returns null when the stored JSON is malformed.
	 */
	public static PageStart.BannerBean loadSplashBanner() {
		String cache = PreferenceUtils.getString2("sp_common_system", "key_splash_banner", "");
		if (!TextUtils.isEmpty(cache)) {
			try {
				return new Gson().fromJson(cache, PageStart.BannerBean.class);
			} catch (JsonSyntaxException e) {
				Logger.error(e);
			}
		}
		return null;
	}

	public static boolean isPrivacyPolicyUpdated() {
		String cachedPrivacyVersion = PreferenceUtils.getString2("sp_home", "key_last_privacy_policy_version", "");
		PageStart.PrivacyPolicy privacyPolicy = loadPrivacyPolicy();
		// True only when a policy exists with a non-null version that differs from the recorded
		// one. For example, a stored "" with policy version "3" gives true, while a null version
		// gives false.
		return privacyPolicy != null && privacyPolicy.getVersionInfo() != null && !privacyPolicy.getVersionInfo().equals(cachedPrivacyVersion);
	}

	private static PageStart.PrivacyPolicy parsePrivacyPolicy(String jsonStr) {
		try {
			return new Gson().fromJson(jsonStr, PageStart.PrivacyPolicy.class);
		} catch (Exception e) {
			Logger.error(e);
		}
		return null;
	}

	public static void registerNetworkListener() {
		NetworkStateManager.INSTANCE.register(new NetworkStateManager.NetworkStateObserver() {
			@Override
			public void onNetworkChanged(boolean connected, int type) {
				if (connected) {
					StartupManager.fetchPageStart();
				}
			}
		});
	}

	public static void savePrivacyPolicy() {
		if (pageStartData != null && pageStartData.getPrivacyPolicy() != null) {
			PreferenceUtils.putString("sp_common_system", "key_system_privacy_policy", CodeUtil.toJson2(pageStartData.getPrivacyPolicy()));
		}
	}


	public static void fetchPageStart() {
		NetworkServices.getApiService().fetchStartPage(ChannelUtil.getChannel()).enqueue(new BaseNetRequest<PageStart>() {
			@Override
			protected void onSuccess(@NonNull Call<PageStart> call, @NonNull Response<PageStart> response) {
				super.onSuccess(call, response);
				PageStart pageStart = response.body();
				// The shared data is replaced on every success, so the getters see the newest
				// response.
				pageStartData = pageStart.getData();
				PreferenceUtils.putString("sp_home", "home_search_hint", pageStartData.getSearch_text());
				if (pageStartData.getPrivacyPolicy() != null) {
					savePrivacyPolicy();
				}

				if (pageStartData.getBanner().isEmpty()) {
					StartupManager.resetSplash();
				} else {
					String value = "";
					// Only the first banner is used. When isAdd is true, the ad image URL is used
					// instead of the plain picture.
					final PageStart.BannerBean banner = pageStartData.getBanner().get(0);

					boolean isAdd = banner.isAdd();
					if (!isAdd) {
						value = banner.getPic();
					} else {
						value = banner.getAd_data().getImgUrl();
					}

					// A blank URL, including one of only whitespace, clears the cached banner
					// instead of downloading anything.
					if (!TextUtils.isEmpty(value.trim())) {
						// the banner is cached only after its picture has been downloaded
						BitmapUtils.loadImage(value, new BitmapUtils.DownloadCallback() {
							@Override
							public void onResponse(CloseableReference<com.facebook.imagepipeline.image.CloseableImage> reference) {
								// The image reference is released at once, since only the
								// download's success is needed here.
								reference.close();
								Logger.tag("splash").debug("splash pic download SUCCESS...");
								PreferenceUtils.putString("sp_common_system", "key_splash_banner", CodeUtil.toJson2(banner));
							}

							@Override
							public void onError() {
								Logger.tag("splash").error("splash pic download FAILURE...");
								// A failed download clears any older banner, so loadSplashBanner
								// then returns null.
								StartupManager.resetSplash();
							}
						});
					} else {
						StartupManager.resetSplash();
					}
				}
				// This runs right after the download starts, not after it ends, and regardless of
				// the banner outcome.
				LoginManager.getInstance().refreshToken();
			}
		});
	}

}
