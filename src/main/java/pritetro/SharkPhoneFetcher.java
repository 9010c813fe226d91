// Stand-in for the dual-SIM SDK's phone number fetch over its shark channel, written for this app
// from its caller; not the vendor's code. The channel is not part of this app, so every fetch
// fails with -20009 (not supported).
package pritetro;

import dualsim.common.PhoneGetResult;

public class SharkPhoneFetcher {
    /**
     * Takes no input and always returns the same not-supported code.
     */
    public PhoneGetResult fetch() {
        return new PhoneGetResult(-20009);
    }
}
