/*
 * Checks a SIM's order status for a phone number or IMSI. The answer comes from a time-limited
 * cache in SimOrderPrefs when possible, otherwise from RemoteOrderChecker, whose result is written
 * back as the new cache. checkOrderAuto and checkOrder both run on TaskExecutor and gather an IMSI
 * from DualSimManager; checkOrderAuto may also fetch the number through NetPhoneObtainer. Both
 * then call doCheck, which holds the class lock, and pass its result to the callback. A refused
 * submit reports -10004 on the caller's thread.
 */
package pritetro;

import android.content.Context;
import android.text.TextUtils;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;
import dualsim.common.PhoneGetResult;

public class SimOrderChecker {

    /**
     * Holds the class lock for the whole check, so concurrent callers do the cache read, remote
     * call and cache write one at a time. It needs a number or an IMSI, else it returns -10006,
     * and any exception becomes -10004.
     */
    private static OrderCheckResult doCheck(String phoneNumber, boolean isAutoCheck, String imsi, String scene, String channel) {
        synchronized (SimOrderChecker.class) {
            OrderCheckResult result = null;
            try {
                if (!TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(imsi)) {

                    if (SimOrderPrefs.getInstance().isCacheEnabled()) {
                        // 读缓存
                        long cacheInterval = SimOrderPrefs.getInstance().getCacheInterval();
                        // 如果缓存设置不存在，用默认配置
                        if (cacheInterval == -1) {
                            cacheInterval = SimOrderPrefs.getInstance().getDefaultInterval();
                        }
                        String cache = SimOrderPrefs.getInstance().getCachedNumber();
                        DebugLog.log("SimOrder", "[doCheck] interval:" + cacheInterval + ", phoneNumber:" + phoneNumber + "," + "imsi:" + imsi + ",cache:" + cache);
                        // The key compared is the number when one is given, else the IMSI, and the
                        // stored check time must fall within cacheInterval seconds. Example: empty
                        // number, IMSI equal to the cached key, interval 600 and a check 5 minutes
                        // old give a hit.
                        if (((!TextUtils.isEmpty(phoneNumber) && phoneNumber.equals(cache))
                                || (TextUtils.isEmpty(phoneNumber) && imsi != null && imsi.equals(cache)))
                                && (System.currentTimeMillis() - SimOrderPrefs.getInstance().getCacheTime() < cacheInterval * 1000)) {

                            // -1 means no usable record. A code of 0 with a kingCard value other
                            // than -1 gives a cached success with source 3, and a nonzero code
                            // gives -10007 only when shouldReportError counts it. Every other case
                            // leaves result null and falls through to the remote check.
                            int errCode = SimOrderPrefs.getInstance().getCachedErrorCode();
                            if (errCode != -1) {
                                if (errCode == 0) {

                                    int kingCard = SimOrderPrefs.getInstance().getCachedKingCard();
                                    if (kingCard != -1) {
                                        result = new OrderCheckResult(0, kingCard == 1, 3, cache);
                                    }

                                } else {
                                    if (shouldReportError(errCode)) {
                                        result = new OrderCheckResult(-10007, errCode);
                                    }
                                }
                            }
                        }
                    } // 先读取缓存【结束】
                    // The remote result is cached whether it succeeded or failed, keyed by the
                    // number or, if that is empty, the IMSI.
                    if (result == null) {
                        result = new RemoteOrderChecker().check(phoneNumber, isAutoCheck, imsi, scene, channel);

                        // 错误码
                        SimOrderPrefs.getInstance().setLastErrorCode(result.errCode);
                        // 是否是王卡
                        SimOrderPrefs.getInstance().setKingCard(result.isKingCard ? 1 : 0);
                        // 检测时间
                        SimOrderPrefs.getInstance().setCheckTime(System.currentTimeMillis());
                        // 检测的号码
                        SimOrderPrefs.getInstance().setCheckedNumber(TextUtils.isEmpty(phoneNumber) ? imsi : phoneNumber);
                    }
                } else {
                    result = new OrderCheckResult(-10006);
                }
            } catch (Exception e) {
                result = new OrderCheckResult(-10004);
            }
            return result;
        }
    }

    /**
     * Order status null or "1" tries the network number first and falls back to the adapter IMSI.
     * Any other status prefers the adapter IMSI and fetches the number only when no adapter is
     * available. Exceptions while gathering are swallowed, so doCheck still runs with whatever was
     * found.
     */
    public static void checkOrderAuto(Context ctx, String scene, String channel, final ISimInterface.CheckOrderCallback callback) {

        if (!TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Context local = ctx;
                //尝试获取号码
                String imsi = null;
                String checkingPhoneNumber = null;
                try {
                    String orderStatus = SimOrderPrefs.getInstance().getOrderStatus();
                    if (orderStatus == null || "1".equals(orderStatus)) {
                        if (SimSupportUtil.isSupported()) {
                            PhoneGetResult result = new NetPhoneObtainer().obtainPhoneNumber();
                            if (result.getErrorCode() == 0) {
                                checkingPhoneNumber = result.getPhoneNumber();
                            }
                        }
                        if (TextUtils.isEmpty(checkingPhoneNumber)) {
                            boolean adapter = DualSimManager.getSinglgInstance().isAdapter();

                            // When isAdapter is false and AdapterState.check(false) returns true,
                            // isAdapter is queried again.
                            if (!adapter && AdapterState.check(adapter)) {
                                adapter = DualSimManager.getSinglgInstance().isAdapter();
                            }

                            if (adapter) {
                                int simID = DualSimManager.getSinglgInstance().getActiveDataTrafficSimID(local);
                                imsi = DualSimManager.getSinglgInstance().getIMSI(simID, local);
                            }
                        }

                        // A leading "86" is stripped from numbers longer than two characters, e.g.
                        // "86123456789" becomes "123456789"; only this branch does so.
                        if (checkingPhoneNumber != null && checkingPhoneNumber.length() > 2 && checkingPhoneNumber.startsWith("86")) {
                            checkingPhoneNumber = checkingPhoneNumber.substring(2);
                        }
                    } else {
                        // 先用适配器读取 imsi，不可用时再联网取号
                        boolean adapter = DualSimManager.getSinglgInstance().isAdapter();

                        if (!adapter && AdapterState.check(adapter)) {
                            adapter = DualSimManager.getSinglgInstance().isAdapter();
                        }

                        if (adapter) {
                            int simID = DualSimManager.getSinglgInstance().getActiveDataTrafficSimID(local);

                            imsi = DualSimManager.getSinglgInstance().getIMSI(simID, local);
                        } else if (SimSupportUtil.isSupported()) {
                            PhoneGetResult result = new NetPhoneObtainer().obtainPhoneNumber();

                            if (result.getErrorCode() == 0) {
                                checkingPhoneNumber = result.getPhoneNumber();
                            }
                        }
                    }
                } catch (Exception ex) {
                }

                LogUtil2.error("SimOrder", "checkOrder, imsi:" + imsi + ",checkingPhoneNumber:" + checkingPhoneNumber);

                // Number and IMSI may both be null here, in which case doCheck returns -10006.
                OrderCheckResult checkResult = doCheck(checkingPhoneNumber, true, imsi, scene, channel);

                if (callback != null)
                    callback.onFinish(checkResult);
            }
        }, "checkOrderAuto")) {
            if (callback != null)
                callback.onFinish(new OrderCheckResult(-10004));
        }
    }

    /**
     * Checks a caller-supplied number with isAutoCheck false, reading the adapter IMSI only as an
     * extra key. The number reaches doCheck unchanged, with no "86" stripping.
     */
    public static void checkOrder(Context ctx, final String phoneNumber, String scene, String channel, final ISimInterface.CheckOrderCallback callback) {

        if (!TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Context local = ctx;
                //尝试获取号码
                String imsi = null;

                boolean adapter = DualSimManager.getSinglgInstance().isAdapter();
                try {
                    if (!adapter && AdapterState.check(adapter)) {
                        adapter = DualSimManager.getSinglgInstance().isAdapter();
                    }

                    if (adapter) {
                        int simID = DualSimManager.getSinglgInstance().getActiveDataTrafficSimID(local);

                        imsi = DualSimManager.getSinglgInstance().getIMSI(simID, local);

                        LogUtil2.error("SimOrder", "checkOrder, simID:" + simID + ", imsi:" + imsi + ",checkingPhoneNumber:" + phoneNumber);

                    }


                } catch (Exception ex) {
                }


                OrderCheckResult checkResult = doCheck(phoneNumber, false, imsi, scene, channel);
                if (callback != null)
                    callback.onFinish(checkResult);
            }
        }, "checkOrder")) {
            if (callback != null)
                callback.onFinish(new OrderCheckResult(-10004));
        }
    }

    /**
     * Uses the same filter format as NetPhoneObtainer but a different preference: "off" counts
     * nothing, a '#'-separated list excludes its codes, and an empty filter excludes -10001,
     * -10002 and 0. -1 needs no guard, since doCheck never passes it.
     */
    private static boolean shouldReportError(int errorCode) {
        String whiteList = SimOrderPrefs.getInstance().getReportErrorFilter();
        if (!TextUtils.isEmpty(whiteList) && "off".equals(whiteList)) {
            return false;
        }
        if (!TextUtils.isEmpty(whiteList)) {
            String[] arr = whiteList.split("#");

            if (arr != null && arr.length > 0) {
                // A non-numeric entry throws and stops the scan, and the method returns true.
                try {
                    for (String str : arr) {

                        int codeToFilter = Integer.parseInt(str);

                        if (codeToFilter == errorCode) {
                            return false;

                        }

                    }
                } catch (Exception e) {
                }

            }

        } else {
            //默认不上报 -10001, -10002, 0 的错误
            if (errorCode == -10001 || errorCode == -10002 || errorCode == 0) {
                return false;
            }
        }
        return true;
    }
}
