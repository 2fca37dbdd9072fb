/*
 * Tests ApiHelper against a JDK HttpServer on a free local port. Each test sets the status and
 * body the server will return, runs one fetch through ApiServiceFactory and waits for either
 * callback. The server also answers token requests with a fresh token and can fail one call as
 * token-expired, recording the access_token header of the call it finally serves, so the retry
 * path can be checked. The base URL reaches the app through the biying.api.url system property,
 * which is set before each test and cleared after it.
 */
package com.albemex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albemex.base.bean.user.UserWrap;
import com.albemex.base.event.OtherDeviceLoginEvent;
import com.albemex.base.http.ApiHelper;
import com.albemex.base.http.HttpError;
import com.albemex.base.http.factory.ApiServiceFactory;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.http.GET;

/** How ApiHelper judges a reply of the backend (a canned JSON server on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ApiHelperTest {
    /**
     * A single GET is enough, because the tests vary only the reply and always parse it as
     * UserWrap.
     */
    interface LoginApi {
        @GET("/byjy/user/loginByPwd")
        Observable<UserWrap> login();
    }

    private HttpServer server;
    private int status;
    private String body;
    /** When set, the first request that is not for a token gets a token-expired reply. */
    private boolean tokenExpiredOnce;
    private String tokenSent;
    private OtherDeviceLoginEvent otherDeviceLogin;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply = body;
            // Token requests always succeed and never touch tokenExpiredOnce, so a retry after
            // expiry can get its fresh token.
            if (exchange.getRequestURI().getPath().startsWith("/auth/api/getToken")) {
                reply = "{\"infoMap\":{\"flag\":\"1\",\"access_token\":\"fresh\"}}";
            } else if (tokenExpiredOnce) {
                // Cleared at once, so the repeated request is served the normal body.
                tokenExpiredOnce = false;
                reply = "{\"infoMap\":{\"flag\":\"0\",\"need_refresh_token\":1}}";
            } else {
                // Recorded only for requests that get the normal body, so after a retry it holds
                // the header of the repeated call.
                tokenSent = exchange.getRequestHeaders().getFirst("access_token");
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The status comes from the test, so a 500 is still sent with the body and its real
            // length.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("biying.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("biying.api.url");
    }

    @Subscribe
    public void onEvent(OtherDeviceLoginEvent event) {
        otherDeviceLogin = event;
    }

    /**
     * Sets the reply and starts the fetch, then alternates a 10 ms sleep with draining the main
     * looper, where the callbacks arrive. It does this for up to 1000 rounds (about ten seconds)
     * and returns null if neither callback came.
     */
    private Object fetch(int status, String body) throws InterruptedException {
        this.status = status;
        this.body = body;
        AtomicReference<Object> outcome = new AtomicReference<>();
        new ApiHelper.Builder().build().fetch(ApiServiceFactory.create(LoginApi.class).login(), "",
                new ApiHelper.OnFetchListener<UserWrap>() {
                    @Override
                    public void onSuccess(UserWrap wrap) {
                        outcome.set(wrap);
                    }

                    @Override
                    public void onError(HttpError error) {
                        outcome.set(error);
                    }
                });
        for (int i = 0; i < 1000 && outcome.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.get();
    }

    @Test
    public void flagOneReachesOnSuccessWithTheData() throws Exception {
        UserWrap wrap = (UserWrap) fetch(200, "{\"infoMap\":{\"flag\":\"1\"},\"data\":{\"userId\":\"42\",\"nickName\":\"Ann\"}}");
        assertEquals("42", wrap.getData().getUserId());
        assertEquals("Ann", wrap.getData().getNickName());
    }

    @Test
    public void flagZeroReachesOnErrorWithTheReason() throws Exception {
        HttpError error = (HttpError) fetch(200, "{\"infoMap\":{\"flag\":\"0\",\"reason\":\"密码错误\"}}");
        assertEquals("密码错误", error.getErrorMessage());
    }

    @Test
    public void httpFailureGivesTheNetworkMessage() throws Exception {
        // A non-2xx status gives the generic network message rather than the body text.
        HttpError error = (HttpError) fetch(500, "oops");
        assertEquals("网络异常，请稍后重试", error.getErrorMessage());
    }

    @Test
    public void aTokenExpiredReplyIsAskedAgainWithAFreshTokenAndThatReplyArrives() throws Exception {
        // The first login call gets need_refresh_token, so the helper must fetch a token and
        // repeat the call.
        tokenExpiredOnce = true;
        Object outcome = fetch(200, "{\"infoMap\":{\"flag\":\"1\"},\"data\":{\"userId\":\"42\"}}");
        assertTrue(outcome instanceof UserWrap);
        assertEquals("42", ((UserWrap) outcome).getData().getUserId());
        assertEquals("fresh", tokenSent);
    }

    @Test
    public void loginOutPostsOtherDeviceLoginEvent() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // A reply with loginOut and flag 1 still reaches onSuccess; the event is posted
            // alongside.
            assertTrue(fetch(200, "{\"infoMap\":{\"flag\":\"1\",\"loginOut\":true}}") instanceof UserWrap);
            assertTrue(otherDeviceLogin != null);
        } finally {
            // Unregistering in finally keeps this test instance off the default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}
