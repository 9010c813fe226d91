package pritetro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import tmsdk.common.TMDUALSDKContext;

/**
 * Stored state of the order check and the network phone number fetch, plus the settings that tune
 * them. Values live in shared preferences when the SDK has a context, otherwise in memory for the
 * life of the process. Settings nobody has stored read as unset: -1 for numbers, null for text.
 */
public class SimOrderPrefs {
    private static final String PREFS_NAME = "tms_dual_sim_order";

    /** Seconds an order check result is reused when no interval is set. */
    private static final long DEFAULT_CHECK_INTERVAL = 24 * 60 * 60;
    /** Seconds a fetched phone number is reused when no cache time is set. */
    private static final long DEFAULT_NUMBER_CACHE = 24 * 60 * 60;
    /** Seconds before an empty or failed fetch is retried when no retry time is set. */
    private static final long DEFAULT_RETRY = 60 * 60;
    /** Seconds a number is reused without an IMSI when no adapter cache time is set. */
    private static final long DEFAULT_ADAPTER_CACHE = 24 * 60 * 60;

    /**
     * Made on first getInstance; the context found then decides, for the whole process, whether
     * preferences or memory are used.
     */
    private static SimOrderPrefs instance;

    private final SharedPreferences prefs;
    /**
     * Used only when prefs is null; a HashMap, so every access goes through the synchronized
     * helpers below.
     */
    private final Map<String, Object> memory = new HashMap<>();

    private SimOrderPrefs() {
        Context context = TMDUALSDKContext.getApplicaionContext();
        prefs = context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SimOrderPrefs getInstance() {
        if (instance == null) {
            instance = new SimOrderPrefs();
        }
        return instance;
    }

    // Order check cache

    public boolean isCacheEnabled() {
        // Unset reads as 1, so caching is on unless 0 is stored.
        return getInt("check_cache_enabled", 1) != 0;
    }

    public long getCacheInterval() {
        // Seconds; -1 means unset, with getDefaultInterval as the fallback value.
        return getLong("check_cache_interval", -1);
    }

    public long getDefaultInterval() {
        return DEFAULT_CHECK_INTERVAL;
    }

    public String getCachedNumber() {
        return getString("check_number");
    }

    public void setCheckedNumber(String number) {
        putString("check_number", number);
    }

    public long getCacheTime() {
        // 0 when no check time has been stored.
        return getLong("check_time", 0);
    }

    public void setCheckTime(long time) {
        putLong("check_time", time);
    }

    public int getCachedErrorCode() {
        // -1 when no check has stored an error code.
        return getInt("check_error_code", -1);
    }

    public void setLastErrorCode(int errorCode) {
        putInt("check_error_code", errorCode);
    }

    public int getCachedKingCard() {
        // -1 when no check has stored a value.
        return getInt("check_king_card", -1);
    }

    public void setKingCard(int kingCard) {
        putInt("check_king_card", kingCard);
    }

    public String getOrderStatus() {
        return getString("order_status");
    }

    public String getReportErrorFilter() {
        return getString("check_error_filter");
    }

    // Network phone number fetch

    public String getRetryErrorFilter() {
        return getString("fetch_error_filter");
    }

    public String getBlockedPrefixes() {
        return getString("fetch_blocked_imsi_prefixes");
    }

    /**
     * True once a fetch has been stored.
     */
    public boolean isCacheValid() {
        // Tests the stored time, so a stored 0 also counts as no fetch.
        return getLong("fetch_time", 0) > 0;
    }

    public String getCachedImsi() {
        return getString("fetch_imsi");
    }

    public void setCachedImsi(String imsi) {
        putString("fetch_imsi", imsi);
    }

    public long getCacheFetchTime() {
        return getLong("fetch_time", 0);
    }

    public void setLastFetchTime(long time) {
        putLong("fetch_time", time);
    }

    /**
     * Result code of the last fetch.
     */
    public int getCachedSource() {
        // Unset reads as 0, unlike the -1 of the other numeric settings.
        return getInt("fetch_result_code", 0);
    }

    public void setLastResultCode(int resultCode) {
        putInt("fetch_result_code", resultCode);
    }

    public String getCachedPhoneNumber() {
        return getString("fetch_number");
    }

    public void setFetchedNumber(String number) {
        putString("fetch_number", number);
    }

    public long getCacheTimeOverride() {
        return getLong("fetch_cache_time", -1);
    }

    public long getRetryDefault() {
        // Returns DEFAULT_NUMBER_CACHE, one day (86400 s); the one-hour retry default comes from
        // getRetryDefault2.
        return DEFAULT_NUMBER_CACHE;
    }

    public long getRetryTimeOverride() {
        return getLong("fetch_retry_time", -1);
    }

    public long getRetryDefault2() {
        return DEFAULT_RETRY;
    }

    public long getAdapterCacheOverride() {
        return getLong("fetch_adapter_cache_time", -1);
    }

    public long getAdapterCacheDefault() {
        return DEFAULT_ADAPTER_CACHE;
    }

    /**
     * Seconds within which the last fetch is replayed whatever its outcome; -1 turns this off.
     */
    public long getFixedCache() {
        return getLong("fetch_fixed_cache_time", -1);
    }

    /**
     * 0 fetches over HTTP, anything else over the shark channel.
     */
    public int getFetchApi() {
        return getInt("fetch_api", 0);
    }

    /**
     * Synchronized with the writers, so the memory map is never read while it is being changed.
     */
    private synchronized long getLong(String key, long defValue) {
        if (prefs != null) {
            return prefs.getLong(key, defValue);
        }
        Object value = memory.get(key);
        // In memory, a value of another type under this key reads as the default.
        return value instanceof Long ? (Long) value : defValue;
    }

    private synchronized int getInt(String key, int defValue) {
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }
        Object value = memory.get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    private synchronized String getString(String key) {
        if (prefs != null) {
            return prefs.getString(key, null);
        }
        Object value = memory.get(key);
        return value instanceof String ? (String) value : null;
    }

    private synchronized void putLong(String key, long value) {
        if (prefs != null) {
            // apply() writes the file in the background; later reads through prefs see the new
            // value at once.
            prefs.edit().putLong(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    private synchronized void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    private synchronized void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }
}
