package pritetro;

/**
 * Whether this device can fetch its phone number over the network. The fetch needs the SDK's
 * service, which this app does not carry, so it never can.
 */
public class SimSupportUtil {
    private SimSupportUtil() {
    }

    public static boolean isSupported() {
        // Constant false; no property of the device is checked.
        return false;
    }
}
