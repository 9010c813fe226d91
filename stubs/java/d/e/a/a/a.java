// Stand-in for the analytics (Beacon-like) SDK entry point the translator SDK initialises; not the
// vendor's code. There is no analytics service here, so set-up calls are recorded and nothing is sent.
package d.e.a.a;

import android.content.Context;

public final class a {
    private static Context context;
    private static String appKey;
    private static String channel;

    private a() {
    }

    /** Initialise with the application context. */
    public static void a(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** Logging switches (debug log, upload log); nothing is logged by this stand-in. */
    public static void a(boolean logEnabled, boolean uploadLogEnabled) {
    }

    /** The application key. */
    public static void a(String key) {
        appKey = key;
    }

    /** The channel / app id. */
    public static void b(String id) {
        channel = id;
    }
}
