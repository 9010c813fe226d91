/*
 * Keeps one process-wide location session with the Tencent location SDK and caches the latest
 * successful fix for the rest of the app. The constructor builds a single request object that
 * every registration reuses. init and requestLocation register one internal listener, which passes
 * each result first to the persistent listeners and then to the one-shot listener. On success it
 * caches the fix, posts a BaseItem event when the fix has a city code, and saves the coordinates
 * to DeviceManager and preferences. Adding a persistent listener shortens the interval to 5 s, and
 * removing the last one restores two minutes.
 */
package com.bralera.intl.yyn.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.bralera.intl.yyn.event.BaseItem;
import com.bralera.intl.yyn.prefs.PreferenceUtils;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.ui.view.ConfirmDialog;
import com.bralera.intl.yyn.utils.CityNameUtil;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public enum  LocationManager {
    INSTANCE;

    /**
     * Request code that openLocationSetting passes to startActivityForResult, so the activity can
     * match the return from system location settings in onActivityResult.
     */
    public static final int REQUEST_GPS_SETTING = 9999;
    /**
     * Background update interval in milliseconds: 2 * 60 * 1000 = 120000.
     */
    private static final int DEFAULT_INTERVAL = 2 * 60 * 1000;
    /**
     * Interval in milliseconds used while at least one persistent listener is registered.
     */
    private static final int MAP_INTERVAL = 5000;

    /**
     * Persistent listeners receive every result, errors included; being a set, a listener added
     * twice is called once per update.
     */
    private Set<TencentLocationListener> mCustomTencentLocationListeners = new HashSet<>();
    /**
     * At most one pending one-shot listener; a new registration replaces an earlier one that has
     * not fired yet.
     */
    private TencentLocationListener mOneTimeLocationListener;

    /**
     * Last non-empty city name reported; clear resets it to empty.
     */
    private String mCurCityName = "";
    /**
     * Only results with ERROR_OK overwrite this, so after a failure the getters keep serving the
     * previous fix.
     */
    private TencentLocation mTencentLocation;
    private TencentLocationManager mLocationManager;
    /**
     * Written from the SDK status callback and read by isGpsAvailable, hence volatile.
     */
    private volatile boolean mGpsAvailable = false;
    private volatile int mGpsStatus = 0;

    /**
     * Runs when INSTANCE is first touched, so TravelApplication.getInstance() must already return
     * the application. Later setInterval calls change this same request, and they only take effect
     * at the next requestLocationUpdates.
     */
    LocationManager() {
        mLocationManager = TencentLocationManager.getInstance(TravelApplication.getInstance());

        mTencentLocationRequest = TencentLocationRequest.create();
        // 设置定位模式
        mTencentLocationRequest.setRequestLevel(3);
        // 设置可以修改默认的定位间隔
        mTencentLocationRequest.setInterval(DEFAULT_INTERVAL);
    }

    /**
     * The only listener registered with the SDK; field initializers run before the constructor
     * body, so it exists by the time init uses it.
     */
    private TencentLocationListener mTencentLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            // Persistent listeners run before the cache is updated, so getTencentLocation called
            // inside them still returns the previous fix.
            for (TencentLocationListener listener : mCustomTencentLocationListeners) {
                listener.onLocationChanged(tencentLocation, i, s);
            }
            if (mOneTimeLocationListener != null) {
                mOneTimeLocationListener.onLocationChanged(tencentLocation, i, s);
                // Nulled after one call so it fires only once, whatever the error code.
                mOneTimeLocationListener = null;
            }
            if (i == TencentLocation.ERROR_OK) {
                mTencentLocation = tencentLocation;

                if (mTencentLocation != null
                        && !StringUtils.isEmpty(mTencentLocation.getCityCode())) {
                    // Posted only when the fix carries a non-empty city code, so subscribers can
                    // read getCityCode straight away.
                    EventBus.getDefault().post(new BaseItem());
                }

                if (mTencentLocation != null && !StringUtils.isEmpty(tencentLocation.getCity())) {
                    if (!mCurCityName.equals(tencentLocation.getCity())) {
                        mCurCityName = tencentLocation.getCity();
                    }
                }
                if (mTencentLocation != null) {
                    // Persisting is wrapped so an exception from DeviceManager or preferences is
                    // printed and does not escape into the SDK callback.
                    try {
                        DeviceManager.INSTANCE.updateLocation(
                                mTencentLocation.getLatitude(), mTencentLocation.getLongitude());
                        // Stored as decimal strings in the sp_common_system file, e.g. 25.04
                        // becomes "25.04".
                        PreferenceUtils.putString("sp_common_system",
                                "key_location_last_latitude",
                                String.valueOf(mTencentLocation.getLatitude()));
                        PreferenceUtils.putString("sp_common_system",
                                "key_location_last_longitude",
                                String.valueOf(mTencentLocation.getLongitude()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Error-level log, so the Timber tree planted in LogManager passes it on to
                // UploadLogManager.
                timber.log.Timber.e("Tencent Location error! error = %d, reason = %s", i, s);
            }
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            timber.log.Timber.d("onStatusUpdate name = %s, status = %d, desc = %s", name, status, desc);
            if (name.equals("wifi") && status == 5) {
                timber.log.Timber.e(CodeUtil.getStringById(2131755351));
            }
            // Only status 3 sets availability and only 0 or 4 clears it; any other gps status
            // leaves the flag unchanged, e.g. 3 then 1 keeps it true.
            if ("gps".equalsIgnoreCase(name)) {
                mGpsStatus = status;
                if (status == 3) {
                    mGpsAvailable = true;
                } else if (status == 0
                        || status == 4) {
                    mGpsAvailable = false;
                }
            }
        }
    };

    private TencentLocationRequest mTencentLocationRequest;

    /**
     * Stops SDK delivery but keeps the listeners and the cached fix, so getters still return the
     * last location; init or requestLocation starts delivery again.
     */
    public void clear(Application application) {
        mCurCityName = "";
        mLocationManager.removeUpdates(mTencentLocationListener);
    }

    /**
     * The size check runs even if the listener was never added; once the set is empty the interval
     * returns to two minutes and the request is re-registered so the SDK uses it.
     */
    public void clearCustomLocationListener(TencentLocationListener listener) {
        mCustomTencentLocationListeners.remove(listener);
        if (mCustomTencentLocationListeners.size() == 0) {
            mTencentLocationRequest.setInterval(DEFAULT_INTERVAL);
            requestLocation();
            timber.log.Timber.d("定位间隔设为: 2min");
        }
    }

    public String getCityAddress() {
        // City, district and street are joined with no separator; String.format writes a null part
        // as the text "null".
        return mTencentLocation != null ? String.format("%s%s%s", mTencentLocation.getCity(), mTencentLocation.getDistrict(), mTencentLocation.getStreet()) : "";
    }

    public String getCityCode() {
        if (mTencentLocation != null && mTencentLocation.getCityCode() != null) {
            return mTencentLocation.getCityCode().trim();
        }
        return "";
    }

    public String getCityCodeIfInYunnanOrEmpty() {
        if (isInYunnanProvince()) {
            return getCityCode();
        }
        return "";
    }

    /**
     * Outside the province test this returns the fixed code "385" instead of an empty string.
     */
    public String getCityCodeIfInYunnanOrKunming() {
        if (isInYunnanProvince()) {
            return getCityCode();
        }
        return "385";
    }

    @Deprecated
    public String getCityName() {
        return mTencentLocation != null ? CityNameUtil.getCityName(mTencentLocation.getCity()) : "";
    }

    /**
     * Asks the SDK directly, so it can differ from the cached fix, which only holds successful
     * results delivered to the internal listener.
     */
    public TencentLocation getLastKnownLocation() {
        return mLocationManager.getLastKnownLocation();
    }

    public double getLat() {
        // Returns 0 before the first successful fix, the same value as a real fix at 0 degrees.
        return mTencentLocation != null ? mTencentLocation.getLatitude() : 0;
    }

    public LatLng getLatLng() {
        return mTencentLocation != null ? new LatLng(mTencentLocation.getLatitude(), mTencentLocation.getLongitude()) : null;
    }

    public double getLng() {
        return mTencentLocation != null ? mTencentLocation.getLongitude() : 0;
    }

    @Nullable
    public TencentLocation getTencentLocation() {
        return mTencentLocation;
    }

    public void init(Application application) {
        // A non-zero return code means the SDK refused the registration; it is only logged and not
        // retried.
        if (mLocationManager.requestLocationUpdates(mTencentLocationRequest, mTencentLocationListener) != 0) {
            timber.log.Timber.e("Tencent Location register ERROR!");
        }
    }

    public boolean isGpsAvailable() {
        return mGpsAvailable;
    }

    /**
     * The city code decides first: any non-empty code starting with "53" counts, e.g. "530100"
     * gives true and "440300" false. Only with no code does it check whether the province name
     * contains a string resource.
     */
    public boolean isInYunnanProvince() {
        String cityCode = getCityCode();
        if (!TextUtils.isEmpty(cityCode)) {
            return cityCode.startsWith("53");
        }
        return mTencentLocation != null && !TextUtils.isEmpty(mTencentLocation.getProvince())
                && mTencentLocation.getProvince().contains(TravelApplication.getInstance().getString(2131755784));
    }

    /**
     * From KitKat on, reads LOCATION_MODE and treats a missing setting as off; older versions
     * count location as on when the allowed-providers string is non-empty.
     */
    public boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException ex) {
                timber.log.Timber.e(ex);
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Only confirming the dialog opens the system location-source screen, with
     * REQUEST_GPS_SETTING, so the result comes back to this activity.
     */
    public void openLocationSetting(final FragmentActivity activity) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(CodeUtil.getStringById(2131755473), "",
                CodeUtil.getStringById(2131755105),
                CodeUtil.getStringById(2131755159));
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivityForResult(intent, REQUEST_GPS_SETTING);
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });
        confirmDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Each call sets the 5 s interval and re-registers, even when the listener is already in the
     * set.
     */
    public void registerCustomLocationListener(TencentLocationListener listener) {
        mCustomTencentLocationListeners.add(listener);
        mTencentLocationRequest.setInterval(MAP_INTERVAL);
        requestLocation();
        timber.log.Timber.d("定位间隔设为: 5s");
    }

    /**
     * Replaces any pending one-shot listener, then re-registers with whichever interval is
     * currently set.
     */
    public void registerOneTimeLocationListener(TencentLocationListener listener) {
        mOneTimeLocationListener = listener;
        requestLocation();
    }

    public void requestLocation() {
        // Re-registers the shared listener with the current request; unlike init, the return code
        // is ignored.
        mLocationManager.requestLocationUpdates(mTencentLocationRequest, mTencentLocationListener);
    }
}
