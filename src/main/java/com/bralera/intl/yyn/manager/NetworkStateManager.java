/*
 * Tracks whether the device has a connection and what kind, and tells registered observers when
 * that changes. init takes a first reading and registers a broadcast receiver for connectivity
 * changes. Each broadcast, and any isConnected call that finds the cached flag stale, reruns the
 * same classification. That sets isConnected and the static mNetworkClass from the wifi check or
 * the telephony network type, runs a KingCardManager check when connected, and notifies observers
 * unless debug mode is on. clear unregisters the receiver.
 */
package com.bralera.intl.yyn.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.KingCardManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public enum NetworkStateManager {
    INSTANCE;

    /**
     * Class codes stored in mNetworkClass and passed to observers; -1 covers both no connection
     * and an unlisted mobile type.
     */
    public static final int NETWORK_CLASS_WIFI = 0;
    public static final int NETWORK_CLASS_2G = 1;
    public static final int NETWORK_CLASS_3G = 2;
    public static final int NETWORK_CLASS_4G = 3;
    public static final int NETWORK_CLASS_UNKNOWN = -1;

    /**
     * Public and static, so code outside getNetworkClass can read or write it; volatile because
     * the receiver writes it while other threads may read it.
     */
    public static volatile int mNetworkClass;

    /**
     * When true, real changes stop reaching observers, though the cached state keeps updating.
     */
    private boolean isNoNetWorkDebug = false;
    private volatile boolean isConnected;
    private NetworkStateReceiver mNetworkStateReceiver;
    /**
     * Copy-on-write so an observer can register or unregister during a notification without a
     * ConcurrentModificationException.
     */
    private List<NetworkStateObserver> observers = new CopyOnWriteArrayList<>();

    private void handleNetworkStateChanged(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting already counts as connected.
        isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            mNetworkClass = NETWORK_CLASS_UNKNOWN;
        } else {
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetworkClass = NETWORK_CLASS_WIFI;
            } else {
                // Any active network other than wifi is classed by the telephony network type, and
                // a type outside the cases below ends as unknown.
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (telephonyManager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
                    case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
                    case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
                    case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        mNetworkClass = NETWORK_CLASS_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
                    case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        mNetworkClass = NETWORK_CLASS_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        mNetworkClass = NETWORK_CLASS_4G;
                        break;
                    default:
                        mNetworkClass = NETWORK_CLASS_UNKNOWN;
                }
            }
            // Runs on every connected reading, including repeated broadcasts for the same network.
            KingCardManager.INSTANCE.checkKingCard();
        }
        // Debug mode suppresses only the notification; the fields above are already updated.
        if (!isNoNetWorkDebug()) {
            notifyNetworkChanged();
        }
    }

    private void notifyNetworkChanged() {
        for (NetworkStateObserver observer : observers) {
            observer.onNetworkChanged(isConnected, getNetworkClass());
        }
    }

    /**
     * Does nothing when init never ran or clear already ran, because the receiver reference is
     * nulled after unregistering.
     */
    public void clear(Application application) {
        if (mNetworkStateReceiver != null) {
            application.unregisterReceiver(mNetworkStateReceiver);
            mNetworkStateReceiver = null;
        }
    }

    /**
     * Returns the first address, in enumeration order, that is neither loopback nor link-local;
     * null when none qualifies or listing the interfaces throws.
     */
    public String getLocalIpAddress() {
        try {
            String ipv4;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        ipv4 = inetAddress.getHostAddress();
                        return ipv4;
                    }
                }
            }
        } catch (SocketException ex) {
            timber.log.Timber.e(ex);
        }
        return null;
    }

    /**
     * The label comes from the cached class, but the no-network label wins whenever isConnected is
     * false, e.g. class 3 while disconnected gives that label, not "4G".
     */
    public String getNetWorkClassName() {
        String netWorkName;
        switch (mNetworkClass) {
            case NETWORK_CLASS_WIFI:
                netWorkName = "wifi";
                break;
            case NETWORK_CLASS_2G:
                netWorkName = "2G";
                break;
            case NETWORK_CLASS_3G:
                netWorkName = "3G";
                break;
            case NETWORK_CLASS_4G:
                netWorkName = "4G";
                break;
            case NETWORK_CLASS_UNKNOWN:
                netWorkName = "unknown";
                break;
            // Reached only if mNetworkClass holds a value outside the listed codes.
            default:
                netWorkName = "";
        }
        if (!isConnected) {
            netWorkName = "无网络";
        }
        return netWorkName;
    }

    public int getNetworkClass() {
        return mNetworkClass;
    }

    /**
     * Takes a reading before registering, so the state is valid before the first broadcast
     * arrives.
     */
    public void init(Application application) {
        handleNetworkStateChanged(application);

        mNetworkStateReceiver = new NetworkStateReceiver();
        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(mNetworkStateReceiver, filter);
    }

    /**
     * Returns the cached flag without asking the system.
     */
    public boolean isConnect() {
        return isConnected;
    }

    /**
     * Reclassifies only when the connected flag differs from the cache, so a change of network
     * type with the same flag is left to the receiver.
     */
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) TravelApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean tempConnected = info != null && info.isConnectedOrConnecting();
        if (tempConnected != isConnected) {
            handleNetworkStateChanged(TravelApplication.getInstance());
        }
        return isConnected;
    }

    public boolean isNoNetWorkDebug() {
        return isNoNetWorkDebug;
    }

    public boolean isWifi() {
        return getNetworkClass() == NetworkStateManager.NETWORK_CLASS_WIFI;
    }

    /**
     * Duplicate registrations are ignored, so an observer is notified once per change.
     */
    public void register(NetworkStateObserver networkStateObserver) {
        if (!observers.contains(networkStateObserver)) {
            observers.add(networkStateObserver);
        }
    }

    /**
     * Every call notifies observers with the current real state, even when turning debug mode on.
     */
    public void setNoNetWorkDebug(boolean noNetWorkDebug) {
        isNoNetWorkDebug = noNetWorkDebug;
        notifyNetworkChanged();
    }

    @Override
    public String toString() {
        return "NetworkStateManager{" +
                "isNoNetWorkDebug=" + isNoNetWorkDebug +
                ", isConnected=" + isConnected +
                ", observers=" + observers +
                '}';
    }

    public void unRegister(NetworkStateObserver networkStateObserver) {
        if (observers.contains(networkStateObserver)) {
            observers.remove(networkStateObserver);
        }
    }

    public interface NetworkStateObserver {
        void onNetworkChanged(boolean isConnected,
                              int netWorkClass);
    }

    /**
     * Static, so it reaches the manager through INSTANCE. Exceptions are caught, so a failure in
     * classification or KingCardManager does not propagate out of onReceive.
     */
    private static class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                INSTANCE.handleNetworkStateChanged(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
