/*
 * Runs the app's Retrofit services against the stub server, after starting the app as for a user
 * who has accepted the privacy policy. The tests check the start page, the encrypted sign-up round
 * trip, a refused sign-up code, and the log-out that follows a token-invalid answer. Most calls
 * run synchronously with execute(). Only the last test waits on the main looper, because its
 * answer arrives there. The server is shared by the whole run, so its request list also holds
 * earlier tests' requests.
 */
package com.bralera.intl.yyn.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bralera.intl.yyn.TestServer;
import com.bralera.intl.yyn.manager.StarterManager;
import com.bralera.intl.yyn.manager.login.LoginManager;
import com.bralera.intl.yyn.model.user.TravelUserResp;
import com.bralera.intl.yyn.network.api.TravelService;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.network.model.SignUpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkServicesTest {

    /** What TravelApplication starts for a user who has accepted the privacy policy. */
    @Before
    public void startApp() {
        // connect must come first. It binds utilcode to this test's application and marks the
        // network validated, so that StarterManager's start and every call that follows reach the
        // stub server.
        TestServer.connect();
        StarterManager.INSTANCE.start(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startPageComesFromTheServer() throws Exception {
        Response<PageStart> response = NetworkServices.getApiService().fetchStartPage("official").execute();

        assertEquals(0, response.body().getCode());
        PageStart.PageStartData data = response.body().getData();
        assertEquals("1", data.getPrivacyPolicy().getVersionInfo());
        assertFalse(data.getBanner().isEmpty());
    }

    @Test
    public void encryptedSignUpIsReadByTheServerAndItsAnswerByTheApp() throws Exception {
        TravelService service = NetworkServices.getGuideService();
        String email = "walker@example.com";

        assertEquals(0, service.getSignUpCode(email, "").execute().body().getCode());
        // the last code request (an earlier test's screen may still be asking for its page)
        List<String> requests = TestServer.get().requests();
        // reduce keeps the later of each pair, which leaves the last matching request. If there is
        // no match, orElse yields the whole list as text, so the failing assertion shows what was
        // actually sent.
        String codeRequest = requests.stream().filter(request -> request.contains("/getSignUpCode?"))
                .reduce((earlier, later) -> later).orElse(requests.toString());
        assertTrue(codeRequest, codeRequest.startsWith("GET /mid-api/auth/captcha/getSignUpCode?"));
        // The query must not hold the address in clear; finding "walker" in it would mean the
        // e-mail left unencrypted.
        assertFalse("the e-mail travels encrypted", codeRequest.contains("walker"));

        String code = TestServer.get().codeFor(email);
        Response<TravelUserResp> signUp = service.signUp(new SignUpRequest(email, "", code, "secret123")).execute();

        // The en-key header marks the answer as encrypted. Reading the same e-mail back from the
        // body then shows that the app decrypted it.
        assertNotNull("the answer came encrypted", signUp.headers().get("en-key"));
        assertEquals(0, signUp.body().getCode());
        assertEquals(email, signUp.body().getData().getEmail());
    }

    @Test
    public void wrongSignUpCodeIsRefused() throws Exception {
        TravelService service = NetworkServices.getGuideService();
        service.getSignUpCode("guess@example.com", "").execute();

        TravelUserResp answer = service.signUp(new SignUpRequest("guess@example.com", "", "000000x", "secret123")).execute().body();

        assertEquals(-1, answer.getCode());
    }

    @Test
    public void tokenInvalidAnswerLogsTheUserOut() throws Exception {
        TravelService service = NetworkServices.getGuideService();
        String email = "stale@example.com";
        service.getSignUpCode(email, "").execute();
        TravelUserResp signUp = service.signUp(
                new SignUpRequest(email, "", TestServer.get().codeFor(email), "secret123")).execute().body();
        LoginManager.getInstance().onLoginSuccess(signUp.getData(), "EMAIL");
        assertTrue(LoginManager.getInstance().isLoggedIn());

        TestServer.get().endSessions();
        LoginManager.getInstance().refreshToken();

        // The log-out lands on the main thread after OkHttp answers. await idles the looper for up
        // to 200 rounds of 25 ms, about 5 s, until no user is logged in.
        assertTrue("logged out after errorcode 20002", TestServer.await(() -> !LoginManager.getInstance().isLoggedIn()));
    }
}
