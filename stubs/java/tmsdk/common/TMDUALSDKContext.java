// Stand-in for the Tencent dual-SIM SDK's context holder; written from the app's calls, not the
// vendor's code. The SDK is never initialised here, so there is no context.
package tmsdk.common;

import android.content.Context;

public final class TMDUALSDKContext {

    private TMDUALSDKContext() {
    }

    public static Context getApplicaionContext() {
        return null;
    }
}
