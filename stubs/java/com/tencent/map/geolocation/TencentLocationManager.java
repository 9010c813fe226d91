// Stand-in for the Tencent location SDK (not the vendor's code): answers requests from Android's own LocationManager last known location, or reports an error code when there is no fix.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Each registered listener is called on the main thread right after registration and then every
 * request interval until {@link #removeUpdates}. A call carries the newest last known location of
 * any Android provider (no invented coordinates); without one it carries a null location and
 * {@link #ERROR_NO_FIX}.
 */
public class TencentLocationManager {
    /** Error code sent with a null location when Android has no last known location. */
    private static final int ERROR_NO_FIX = 404;
    /** Returned by requestLocationUpdates for a null request or listener. */
    private static final int ERROR_BAD_ARGUMENT = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> tasks = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    /**
     * Registers or re-registers the listener with the request's current interval. Returns 0 when
     * registered.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (request == null || listener == null) {
            return ERROR_BAD_ARGUMENT;
        }
        final long interval = request.interval();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (tasks) {
                    if (tasks.get(listener) != this) {
                        return;
                    }
                    if (interval > 0) {
                        handler.postDelayed(this, interval);
                    } else {
                        tasks.remove(listener);
                    }
                }
                TencentLocation location = getLastKnownLocation();
                if (location != null) {
                    listener.onLocationChanged(location, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_NO_FIX, "no last known location");
                }
            }
        };
        synchronized (tasks) {
            Runnable old = tasks.put(listener, task);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
        handler.post(task);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (tasks) {
            Runnable old = tasks.remove(listener);
            if (old != null) {
                handler.removeCallbacks(old);
            }
        }
    }

    /** The newest last known location of any Android provider, or null when there is none. */
    public TencentLocation getLastKnownLocation() {
        android.location.LocationManager lm =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(false)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or unknown provider: no fix from it.
            }
        }
        return best == null ? null : new Fix(best);
    }

    /** A fix copied from an Android Location; address fields are unknown here. */
    private static final class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String provider;

        Fix(Location l) {
            latitude = l.getLatitude();
            longitude = l.getLongitude();
            provider = l.getProvider() != null ? l.getProvider() : "";
        }

        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public String getCityCode() { return ""; }
        @Override public String getCity() { return ""; }
        @Override public String getProvince() { return ""; }
        @Override public String getDistrict() { return ""; }
        @Override public String getStreet() { return ""; }
        @Override public String getProvider() { return provider; }
    }
}
