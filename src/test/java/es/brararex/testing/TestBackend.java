package es.brararex.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import es.brararex.api.Api;
import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.LoginRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.beans.UserBean;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The backend stand-in (stubs/backend) for tests: {@link #start()} runs it in-process on a free
 * port and points the app's Api at it, {@link #stop()} ends it (e.g. from @BeforeClass/@AfterClass).
 * Backend answers arrive on the main looper: {@link #settle()} or {@link #await} run it.
 */
public final class TestBackend {

    private static BackendServer sServer;

    private TestBackend() {
    }

    public static void start() {
        sServer = BackendServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, sServer.getUrl());
    }

    public static void stop() {
        System.clearProperty(Api.BASE_URL_PROPERTY);
        if (sServer != null) sServer.stop();
        sServer = null;
    }

    /**
     * The running server's copy of data/app.json (version, webview_urls, header_images,
     * last_date_backend_update): a test changes it in place; the data file stays as it is.
     */
    public static JsonObject appData() {
        try {
            Field app = BackendServer.class.getDeclaredField("app");
            app.setAccessible(true);
            return (JsonObject) app.get(sServer);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in by card number through the app's LoginRequest and stores the user, as login does. */
    public static UserBean login(String cardNumber, String password) {
        UserBean[] user = new UserBean[1];
        boolean[] failed = new boolean[1];
        new LoginRequest(0, cardNumber, password, new BaseRequest.OnRequestFinished<UserBean>() {
            @Override
            public void onSuccess(Response<UserBean> response, UserBean result, String tag) {
                user[0] = result;
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String tag) {
                failed[0] = true;
            }

            @Override
            public void onErrorRequest(Throwable t, String tag) {
                failed[0] = true;
            }
        });
        await("login answer", () -> user[0] != null || failed[0]);
        assertTrue("login refused for " + cardNumber, user[0] != null);
        AppPreferences.getInstance().setUserBean(user[0]);
        return user[0];
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Runs the main looper until no backend call is in flight and it has stayed idle for 600 ms: the calls have answered. */
    public static void settle() {
        Dispatcher calls = dispatcher();
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 600 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep(5);
        }
    }

    /** The dispatcher of the app's HTTP client, read from a Retrofit service of the Api (it keeps the client in no field). */
    private static Dispatcher dispatcher() {
        try {
            Object service = Proxy.getInvocationHandler(Api.getInstance().getLoginService());
            Field retrofit = service.getClass().getDeclaredField("this$0");
            retrofit.setAccessible(true);
            return ((OkHttpClient) ((Retrofit) retrofit.get(service)).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
