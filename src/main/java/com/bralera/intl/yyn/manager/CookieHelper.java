/*
 * Controls the cookie header on outgoing network requests and the cookies of the embedded web
 * view. Each header method gives NetworkManager a new RequestBuilderListener whose onBuilderReady
 * edits the request builder. syncWebCookies copies the login cookie into the platform
 * CookieManager, and clearWebCookies wipes it.
 */
package com.bralera.intl.yyn.manager;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bralera.intl.yyn.listener2.RequestBuilderListener;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.NetworkManager;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.StringUtils;

import logging.core.Logger;
import okhttp3.Request;

public class CookieHelper {

	public static void addLoginCookieHeader() {
		NetworkManager.INSTANCE.setListener(new RequestBuilderListener() {
			@Override
			public void onBuilderReady(Request.Builder builder) {
				// The cookie is read on every request build, so the header follows the current
				// login cookie rather than the one present when the listener was installed.
				String cookie = LoginManager.getInstance().getCookie();
				builder.header("cookie", cookie);
			}
		});

	}

	public static void addCookieHeader(final String cookie) {
		NetworkManager.INSTANCE.setListener(new RequestBuilderListener() {
			@Override
			public void onBuilderReady(Request.Builder builder) {
				// Unlike addLoginCookieHeader, this value is captured once, when addCookieHeader
				// runs.
				builder.header("cookie", cookie);
			}
		});
	}

	public static void removeCookieHeader() {
		NetworkManager.INSTANCE.setListener(new RequestBuilderListener() {
			@Override
			public void onBuilderReady(Request.Builder builder) {
				builder.removeHeader("cookie");
			}
		});
	}

	public static void syncWebCookies(String web_url) {
		try {
			if (TextUtils.isEmpty(web_url)) {
				return;
			}

			CookieSyncManager.createInstance(TravelApplication.getInstance()).startSync();
			String cookie = LoginManager.getInstance().getCookie();
			if (!TextUtils.isEmpty(cookie)) {
				// CookieManager.setCookie takes one cookie per call, so the string is split. For
				// example, "a=1; b=2" yields "a=1" and " b=2", and each is set for web_url.
				String[] names_values = cookie.split(";");
				for (String nameValue : names_values) {
					if (!StringUtils.isEmpty(nameValue))
						CookieManager.getInstance().setCookie(web_url, nameValue);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}


	public static void clearWebCookies() {
		CookieSyncManager.createInstance(TravelApplication.getInstance());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
}
