/*
 * Gets the phone number for the active data SIM with a network fetch, guarded by carrier and
 * IMSI-prefix blocking and by a cache kept in SimOrderPrefs. obtainPhoneNumber waits briefly for
 * the adapter fetch and reads the IMSI when the adapter is available. It then uses the cached
 * IMSI, result code, number and fetch time to decide whether to return the cached number, return a
 * throttled -20012, or fetch again through HttpPhoneFetcher or SharkPhoneFetcher. Each real fetch
 * rewrites the cache record. fetchPhoneNumber runs the same path on TaskExecutor and reports
 * through a callback.
 */
package pritetro;

import android.os.Looper;
import android.text.TextUtils;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;
import dualsim.common.PhoneGetResult;

import tmsdk.common.TMDUALSDKContext;

public class NetPhoneObtainer {

    /**
     * Decides whether a cached error code should hold off a new fetch; -1 never does. The filter
     * is "off" (nothing counts), a '#'-separated list of codes to exclude, or empty, which
     * excludes -20006 and -20005. Example: filter "-20003#-20004" gives false for -20004 and true
     * for -20007.
     */
    private boolean shouldReportError(int errorCode) {
        if (errorCode == -1) {
            return false;
        }
        String whiteList = SimOrderPrefs.getInstance().getRetryErrorFilter();
        if (!TextUtils.isEmpty(whiteList) && "off".equals(whiteList)) {
            return false;
        }
        if (!TextUtils.isEmpty(whiteList)) {

            String[] arr = whiteList.split("#");

            if (arr != null && arr.length > 0) {
                // A non-numeric entry throws and ends the scan, so codes after it are not matched
                // and the method returns true.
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
            //默认不上报 -20006, -20005 的错误
            if (errorCode == -20006 || errorCode == -20005) {
                return false;
            }
        }
        return true;
    }

    // 在非主线程上最多等待 8 秒，直到适配器拉取完成
    private void waitForAdapter() {
        int retryTimes = 8;

        // Stops when the adapter fetch is done, after eight one-second sleeps, or at once on the
        // main thread, which is never put to sleep here. The done flag is tested before retryTimes
        // is decremented, so a finished fetch costs no sleep.
        while (!AdapterState.adapterFetchDone && retryTimes-- > 0 && Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {

            try {
                Thread.sleep(1000);
                LogUtil2.info("NetPhoneObtainer", "checkAdapterFetchDone() -- adapter not fetch done, wait...");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public PhoneGetResult obtainPhoneNumber() {
        try {
            waitForAdapter();

            String blockImsiPrefix = SimOrderPrefs.getInstance().getBlockedPrefixes();
            boolean openSelfAdapter = true;
            // The exact value "#off" skips IMSI reading, so imsi stays null and the cache logic
            // takes its no-IMSI branch.
            if (blockImsiPrefix != null && "#off".equals(blockImsiPrefix)) {
                openSelfAdapter = false;
            }

            String imsi = null;

            //获取Imsi
            if (openSelfAdapter) {
                if (AdapterState.adapterFetchDone && DualSimManager.getSinglgInstance().isAdapter()) {

                    int simId = DualSimManager.getSinglgInstance().getActiveDataTrafficSimID(TMDUALSDKContext.getApplicaionContext());
                    imsi = DualSimManager.getSinglgInstance().getIMSI(simId, TMDUALSDKContext.getApplicaionContext());

                    int carry = ImsiUtil.getCarrierType(imsi);

                    // Carrier types 0 and 2 from ImsiUtil return -20011 with no fetch and no cache
                    // update.
                    if (carry == 0 || carry == 2) {
                        //不让联网取号
                        return new PhoneGetResult(-20011);
                    }
                    if (blockImsiPrefix != null && !TextUtils.isEmpty(imsi)) {
                        // In every other case the preference is a comma-separated prefix list, and
                        // an IMSI that starts with any entry also returns -20011.
                        String[] arr = blockImsiPrefix.split(",");
                        if (arr != null && arr.length > 0) {

                            for (String str : arr) {
                                if (imsi.startsWith(str)) {
                                    //不让联网取号
                                    return new PhoneGetResult(-20011);
                                }
                            }
                        }
                    }
                }
            }


            long now = System.currentTimeMillis();

            // All windows below are in seconds, hence * 1000. Without a valid cache, control goes
            // straight to a network fetch.
            if (SimOrderPrefs.getInstance().isCacheValid()) {
                String cacheImsi = SimOrderPrefs.getInstance().getCachedImsi();
                long lastFetchTime = SimOrderPrefs.getInstance().getCacheFetchTime();
                int lastResultCode = SimOrderPrefs.getInstance().getCachedSource();
                String cachePhoneNumber = SimOrderPrefs.getInstance().getCachedPhoneNumber();

                if (imsi != null) {
                    // A changed IMSI skips the per-IMSI checks and reaches only the fixed-window
                    // check below.
                    if (cacheImsi == null || !cacheImsi.equals(imsi)) {
                        //1.imsi变化，重新请求联网
                    } else {
                        //2.imsi未变，检查缓存号码是否仍有效
                        if (!TextUtils.isEmpty(cachePhoneNumber)) {
                            // The lifetime is the override, or the default when the override is
                            // -1. Example: valid 3600 and a fetch 10 minutes ago return the cached
                            // number with source flag 1.
                            long valid = SimOrderPrefs.getInstance().getCacheTimeOverride();
                            if (valid == -1) {
                                valid = SimOrderPrefs.getInstance().getRetryDefault();
                            }
                            if (now - lastFetchTime < valid * 1000) {
                                LogUtil2.info("NetPhoneObtainer", " === get phone number from cache..");
                                return new PhoneGetResult(0, cachePhoneNumber, 1);
                            }
                        }

                        //号码为空或取号出错
                        if ((lastResultCode == 0 && TextUtils.isEmpty(cachePhoneNumber)) ||
                                (lastResultCode != 0 && shouldReportError(lastResultCode))) {
                            long retry2 = SimOrderPrefs.getInstance().getRetryTimeOverride();
                            if (retry2 == -1) {
                                retry2 = SimOrderPrefs.getInstance().getRetryDefault2();
                            }
                            if (now - lastFetchTime < retry2 * 1000) {
                                return new PhoneGetResult(-20012, 0);
                            }
                        }
                    }
                } else {
                    //1. imsi为空，且之前取号成功
                    if (lastResultCode == 0 && !TextUtils.isEmpty(cachePhoneNumber)) {
                        // With no IMSI to compare, the cached number is trusted for the
                        // adapter-cache window instead of the normal lifetime.
                        long adpcache = SimOrderPrefs.getInstance().getAdapterCacheOverride();
                        if (adpcache == -1) {
                            adpcache = SimOrderPrefs.getInstance().getAdapterCacheDefault();
                        }
                        if (now - lastFetchTime < adpcache * 1000) {
                            LogUtil2.info("NetPhoneObtainer", " === Not Adapter get phone number from cache..");
                            return new PhoneGetResult(0, cachePhoneNumber, 1);
                        }
                    }
                    // 2. 之前取号为空或出错，且仍在重试间隔内
                    if ((lastResultCode == 0 && TextUtils.isEmpty(cachePhoneNumber)) ||
                            (lastResultCode != 0 && shouldReportError(lastResultCode))) {
                        long retry2 = SimOrderPrefs.getInstance().getRetryTimeOverride();

                        if (retry2 == -1) {
                            retry2 = SimOrderPrefs.getInstance().getRetryDefault2();
                        }
                        if (now - lastFetchTime < retry2 * 1000) {
                            return new PhoneGetResult(-20012, lastResultCode);
                        }
                    }

                }

                // 3. 以上条件都不满足时，按总取号时间约束判断

                long allowTime = SimOrderPrefs.getInstance().getFixedCache();

                // -1 disables this last gate. Inside the window the cache is returned whether it
                // holds a success or an error. Example: allowTime 60 and a fetch 30 s ago return
                // the cache.
                if (allowTime != -1) {
                    if (now - lastFetchTime < allowTime * 1000) {
                        //获取到了上次数据，并直接返回
                        if (lastResultCode == 0 && !TextUtils.isEmpty(cachePhoneNumber)) {
                            return new PhoneGetResult(0, cachePhoneNumber, 1);
                        } else {
                            return new PhoneGetResult(-20012, lastResultCode);
                        }
                    }
                }
            }
            // 当前取号逻辑

            PhoneGetResult pr = null;

            // Fetch API 0 selects HTTP; any other value selects the Shark fetcher.
            if (SimOrderPrefs.getInstance().getFetchApi() == 0) {

                DebugLog.log("NetPhoneObtainer", "use http api");
                pr = new HttpPhoneFetcher().fetch();
            } else {
                DebugLog.log("NetPhoneObtainer", "use shark api");
                pr = new SharkPhoneFetcher().fetch();
            }

            LogUtil2.info("NetPhoneObtainer", " === get phone number now!");

            // The new result, error code and possibly null IMSI included, replaces the whole cache
            // record that the next call checks against.
            SimOrderPrefs.getInstance().setLastFetchTime(System.currentTimeMillis());
            SimOrderPrefs.getInstance().setLastResultCode(pr.getErrorCode());
            SimOrderPrefs.getInstance().setFetchedNumber(pr.getPhoneNumber());
            SimOrderPrefs.getInstance().setCachedImsi(imsi);

            return pr;
        } catch (Throwable tr) {
        }

        // Reached only when something above threw; every such failure maps to -20001.
        return new PhoneGetResult(-20001);
    }


    /**
     * Runs obtainPhoneNumber on TaskExecutor and delivers its result on that worker, or -20009
     * when SimSupportUtil reports no support. A refused submit gives -20001 on the caller's
     * thread, and a null callback means no work is done.
     */
    public void fetchPhoneNumber(final ISimInterface.PhoneNumberCallback callback) {

        if (!TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (!SimSupportUtil.isSupported()) {
                        callback.onFinish(new PhoneGetResult(-20009));
                    } else {
                        callback.onFinish(obtainPhoneNumber());
                    }
                }

            }
        }, "fetchPhoneNumber")) {
            if (callback != null) {
                callback.onFinish(new PhoneGetResult(-20001));
            }
        }
    }

}
