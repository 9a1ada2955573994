/*
 * Drives the request classes end to end against a BackendServer started on a free port. Its URL
 * reaches Api through a system property set before any test runs. Each request is built with an
 * Outcome as its callback, and Outcome.await pumps the Robolectric main looper until that callback
 * fires, so asynchronous answers can be checked in sequence. Tests that need a session log in
 * first and store the returned user in AppPreferences. The per-test setup clears the login, so
 * each test begins logged out.
 */
package es.brararex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.NewConfigItem;
import es.brararex.api.requests.app.LoginRequest;
import es.brararex.api.requests.app.LogoutRequest;
import es.brararex.api.requests.app.SetWidgetConfigRequest;
import es.brararex.api.requests.app.ShopWidgetRequest;
import es.brararex.api.requests.app.UserRequest;
import es.brararex.api.requests.home.ModuleBannerRequest;
import es.brararex.api.requests.home.ModuleGlobalPositionRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.home.model.banner.BannerDetail;
import es.brararex.home.model.globalposition.GlobalPositionDetail;
import es.brararex.shopwidget.model.WidgetConfig;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.beans.UserinfoBean;
import retrofit2.Response;

/**
 * The request classes against the backend stand-in, started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

    /**
     * Shared by every test in the class: it is created once in startBackend and stopped once in
     * stopBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the server take any free port, so the real address must be read back through
        // getUrl rather than assumed.
        backend = BackendServer.start(0);
        // This is set before any request object is built, so every request in the class targets
        // the in-process server.
        System.setProperty(Api.BASE_URL_PROPERTY, backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        // The property is cleared before the server stops, so no later reader of it gets the
        // address of a closed server.
        System.clearProperty(Api.BASE_URL_PROPERTY);
        backend.stop();
    }

    @Before
    public void loggedOut() {
        // initializeInstance has to run before getInstance; clearLogin(true) then drops any
        // session an earlier test stored.
        AppPreferences.initializeInstance(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance().clearLogin(true);
    }

    @Test
    public void loginByCardGivesTokenThatUserAndLogoutNeed() {
        Outcome<UserBean> login = new Outcome<>();
        // The request is sent from its constructor, and its result arrives only through the
        // Outcome callback.
        new LoginRequest(0, "000000007", "Viajes2022", login);
        UserBean user = login.await().body;
        assertEquals("000000007", user.getUserinfoBean().getTcNumber());
        // Storing the user is what isLogged reports on, and it is the session that UserRequest and
        // LogoutRequest run under next.
        AppPreferences.getInstance().setUserBean(user);
        assertTrue(AppPreferences.getInstance().isLogged());

        Outcome<UserinfoBean> info = new Outcome<>();
        new UserRequest(info);
        // After await returns, the fields are already filled, so the next line reads info.body
        // directly.
        assertEquals("12450", info.await().body.getNumPoints());
        assertEquals("LUCÍA", info.body.getName());

        Outcome<Void> logout = new Outcome<>();
        new LogoutRequest(logout);
        assertEquals(200, logout.await().status);
        Outcome<UserinfoBean> afterLogout = new Outcome<>();
        // After logout, the same user request must land in onError with 401 and an ErrorBean
        // message rather than in onSuccess.
        new UserRequest(afterLogout);
        assertEquals(401, afterLogout.await().status);
        assertNotNull(afterLogout.error.getMessage());
    }

    @Test
    public void wrongPasswordReachesOnErrorWithErrorBean() {
        Outcome<UserBean> wrong = new Outcome<>();
        // A wrong password comes back through onError: status 401, a null body, and an ErrorBean
        // whose code matches and whose message is not empty.
        new LoginRequest(1, "lucia.martin@correo.example", "Viajes2023", wrong);
        assertEquals(401, wrong.await().status);
        assertNull(wrong.body);
        assertEquals(401, wrong.error.getCode());
        assertFalse(wrong.error.getMessage().isEmpty());

        Outcome<UserBean> byDocument = new Outcome<>();
        // Login kind 2 with this identifier resolves to the account whose card number is
        // 123456789.
        new LoginRequest(2, "87654321x", "Playa1234", byDocument);
        assertEquals("123456789", byDocument.await().body.getUserinfoBean().getTcNumber());
    }

    @Test
    public void widgetConfigRoundTripKeepsOrder() {
        login("123456789", "Playa1234");
        Outcome<Void> save = new Outcome<>();
        // The first NewConfigItem argument is left null; only the enabled shop ids are sent, in
        // the order 8, 2, 5.
        new SetWidgetConfigRequest(new NewConfigItem(null, new ArrayList<>(Arrays.asList(8, 2, 5))), save);
        assertEquals(200, save.await().status);

        Outcome<WidgetConfig> load = new Outcome<>();
        new ShopWidgetRequest("123456789", load);
        WidgetConfig config = load.await().body;
        // The list must come back as 8, 2, 5, neither sorted nor reordered; the erased ids 4 and 9
        // and the 10 shops come from the server's data for this account.
        assertEquals(Arrays.asList(8, 2, 5), config.getIdShopsEnabled());
        assertEquals(Arrays.asList(4, 9), config.getIdShopsErased());
        assertEquals(10, config.getShops().size());

        Outcome<Void> unknownShop = new Outcome<>();
        // One id the server does not know (77) makes it reject the whole save with 400.
        new SetWidgetConfigRequest(new NewConfigItem(null, new ArrayList<>(Arrays.asList(2, 77))), unknownShop);
        assertEquals(400, unknownShop.await().status);
    }

    @Test
    public void moduleRequestsAnswerByModuleId() {
        Outcome<BannerDetail> banner = new Outcome<>();
        new ModuleBannerRequest(12, banner);
        // Image sources come back absolute, prefixed with the server's own URL, so the check
        // depends on the port chosen at start.
        assertTrue(banner.await().body.getData().getSrc().startsWith(backend.getUrl() + "/img/"));

        // The banner above was fetched without a session; global position is requested only after
        // login, and module 11's first transaction carries 120 points.
        login("000000007", "Viajes2022");
        Outcome<GlobalPositionDetail> position = new Outcome<>();
        new ModuleGlobalPositionRequest(11, position);
        assertEquals("120", position.await().body.getData().getTransactions().get(0).getPoints());

        Outcome<BannerDetail> unknown = new Outcome<>();
        // An unknown module id gives 404 through onError, still with a message.
        new ModuleBannerRequest(999, unknown);
        assertEquals(404, unknown.await().status);
        assertNotNull(unknown.error.getMessage());
    }

    /**
     * Logs in with kind 0 and stores whatever body arrives; await fails the test if no callback
     * comes within its deadline.
     */
    private static void login(String cardNumber, String password) {
        Outcome<UserBean> login = new Outcome<>();
        new LoginRequest(0, cardNumber, password, login);
        AppPreferences.getInstance().setUserBean(login.await().body);
    }

    /** Records what reached the callback; await idles the main looper, where callbacks run. */
    private static class Outcome<T> implements BaseRequest.OnRequestFinished<T> {
        /**
         * Set by either onSuccess or onError; await polls this flag.
         */
        boolean done;
        /**
         * On success this is the HTTP code; on error it is the serviceError value passed in.
         */
        int status;
        T body;
        ErrorBean error;

        @Override
        public void onSuccess(Response<T> response, T t, String pr) {
            status = response.code();
            body = t;
            done = true;
        }

        @Override
        public void onError(int serviceError, ErrorBean errorBean, String pr) {
            status = serviceError;
            error = errorBean;
            done = true;
        }

        @Override
        public void onErrorRequest(Throwable ex, String pr) {
            // A transport failure fails the test at once instead of being recorded as an outcome.
            throw new AssertionError("transport failure", ex);
        }

        Outcome<T> await() {
            // The deadline is ten seconds. Each pass runs queued main-looper tasks, where the
            // callbacks execute, then sleeps 5 ms so the network thread can deliver.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Reached with done still false only when the deadline passed, and that fails with
            // this message.
            assertTrue("no answer from the backend", done);
            // Returns itself so a field can be read straight off the await call.
            return this;
        }
    }
}
