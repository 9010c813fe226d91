/*
 * Turns app links into screen launches: custom "yynintl" links go to native screens, and plain
 * http(s) addresses open in the web view. routeIntent filters links that arrive from outside,
 * route accepts any Context, and both hand their URL to routeUrl, which does the dispatching.
 * routeUrl picks a screen by the link's text before the query and passes query values such as id,
 * type, src and url to that screen's starter. No state is kept between calls; each public method
 * logs and drops any exception it catches.
 */
package com.bralera.intl.yyn.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.network.model.Traveler;
import com.bralera.intl.yyn.scene.YunNanSceneRecommendActivity;
import com.bralera.intl.yyn.transport.ui.activity.TransportHomeActivity;
import com.bralera.intl.yyn.ui.ArticleListActivity;
import com.bralera.intl.yyn.ui.CityCardDetailActivity;
import com.bralera.intl.yyn.ui.ContactsActivity;
import com.bralera.intl.yyn.ui.DailyYunNanActivity;
import com.bralera.intl.yyn.ui.DistrictCardDetailActivity;
import com.bralera.intl.yyn.ui.HighlightListActivity;
import com.bralera.intl.yyn.ui.MoreActivity;
import com.bralera.intl.yyn.ui.MuseumListActivity;
import com.bralera.intl.yyn.ui.NoticeBeforeTravelingActivity;
import com.bralera.intl.yyn.ui.ScenicDetailActivity;
import com.bralera.intl.yyn.ui.ScenicHotListActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.ui.activites.ActivitiesListActivity1;
import com.bralera.intl.yyn.ui.complaint.ComplaintHomeActivity;
import com.bralera.intl.yyn.ui.exchange.ExchangeActivity;
import com.bralera.intl.yyn.ui.live.LiveDetailActivity;
import com.bralera.intl.yyn.ui.live.LiveHomeActivity;
import com.bralera.intl.yyn.ui.live.LiveListActivity;
import com.bralera.intl.yyn.ui.live.LiveReplayActivity;
import com.bralera.intl.yyn.ui.live.SmallVideoDetailActivity;
import com.bralera.intl.yyn.ui.mapguide.activity.GuideMapActivity;
import com.bralera.intl.yyn.ui.traffic.TrafficActivity;
import com.bralera.intl.yyn.ui.translator.TranslationActivity;
import com.bralera.intl.yyn.ui.traveler.TravelerAddOrEditActivity;
import com.bralera.intl.yyn.ui.travelline.TravelAgencyDetailActivity;
import com.bralera.intl.yyn.ui.travelline.TravelHomeActivity;
import com.bralera.intl.yyn.ui.travelline.TravelLineDetailActivity;
import com.bralera.intl.yyn.ui.travelline.TravelLineListActivity;
import com.bralera.intl.yyn.ui.weather.WeatherHomeActivity;

import java.net.URLDecoder;

import logging.core.Logger;

public class DeepLinkRouter {

	/**
	 * A null context also fails the instanceof test, so it is logged here rather than routed.
	 */
	public static void route(Context context, String url) {
		if (context instanceof Activity) {
			routeUrl((Activity) context, url);
		} else {
			Logger.error("context is null or context cannot cast to Activity.");
		}
	}

	public static void routeIntent(Activity activity, Intent intent) {
		try {
			// A missing activity, intent or data URI is not an error; the method returns without
			// logging.
			if (activity == null || intent == null || intent.getData() == null) {
				return;
			}

			Uri startUri = intent.getData();
			String uriString = startUri.toString();
			if (uriString.startsWith("yynintl://start")) {
				if (startUri.getScheme() != null && startUri.getScheme().startsWith("yynintl")) {
					String page = startUri.getQueryParameter("page");
					if ("webview".equals(page)) {
						String url = startUri.getQueryParameter("url");
						// A url that fails this check is dropped silently, and no other screen is
						// opened in its place.
						if (LoginManager.isAppWebUrl(url)) {
							BaseWebViewActivity.startIntent(activity, url);
						}
					}
				}
			} else {
				// A link from outside opens a web address (url, or activity_detail's src) only on
				// the app's own web domains.
				String url = startUri.getQueryParameter("url");
				String src = startUri.getQueryParameter("src");
				// A missing url or src passes, while a present one must pass isAppWebUrl. src is
				// decoded the same way routeUrl decodes it for activity_detail, so the check sees
				// the address that would actually be loaded.
				if (!TextUtils.isEmpty(uriString) && (url == null || LoginManager.isAppWebUrl(url))
						&& (src == null || LoginManager.isAppWebUrl(URLDecoder.decode(src)))) {
					routeUrl(activity, uriString);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public static void routeUrl(Activity activity, String realUrl) {
		try {
			if (TextUtils.isEmpty(realUrl) || activity == null) {
				return;
			}

			String pageUrl = realUrl;
			if (realUrl.contains("?")) {
				pageUrl = realUrl.substring(0, realUrl.indexOf("?"));
			}

			Uri startUri = Uri.parse(realUrl);
			String detailId = startUri.getQueryParameter("id");
			if (detailId == null) {
				detailId = "";
			}

			// listType is read only by live_list, and src only by the two activity cases.
			String listType = startUri.getQueryParameter("type");
			String src = startUri.getQueryParameter("src");

			switch (pageUrl) {
				case "yynintl://h5":
					// No check is made on url here, so a missing parameter reaches
					// BaseWebViewActivity as null.
					String url = startUri.getQueryParameter("url");
					BaseWebViewActivity.startIntent(activity, url);
					break;
				case "yynintl://city_card":
					CityCardDetailActivity.startIntent(activity, detailId);
					break;
				case "yynintl://district_card":
					DistrictCardDetailActivity.startIntent(activity, detailId);
					break;
				case "yynintl://scenic_card":
					ScenicDetailActivity.startIntent(activity, detailId);
					break;
				case "yynintl://scenic_list":
					String cityId = startUri.getQueryParameter("city_id");
					String cityName = startUri.getQueryParameter("city_name");
					ScenicHotListActivity.start(activity, cityId == null ? "" : cityId, cityName == null ? "" : cityName, "");
					break;
				case "yynintl://museum_list":
					String cityId2 = startUri.getQueryParameter("city_id");
					String cityName2 = startUri.getQueryParameter("city_name");
					MuseumListActivity.start(activity, cityId2 == null ? "" : cityId2, cityName2 == null ? "" : cityName2, "");
					break;
				case "yynintl://live_home":
					LiveHomeActivity.start(activity);
					break;
				case "yynintl://live_list":
					// With no type, the city live list opens. "hot_live" and "moreLive" pick a
					// different Origin, and any other type value opens nothing.
					if (TextUtils.isEmpty(listType)) {
						LiveListActivity.startCity(activity, detailId, "");
					} else {
						if (TextUtils.equals(listType, "hot_live")) {//热点直播
							LiveListActivity.startIntent(activity, detailId, "", LiveListActivity.Origin.LIVE_SEARCH);
						} else if (TextUtils.equals(listType, "moreLive")) {// 景区直播
							LiveListActivity.startIntent(activity, detailId, "", LiveListActivity.Origin.SCENIC);
						}
					}
					break;
				case "yynintl://live_detail":
					LiveDetailActivity.startLive(activity, detailId);
					break;
				case "yynintl://video_detail":
					SmallVideoDetailActivity.startIntent(activity, detailId, true);
					break;
				case "yynintl://slow_live_flow_list":
					LiveReplayActivity.startInstance(activity, "", detailId);
					break;
				case "yynintl://travel_line":
					TravelHomeActivity.start(activity);
					break;
				case "yynintl://travel_line_detail":
					String travel_line_url = startUri.getQueryParameter("url");
					// Returning here has the same effect as break, because nothing follows the
					// switch inside the try.
					if (travel_line_url == null) return;
					TravelLineDetailActivity.startIntent(activity, travel_line_url);
					break;
				case "yynintl://travel_agency_detail":
					TravelAgencyDetailActivity.startIntent(activity, detailId);
					break;
				// The three travel line list links make the same call. The icon parameter may be
				// null if it is absent from the link.
				case "yynintl://travel_line_daily":
					String travel_line_home_icon = startUri.getQueryParameter("travel_line_home_icon");
					TravelLineListActivity.startIntent(activity, detailId, travel_line_home_icon);
					break;
				case "yynintl://travel_line_group":
					String travel_line_home_icon2 = startUri.getQueryParameter("travel_line_home_icon");
					TravelLineListActivity.startIntent(activity, detailId, travel_line_home_icon2);
					break;
				case "yynintl://travel_line_free":
					String travel_line_home_icon3 = startUri.getQueryParameter("travel_line_home_icon");
					TravelLineListActivity.startIntent(activity, detailId, travel_line_home_icon3);
					break;
				case "yynintl://article_list":
					String city_id = startUri.getQueryParameter("city_id");
					// An article list needs a city; without city_id nothing opens.
					if (city_id == null) return;
					ArticleListActivity.start(activity, city_id, "", "");
					break;
				case "yynintl://rescue":
					ContactsActivity.start(activity);
					break;
				case "yynintl://notice":
					NoticeBeforeTravelingActivity.Companion.start(activity);
					break;
				case "yynintl://complaint":
					ComplaintHomeActivity.Companion.start(activity);
					break;
				case "yynintl://traffic":
					TrafficActivity.Companion.start(activity, detailId);
					break;
				case "yynintl://yunnan_daily":
					String name = startUri.getQueryParameter("name");
					// name is passed as read, so it may be null.
					DailyYunNanActivity.Companion.start(activity, name);
					break;
				case "yynintl://weather_list":
					WeatherHomeActivity.Companion.launch(activity);
					break;
				case "yynintl://weather_detail":
					String weatherUrl = startUri.getQueryParameter("url");
					String weatherName = startUri.getQueryParameter("name");
					// The url is not checked here; a link that reaches this case through
					// routeIntent has already had its url checked there.
					BaseWebViewActivity.startIntent(activity, weatherUrl, weatherName, false, true, null, false, true, false);
					break;
				case "yynintl://translator":
					TranslationActivity.Companion.start(activity);
					break;
				case "yynintl://transport":
					TransportHomeActivity.Companion.startIntent(activity);
					break;
				case "yynintl://exchange":
					ExchangeActivity.Companion.start(activity);
					break;
				case "yynintl://more":
					MoreActivity.Companion.start(activity);
					break;
				case "yynintl://scenic_audio":
					String scenic_name = startUri.getQueryParameter("name");
					// The scenic name defaults to "" in the same way as detailId.
					GuideMapActivity.Companion.start(activity, detailId, scenic_name == null ? "" : scenic_name);
					break;
				case "yynintl://impression_detail":
					YunNanSceneRecommendActivity.Companion.start(activity, detailId);
					break;
				case "yynintl://activity_list":
					ActivitiesListActivity1.start(activity);
					break;
				// Both pages open the decoded src full screen. Without src, nothing happens.
				case "yynintl://activity_collection_detail":
				case "yynintl://activity_detail":
					if (src != null) {
						BaseWebViewActivity.startIntentNormalFullScreen(activity, URLDecoder.decode(src), "", false, true, null, false, true, false);
					}
					break;
				case "yynintl://highlight_list":
					HighlightListActivity.start(activity);
					break;
				case "yynintl://traveler_add":
					TravelerAddOrEditActivity.Companion.start(activity, null);
					break;
				case "yynintl://traveler_update":
					String contact = startUri.getQueryParameter("contact");
					// Gson returns null for a null contact, so the editor then opens as it does
					// for traveler_add. Malformed JSON throws, and the exception is caught and
					// logged below.
					Traveler obj = new Gson().fromJson(contact, Traveler.class);
					TravelerAddOrEditActivity.Companion.start(activity, obj);
					break;
				default:
					// Unknown yynintl pages are ignored. Only links starting with "http", https
					// included, are opened whole, query and all, in the web view.
					if (realUrl.startsWith("http")) {
						BaseWebViewActivity.startIntent(activity, realUrl);
					}
					break;
			}
		} catch (Exception e) {
			// Catching here means a bad link is logged instead of being thrown to the calling
			// Activity.
			Logger.error(e);
		}
	}

}
