package es.brararex.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.common.base.Strings;

import es.brararex.api.interfaces.HomeApi;
import es.brararex.api.interfaces.LoginApi;
import es.brararex.api.interfaces.UserApi;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.AppRequests;
import es.brararex.travelclub.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the travel-club backend. The base URL is the system property
 * travelclub.api.url when set (e.g. http://127.0.0.1:8089 for the local backend), otherwise the
 * production URL of AppRequests.
 */
public class Api {

    private static final String LOGTAG = "Api";
    public static final String BASE_URL_PROPERTY = "travelclub.api.url";
    /**
     * Header that carries the session token stored at login (the web views send the same one).
     */
    public static final String HEADER_TOKEN = "TCToken";

    private static Api sInstance;

    private final String mBaseUrl;
    private final LoginApi mLoginService;
    private final UserApi mUserService;
    private final HomeApi mHomeService;

    /**
     * A new instance is built when the base URL setting has changed since the last call.
     */
    public static synchronized Api getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, AppRequests.getBaseUrl());
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new Api(baseUrl);
        }
        return sInstance;
    }

    private Api(String baseUrl) {
        mBaseUrl = baseUrl;
        Log.d(LOGTAG, "base url: " + baseUrl);

        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder()
                            .header(AppConstants.APPVERSION, BuildConfig.VERSION_NAME);
                    // The token is read on every call, so a login or logout applies at once.
                    String token = AppPreferences.getInstance().getAuthToken();
                    if (!Strings.isNullOrEmpty(token)) {
                        request.header(HEADER_TOKEN, token);
                    }
                    return chain.proceed(request.build());
                });

        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as the screens expect.
                .callbackExecutor(mainHandler::post)
                .build();

        mLoginService = retrofit.create(LoginApi.class);
        mUserService = retrofit.create(UserApi.class);
        mHomeService = retrofit.create(HomeApi.class);
    }

    public LoginApi getLoginService() {
        return mLoginService;
    }

    public UserApi getUserService() {
        return mUserService;
    }

    public HomeApi getHomeService() {
        return mHomeService;
    }
}
