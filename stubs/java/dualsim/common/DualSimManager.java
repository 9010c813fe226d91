// Stand-in for the Tencent dual-SIM (King Card) SDK's DualSimManager; written from the app's calls,
// not the vendor's code. There is no SIM adapter here: no IMSI, no phone number, and an order check
// reports "not a King Card" unless a test sets DualSimManager.kingCard.
package dualsim.common;

import android.content.Context;

public class DualSimManager {

    /** Error code of an order check that found neither a phone number nor an IMSI. */
    public static final int ERROR_NO_NUMBER = -10006;

    private static final DualSimManager INSTANCE = new DualSimManager();

    /** Set by a test for a SIM on the King Card data plan: order checks then report one (source 0). */
    public static volatile boolean kingCard;

    public static DualSimManager getSinglgInstance() {
        return INSTANCE;
    }

    public boolean isAdapter() {
        return false;
    }

    /** -1: no active data SIM is known. */
    public int getActiveDataTrafficSimID(Context context) {
        return -1;
    }

    public String getIMSI(int simId, Context context) {
        return null;
    }

    /**
     * Reports at once, on the calling thread, a failed check that is not a King Card, or a King
     * Card when a test set {@link #kingCard}.
     */
    public void checkOrderAuto(Context context, String channel, String key, ISimInterface.CheckOrderCallback callback) {
        if (callback != null) {
            callback.onFinish(kingCard ? new OrderCheckResult(0, true, 0, null) : new OrderCheckResult(ERROR_NO_NUMBER));
        }
    }
}
