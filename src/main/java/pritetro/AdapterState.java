package pritetro;

import android.os.Looper;

/**
 * Whether the SIM adapter list has been fetched. This app fetches none, so the fetch counts as
 * done from the start.
 */
public class AdapterState {
    /**
     * Volatile so a thread waiting in check sees a change made by another thread.
     */
    public static volatile boolean adapterFetchDone = true;

    private AdapterState() {
    }

    /**
     * Returns true when asking isAdapter() again may give a new answer: no adapter was reported
     * and the fetch finished while waiting for it here (at most 8 s, never on the main thread).
     */
    public static boolean check(boolean adapter) {
        if (adapter || adapterFetchDone) {
            return false;
        }
        int retryTimes = 8;
        // Polls once a second, at most 8 times; on the main thread it never sleeps and returns the
        // current state at once.
        while (!adapterFetchDone && retryTimes-- > 0 && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return adapterFetchDone;
    }
}
