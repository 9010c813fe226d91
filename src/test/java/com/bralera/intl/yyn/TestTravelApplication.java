package com.bralera.intl.yyn;

import com.bralera.intl.yyn.system.TravelApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests host it (robolectric.properties): TravelApplication, and after each test the
 * main looper runs until the server has had no request for a while. The answers to a test's requests,
 * and to the asks of earlier screens still listening for a sign-in, then land in that test, and not in
 * the next test's start, before its app exists.
 */
public class TestTravelApplication extends TravelApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The result of the wait is ignored. A server that never goes quiet lets the next test start
     * after about 5 s.
     */
    @Override
    public void afterTest(Method method) {
        try {
            TestServer.await(TestServer.quiet());
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the runner still sees it.
            Thread.currentThread().interrupt();
        }
    }
}
