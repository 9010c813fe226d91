// Stand-in for the dual-SIM SDK's remote order check, written for this app from its caller; not
// the vendor's code. The check is answered by the vendor's server, which this app does not reach,
// so every check fails with -10004.
package pritetro;

import dualsim.common.OrderCheckResult;

public class RemoteOrderChecker {
    /**
     * The arguments are ignored; every call gets the same failing result.
     */
    public OrderCheckResult check(String phoneNumber, boolean isAutoCheck, String imsi, String scene, String channel) {
        return new OrderCheckResult(-10004);
    }
}
