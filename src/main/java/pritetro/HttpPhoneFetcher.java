// Stand-in for the dual-SIM SDK's phone number fetch over HTTP, written for this app from its
// caller; not the vendor's code. The carrier service it asks is not reachable from this app, so
// every fetch fails with -20009 (not supported).
package pritetro;

import dualsim.common.PhoneGetResult;

public class HttpPhoneFetcher {
    /**
     * Never reaches the network; every call returns the same error code.
     */
    public PhoneGetResult fetch() {
        return new PhoneGetResult(-20009);
    }
}
