/*
 * Stateless static helpers around a TencentMap and external map apps. setupMap styles the location
 * marker and hides the built-in controls, and the camera methods either animate or jump. Each
 * route method formats a deep-link URI and passes it to startActivitySafely, which launches it
 * only when an installed activity resolves it. openBaiduWalkRoute first converts both points with
 * gcj02ToBd09.
 */
package com.bralera.intl.yyn.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.PackageUtils;

import java.util.Locale;

/**
 * {@link TencentMap} 常用方法集合
 */
public final class MapUtils {
    public static void setupMap(@NonNull TencentMap tencentMap) {
        tencentMap.setMapType(1000);
        tencentMap.setMyLocationEnabled(true);
        // 设置样式
        MyLocationStyle style = new MyLocationStyle();
        // The colour is read through the application instance, so no Activity context is needed; a
        // zero stroke width draws the fill without an outline.
        style.fillColor(ContextCompat.getColor(TravelApplication.getInstance(), R.color.navy_30));
        style.strokeWidth(0);
        style.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tencent_my_location));
        style.myLocationType(1);
        tencentMap.setMyLocationStyle(style);

        UiSettings uiSettings = tencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // 隐藏指南针
        uiSettings.setCompassEnabled(false);
        // 禁止地图显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * 调用高德地图app
     */
    public static void openAmapRoute(@NonNull Context context, double fromLat, double fromLng, double toLat, double toLng) {
        // Locale.US keeps a dot as the decimal mark; under a comma locale 25.04 would print as
        // 25,040000 and break the query. %f prints six decimals.
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "amapuri://route/plan/?slat=%f&slon=%f&dlat=%f&dlon=%f&dev=0&t=2",
                        fromLat, fromLng, toLat, toLng))));
    }

    /**
     * 调用采用google navigator 导航
     */
    public static void openGoogleNavigation(@NonNull Context context, double fromLat, double fromLng, double toLat, double toLng) {
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f&mode=w", toLat, toLng))));
    }

    /**
     * 移动摄像头
     */
    public static void moveCameraToPosition(@NonNull TencentMap tencentMap, @NonNull LatLng latLng, boolean smoothTransition, float zoom) {
        // Tilt and bearing are both zero, so the camera also returns to a flat, north-up view; the
        // flag picks animateCamera or an instant moveCamera.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, zoom, 0, 0)
        );
        if (smoothTransition) {
            tencentMap.animateCamera(cameraUpdate);
        } else {
            tencentMap.moveCamera(cameraUpdate);
        }
    }

    public static void moveCameraToBounds(@NonNull TencentMap tencentMap, @NonNull LatLngBounds bounds, boolean smoothTransition) {
        // 200 is the padding kept between the bounds and the map edges, so boundary points are not
        // drawn at the very edge.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 200);
        if (smoothTransition) {
            tencentMap.animateCamera(cameraUpdate);
        } else {
            tencentMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * 高德等获取的gps坐标和百度的坐标有差异
     * 高德 GCJ-02 -> BD-09
     */
    public static double[] gcj02ToBd09(double lng, double lat) {
        // Input and result are both in longitude, latitude order. The point is treated as polar
        // coordinates, radius z and angle theta each get a small sine or cosine term, then fixed
        // offsets are added after converting back.
        double BD09_LON = 0.0065;
        double BD09_LAT = 0.006;
        // π * 3000 / 180
        double xPi = 52.35987755982988;
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double gg_lng = z * Math.cos(theta) + BD09_LON;
        double gg_lat = z * Math.sin(theta) + BD09_LAT;
        return new double[]{gg_lng, gg_lat};
    }

    public static boolean hasMapApp() {
        // The || chain stops at the first installed package; true means at least one of the four
        // is present.
        return PackageUtils.isPackageInstalled("com.baidu.BaiduMap")
                || PackageUtils.isPackageInstalled("com.autonavi.minimap")
                || PackageUtils.isPackageInstalled("com.tencent.map")
                || PackageUtils.isPackageInstalled("com.google.android.apps.maps");
    }

    private static void startActivitySafely(Context context, Intent intent) {
        try {
            // Checking for a matching activity first avoids starting an intent nothing handles;
            // with no match, or a null argument, nothing happens. Other exceptions are only
            // printed, so callers get no failure signal.
            if (context != null && intent != null &&
                    context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openQqMapWalkRoute(@NonNull Context context, double fromLat, double fromLng, String from, double toLat, double toLng, String to) {
        // Both points are written latitude first, then longitude, and the from and to names go in
        // as given.
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "qqmap://map/routeplan?type=walk&from=%s&fromcoord=%f,%f&to=%s&tocoord=%f,%f&policy=0&referer=com.yunnan.lvyou",
                        from, fromLat, fromLng, to, toLat, toLng))));
    }

    public static void openBaiduWalkRoute(@NonNull Context context, double fromLat, double fromLng, double toLat, double toLng) {
        // gcj02ToBd09 takes longitude first and returns {lng, lat}, so index 1 is latitude and
        // index 0 longitude.
        double[] bdFrom = gcj02ToBd09(fromLng, fromLat);
        double[] bdTo = gcj02ToBd09(toLng, toLat);
        double fromLatBd = bdFrom[1];
        double fromLngBd = bdFrom[0];
        double toLatBd = bdTo[1];
        double toLngBd = bdTo[0];
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "baidumap://map/direction?mode=walking&origin=%f,%f&destination=%f,%f",
                        fromLatBd, fromLngBd, toLatBd, toLngBd))));
    }

    public static float distanceBetween(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        // Location.distanceBetween writes the distance in metres into results[0]; one slot
        // suffices because bearings are only filled into a longer array.
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

}
