package com.bralera.intl.yyn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import stubserver.TravelServer;

/**
 * The server replacement (stubs/server) for the tests, one for the whole run: the app's HttpManager
 * keeps the base URL it is first given, so the system properties that NetworkManager reads are set
 * once, before the first app starts.
 */
public final class TestServer {
    private static TravelServer server;

    private TestServer() {
    }

    public static synchronized TravelServer get() {
        if (server == null) {
            server = TravelServer.start(0);
            System.setProperty("yyn.baseUrl", server.appBaseUrl());
            System.setProperty("yyn.hostUrl", server.baseUrl());
        }
        return server;
    }

    /** NetworkChecker counts only a validated network as connected. */
    public static void validateNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }
}
