// Stand-in for the Tencent dual-SIM SDK's phone number result; written from the app's calls, not the
// vendor's code. errorCode 0 is success and then phoneNumber holds the number.
package dualsim.common;

public class PhoneGetResult {

    private final int errorCode;

    private final int subErrorCode;

    private final String phoneNumber;

    /** Where the number came from (for example 1: the local cache), 0 when unknown. */
    private final int source;

    public PhoneGetResult(int errorCode) {
        this(errorCode, 0);
    }

    public PhoneGetResult(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.phoneNumber = null;
        this.source = 0;
    }

    public PhoneGetResult(int errorCode, String phoneNumber, int source) {
        this.errorCode = errorCode;
        this.subErrorCode = 0;
        this.phoneNumber = phoneNumber;
        this.source = source;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
