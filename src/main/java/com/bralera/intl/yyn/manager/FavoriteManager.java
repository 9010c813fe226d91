/*
 * Sends add-favorite and cancel-favorite requests through the app's API service and reports each
 * outcome to an optional callback with a fixed user-facing message. Both methods enqueue the call
 * and return at once. If the callback is null, the result is dropped.
 */
package com.bralera.intl.yyn.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.NetworkServices;

import retrofit2.Call;
import retrofit2.Response;

public final class FavoriteManager {

	/**
	 * The callback receives only a ready-made message in both cases, with no response data or
	 * error detail.
	 */
	public interface FavoriteCallback {

		void onSuccess(String msg);

		void onFailure(String msg);
	}

	/**
	 * This method returns before the server replies. The callback is told later, from whichever of
	 * the three overrides BaseNetRequest invokes.
	 */
	public static void addFavorite(String type, String typeId, String cityId, @Nullable final FavoriteCallback callback) {
		NetworkServices.getApiService().saveCollect(type, typeId, cityId).enqueue(new BaseNetRequest<NetResponse>() {
			@Override
			protected void onSuccess(@NonNull Call<NetResponse> call, @NonNull Response<NetResponse> response) {
				if (callback != null) {
					callback.onSuccess("Added to Favorites");
				}
			}

			@Override
			protected void onError(@NonNull Call<NetResponse> call, @NonNull Throwable throwable) {
				if (callback != null) {
					callback.onFailure("Failed to add to Favorites");
				}
			}

			@Override
			protected void onResponseFailed(@NonNull Call<NetResponse> call, @Nullable Response<NetResponse> response) {
				// The base handling runs first. The caller then gets the same message as for a
				// transport error, so it cannot tell the two failures apart.
				super.onResponseFailed(call, response);
				if (callback != null) {
					callback.onFailure("Failed to add to Favorites");
				}
			}
		});
	}

	/**
	 * Works like addFavorite but without a city id. It calls cancelCollect and reports its own
	 * success and failure messages.
	 */
	public static void cancelFavorite(String type, String typeId, @Nullable final FavoriteCallback callback) {
		NetworkServices.getApiService().cancelCollect(type, typeId).enqueue(new BaseNetRequest<NetResponse>() {
			@Override
			protected void onSuccess(@NonNull Call<NetResponse> call, @NonNull Response<NetResponse> response) {
				if (callback != null) {
					callback.onSuccess("Canceled successfully");
				}
			}

			@Override
			protected void onError(@NonNull Call<NetResponse> call, @NonNull Throwable throwable) {
				if (callback != null) {
					callback.onFailure("Favorites cancellation failed");
				}
			}

			@Override
			protected void onResponseFailed(@NonNull Call<NetResponse> call, @Nullable Response<NetResponse> response) {
				super.onResponseFailed(call, response);
				if (callback != null) {
					callback.onFailure("Favorites cancellation failed");
				}
			}
		});
	}
}
