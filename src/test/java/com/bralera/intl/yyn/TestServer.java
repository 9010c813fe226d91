package com.bralera.intl.yyn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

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
    /**
     * One server is shared by every test in the JVM and is never stopped or replaced.
     */
    private static TravelServer server;

    private TestServer() {
    }

    /**
     * Synchronized, so the server starts and the properties are set only once.
     */
    public static synchronized TravelServer get() {
        if (server == null) {
            // as on a device: Retrofit then hands its answers to the main thread, as the screens expect
            System.setProperty("java.vm.name", "Dalvik");
            // a fixed port (-Dserver.port) keeps the server's links cached by an earlier run valid
            server = TravelServer.start(Integer.getInteger("server.port", 0));
            // Both properties must be set before any app code reads them.
            System.setProperty("yyn.baseUrl", server.appBaseUrl());
            System.setProperty("yyn.hostUrl", server.baseUrl());
        }
        return server;
    }

    /** Each test's own app, with the server and a validated network. */
    public static void connect() {
        get();
        // utilcode keeps the application it saw first, and each test has its own
        Utils.init(RuntimeEnvironment.getApplication());
        // The capabilities are set on whatever network this test's ConnectivityManager reports as
        // active.
        validateNetwork(RuntimeEnvironment.getApplication());
    }

    /** NetworkChecker counts only a validated network as connected. */
    public static void validateNetwork(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Holds once no request has been sent for four checks in a row: the answers to a test's requests have landed. */
    public static BooleanSupplier quiet() {
        // seen[0] holds the last request count and seen[1] how many checks in a row saw it
        // unchanged. Starting at -1 means the first check never counts as unchanged.
        int[] seen = {-1, 0};
        return () -> {
            int sent = get().requests().size();
            // Counts of 5, 5, 5, 5, 5 give streaks of 0, 1, 2, 3, 4, so the condition holds on the
            // fifth check. A new request resets the streak to 0.
            seen[1] = sent == seen[0] ? seen[1] + 1 : 0;
            seen[0] = sent;
            return seen[1] == 4;
        };
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // There are at most 200 rounds with 25 ms of sleep each, about 5 s. The result is the last
        // check, so it is false on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // idle() runs only the tasks due now and does not move the looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }
}
