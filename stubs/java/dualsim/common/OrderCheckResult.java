// Stand-in for the Tencent dual-SIM SDK's order check result; written from the app's calls, not the
// vendor's code. errCode 0 is success; isKingCard is true only when a successful check said so.
package dualsim.common;

public class OrderCheckResult {

    public int errCode;

    /** Detail code of a failure (for example a replayed cached error), 0 when none. */
    public int subErrCode;

    public boolean isKingCard;

    /** Where the answer came from (for example 3: the local cache), 0 when unknown. */
    public int source;

    public String phoneNumber;

    public OrderCheckResult(int errCode) {
        this.errCode = errCode;
    }

    public OrderCheckResult(int errCode, int subErrCode) {
        this.errCode = errCode;
        this.subErrCode = subErrCode;
    }

    public OrderCheckResult(int errCode, boolean isKingCard, int source, String phoneNumber) {
        this.errCode = errCode;
        this.isKingCard = isKingCard;
        this.source = source;
        this.phoneNumber = phoneNumber;
    }
}
