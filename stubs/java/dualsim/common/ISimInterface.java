// Stand-in for the Tencent dual-SIM SDK's callback interfaces; written from the app's calls, not the
// vendor's code.
package dualsim.common;

public interface ISimInterface {

    interface CheckOrderCallback {
        void onFinish(OrderCheckResult result);
    }

    interface PhoneNumberCallback {
        void onFinish(PhoneGetResult result);
    }
}
