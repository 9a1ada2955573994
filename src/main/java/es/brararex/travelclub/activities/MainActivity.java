/*
 * Hosts the app's drawer-based main screen: it loads the stored user, syncs the login state into
 * the header and menu fragments, and swaps sections into one container through the menu-id
 * dispatcher onClickOptionMenu. Startup fires independent backend requests (web view URLs, version
 * check, backend update date, inbox) whose callbacks write to AppPreferences or static
 * AppConstants fields. Push navigation arrives as plain intent extras or as an Oblazo push
 * payload; a private destination for a logged-out user is parked in fields until login returns
 * through onActivityResult. Login and logout both re-run the login sync, the push topic
 * subscriptions and the home choice, and refresh the home-screen widgets by broadcast.
 */
package es.brararex.travelclub.activities;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.common.base.Strings;
import com.oblazo.android.Configuration;
import com.oblazo.android.Oblazo;
import com.oblazo.android.callbacks.InitCallBack;
import com.oblazo.android.callbacks.TopicsCallback;
import com.oblazo.android.commons.models.Push;
import com.oblazo.android.models.Device;
import com.oblazo.android.models.Permission;
import com.oblazo.android.models.Topic;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.InboxRequest;
import es.brararex.api.requests.app.OblazoRegisterRequest;
import es.brararex.api.requests.app.IsNewVersionRequest;
import es.brararex.api.requests.app.LogoutRequest;
import es.brararex.api.requests.app.UpdateDeviceIDRequest;
import es.brararex.api.requests.app.UserRequest;
import es.brararex.api.requests.app.WebViewUrlsRequest;
import es.brararex.api.requests.home.LastDateBackendUpdateRequest;
import es.brararex.api.setup.RequestExceptionController;
import es.brararex.base.activities.BaseActivity;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.beans.Version;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.base.permissions.PermissionsController;
import es.brararex.home.HomeModulesFragment;
import es.brararex.home.model.main.LastDateBackendUpdateBean;
import es.brararex.shopwidget.ShopsWidgetProvider;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.InboxBean;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.beans.UserinfoBean;
import es.brararex.travelclub.beans.VersionBean;
import es.brararex.travelclub.beans.WebViewUrls;
import es.brararex.travelclub.fragments.HeaderFragment;
import es.brararex.travelclub.fragments.HomeFragment;
import es.brararex.travelclub.fragments.MenuFragment;
import es.brararex.travelclub.fragments.SettingsFragment;
import es.brararex.travelclub.fragments.WebViewFragment;
import es.brararex.travelclub.helpers.TutorialHelper;
import es.brararex.travelclub.logic.IntentLogic;
import es.brararex.travelclub.widget.BrararexWidgetProvider;
import es.brararex.widgets.BrararexIntents;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

import retrofit2.Response;

/**
 * Menu taps and home-module navigation requests feed onClickOptionMenu and navigateIntent, drawer
 * opening refreshes user data, and permission outcomes are only logged.
 */
public class MainActivity extends BaseActivity implements
    MenuFragment.OnClickOptionMenuListener,
    DrawerLayout.DrawerListener, HomeModulesFragment.OnHomeModulesFragmentDelegate, PermissionsController.PermissionsResult {


    private static final String LOGTAG = "MainActivity";

    private NavigationView mNavigationView;

    /**
     * Current user as this screen knows it: loaded from AppPreferences in onCreate, replaced by
     * the login result and merged with getUserInfo data. oblazoTags reads its tester flags, so it
     * must be non-null whenever that runs with isLogged true.
     */
    public UserBean mUserBean;
    private HeaderFragment mHeaderFragment;
    public MenuFragment mMenuFragment;

    /**
     * Section type of a push destination parked while the user logs in; -1 means nothing is
     * parked. It is set together with mDestination in navigationPushLogic and cleared after the
     * replay in onActivityResult.
     */
    private int mType = -1;
    private String mDestination = null;

    /**
     * Cached login flag used by most gated branches. Only checkLogged (from AppPreferences) and a
     * successful getUserInfo change it, so code running before checkLogged in onCreate sees the
     * default false.
     */
    private boolean mIsLogged;

    /**
     * Plain launch without extras, so checkIntent finds nothing to parse and only home opens.
     */
    public static void start(Activity activity){
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);

    }

    /**
     * Starts a fresh task: NEW_TASK lets a non-activity context launch it, and CLEAR_TASK with it
     * removes the task's existing activities, so onCreate runs again and shows the EXTRA_TEXT
     * message as an error snackbar.
     */
    public static void start(Context context, String pushReceivedMessage){
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra(Intent.EXTRA_TEXT, pushReceivedMessage);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The activity itself listens for drawer events; opening the drawer is what triggers the
        // user-info refresh and the inbox bubble update.
        drawer.addDrawerListener(this);
        toggle.syncState();

        mNavigationView = findViewById(R.id.nav_view);

        mHeaderFragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.header_drawer);

        mMenuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_drawer);
        if(mMenuFragment != null){
            mMenuFragment.setupFromSlideMenu();
        }

        // Extras are checked before reading the text, and the snackbar appears only for non-empty
        // text, so a launch from start(Activity) shows nothing.
        String message = !(getIntent()==null || getIntent().getExtras() == null) ? getIntent().getStringExtra(Intent.EXTRA_TEXT) : null;
        if(message !=null && !message.isEmpty()){
            showSnackbarError(mNavigationView, message);
        }

        mUserBean = AppPreferences.getInstance().getUserBean();
        // This must run before anything that reads mIsLogged below: the inbox request, the
        // Oblazo callbacks, the conditions dialog and the home choice in onClickOptionMenu(1).
        // It dereferences both drawer fragments, so the layout must provide them.
        checkLogged();

        // Runs asynchronously; until it answers, web view sections use whatever
        // AppConstants.WEBVIEW_INTERNAS already holds.
        doWebViewUrlsRequest();

        // solicitud para saber si la app está desactualizada -------------
        checkVersion();
        //  -------------------------------------------------------------

        checkLastDateBackendUpdate();

        // Tutorial de home -----------------------------------------------
        if (AppPreferences.getInstance().isFirstTime()) {
            // On the first launch the tutorial is started for result; its bottom and exit buttons
            // come back through onActivityResult as login or home.
            AnaliticsTutorialActivity.startForResult(this, TutorialHelper.tutorialSetup(this), 1, AnaliticsTutorialActivity.REQUEST_CODE_INTRO);
        }

        //--------------------
        if(mIsLogged) {
            // The inbox request reads the stored user's tc number without checks, so it is only
            // issued for a logged user.
            doInboxRequest();
        }

        // Opens home before checkIntent, so a push destination navigated there replaces it. Both
        // are carried out at once, so a home that a section replaces never builds its view.
        onClickOptionMenu(MenuFragment.NAV_HOME);

        checkIntent(getIntent());
        getSupportFragmentManager().executePendingTransactions();

        // Push registration depends on the login flag set by checkLogged above; it is repeated
        // after a successful login with the new state.
        initOblazo();
        mContext = getApplicationContext();

        // Runs after mIsLogged is set, since the terms dialog is only shown to logged users.
        checkCondicionesUso();

    }

    /**
     * Application context, assigned at the end of onCreate, after the Oblazo init that uses the
     * activity itself.
     */
    Context mContext;

    /**
     * Configures the push SDK with the application and sender IDs from string resources, no
     * automatic location permission request, and MainActivity as default activity. Any exception
     * thrown by init is caught and only logged, so startup continues without push.
     */
    private void initOblazo() {
        try {
            Log.d(LOGTAG, "-----------> initOblazo");
            Oblazo.init(
                    this,
                    new Configuration.Builder(getString(R.string.oblazo_application_id), getString(R.string.oblazo_sender_id))
                            .setAutoRequestPermissionLocation(false)
                            .setDefaultActivity(MainActivity.class.getName())
                            .build(),
                    new InitCallBack(MainActivity.this) {
                        @Override
                        public void onErrorInitialized(String message) {
                            super.onErrorInitialized(message);
                            Log.d(LOGTAG,"onErrorInitialized: " + message);

                        }
                        @Override
                        public void onNewUserRegistered(Device device) {
                            super.onNewUserRegistered(device);
                            Log.d(LOGTAG,"-----------> onNewUserRegistered: " + device.getDeviceId());

                        }

                        // Runs once the SDK has a device: the ID goes to the backend only for a
                        // logged user whose stored ID differs, then the device is registered with
                        // a tc number, then topics are synced for the current login state.
                        @Override
                        public void onOblazoInitialized(Permission[] permissions, Device device) {
                            super.onOblazoInitialized(permissions, device);

                            String deviceID = device.getDeviceId();
                            Log.d(LOGTAG,"-----------> onGetDeviceID: " + deviceID);

                            // si el usuario está logado y el deviceID recibido es nuevo, se envía al backend
                            if(mIsLogged){
                                // The stored ID is replaced only in the update request's
                                // onSuccess, so after a failed update the IDs still differ and the
                                // next init sends it again.
                                if(isNewDeviceID(deviceID)){
                                    executeUpdateDeviceID(deviceID);
                                }
                            }

                            String tcNumber = "";
                            // A logged user's tc number is read from the stored bean rather than
                            // mUserBean, so registration uses what AppPreferences holds; a
                            // logged-out device is registered with the fixed default number.
                            if(mIsLogged){
                                tcNumber = AppPreferences.getInstance().getUserBean().getUserinfoBean().getTcNumber();
                            } else {
                                // si no está logado, se asigna el valor por defecto.
                                tcNumber = "000000000";
                            }
                            executeOblazoRegister(deviceID, tcNumber);

                            Log.d(LOGTAG,"-----------> initOblazo: pedir subscriptions");
                            oblazoTags(mIsLogged);
                        }

                    });

        }catch (Exception e){
            Log.e(LOGTAG,"-----------> initOblazo-Exception:" + e.getLocalizedMessage());
        }
    }

    /**
     * True when no ID is stored yet or the stored one differs: stored "" gives true, a stored ID
     * equal to deviceID gives false.
     */
    private boolean isNewDeviceID(String deviceID) {
        String lastDeviceID = AppPreferences.getInstance().getDeviceID();
        Log.d(LOGTAG, "-------> lastDeviceID: " + lastDeviceID);
        return lastDeviceID.isEmpty() || !lastDeviceID.equals(deviceID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // actualiza el widget ------------------------------
        Intent intent = new Intent(this, BrararexWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Collects the IDs of every placed instance of the provider and broadcasts a standard
        // update to them, so each return to this screen redraws the widgets; with none placed the
        // array is empty.
        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), BrararexWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
        //-------------------------------------
    }

    /**
     * Sends a new push device ID to the backend; both failure callbacks are empty, so errors leave
     * the stored ID untouched and show nothing.
     */
    private void executeUpdateDeviceID(final String deviceID){
        new UpdateDeviceIDRequest(deviceID, new BaseRequest.OnRequestFinished<Void>() {
            @Override
            public void onSuccess(Response<Void> response, Void result, String LOGTAG) {
                Log.d(LOGTAG,"-------> onSuccess DeviceID: " + deviceID);
                AppPreferences.getInstance().setDeviceID(deviceID);
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {

            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {

            }
        });
    }

    /**
     * Links the device ID to the tc number on the backend. Errors go to the shared handler with
     * the flag true, as for the version and backend-date requests, while the user-info and inbox
     * requests pass false.
     */
    private void executeOblazoRegister(String deviceID, String tcNumber){

        new OblazoRegisterRequest(deviceID, tcNumber, new BaseRequest.OnRequestFinished<Void>() {
            @Override
            public void onSuccess(Response<Void> response, Void result, String LOGTAG) {
                Log.d(LOGTAG,"onSuccess: Register Oblazo -> " + response);
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                RequestExceptionController.handleError(LOGTAG, MainActivity.this,
                        code, errorBean, true);
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                RequestExceptionController.handleErrorRequest(LOGTAG, MainActivity.this, t);
            }
        });
    }

    /**
     * Builds subscribe and unsubscribe lists from four topics whose codes come from string
     * resources, so each call moves the device explicitly between the public and private audiences
     * instead of only adding topics.
     */
    private void oblazoTags(boolean isLogged) {
        Log.d(LOGTAG,"-----------> oblazoTags: isLogged: " + isLogged);

        ArrayList<Topic> topicSubscribeList = new ArrayList<>();
        ArrayList<Topic> topicUnsubscribeList = new ArrayList<>();

        Topic topicPrivate = new Topic();
        topicPrivate.setCode(getString(R.string.oblazo_tag_private));

        Topic topicPublic = new Topic();
        topicPublic.setCode(getString(R.string.oblazo_tag_public));

        Topic topicTest = new Topic();
        topicTest.setCode(getString(R.string.oblazo_tag_test));

        Topic topicTestV2 = new Topic();
        topicTestV2.setCode(getString(R.string.oblazo_tag_test_v2));

        // Logged in: private joins and public leaves; test follows mUserBean.isTester, and that
        // answer is persisted, while test_v2 follows isTesterV2.
        if (isLogged) {
            Log.d(LOGTAG,"Oblazo-----------> tags: isLogged - Private");
            topicUnsubscribeList.add(topicPublic);
            topicSubscribeList.add(topicPrivate);

            if (mUserBean.isTester()) {
                Log.d(LOGTAG,"Oblazo-----------> tags: TESTER");
                topicSubscribeList.add(topicTest);

                // Persisting the tester flag lets the logged-out branch keep a tester on the test
                // topic after logout.
                AppPreferences.getInstance().setIsTester(true);
            } else {
                topicUnsubscribeList.add(topicTest);
                AppPreferences.getInstance().setIsTester(false);
            }

            Log.d("Oblazo pushes ", "tc_number -> " + mUserBean.getUserinfoBean().getTcNumber());

            if (mUserBean.isTesterV2()){
                Log.d("Oblazo pushes", "Subscribe to test_v2 channel");
                topicSubscribeList.add(topicTestV2);
            } else {
                Log.d("Oblazo pushes", "Unsubscribe to test_v2 channel");
                topicUnsubscribeList.add(topicTestV2);
            }

        } else {
            // Logged out: public joins, private and test_v2 leave, and test follows the tester
            // flag saved while logged in.
            Log.d(LOGTAG,"Oblazo-----------> tags: !isLogged - Public");
            topicUnsubscribeList.add(topicPrivate);
            topicSubscribeList.add(topicPublic);
            Log.d("Oblazo pushes", "Unsubscribe to test_v2 channel (Not logged)");
            topicUnsubscribeList.add(topicTestV2);

            if(AppPreferences.getInstance().isTester()){
                topicSubscribeList.add(topicTest);
            } else {
                topicUnsubscribeList.add(topicTest);
            }


        }

        Topic[] topicUnsubscribeArray = new Topic[topicUnsubscribeList.size()];
        topicUnsubscribeList.toArray(topicUnsubscribeArray);

        // Unsubscribe is issued before subscribe, but both SDK calls are asynchronous and not
        // chained; their results are only logged.
        Oblazo.topicsUnsubscribe(this, topicUnsubscribeArray, new TopicsCallback() {
            @Override
            public void onSuccess(Topic[] topics) {
                Log.d(LOGTAG, "onSuccess: " + Arrays.toString(topics));
            }
            @Override
            public void onFail(com.oblazo.android.commons.models.Error error) {
                Log.d(LOGTAG,"onFail: " + error);
            }
        });

        Topic[] topicSubscribeArray = new Topic[topicSubscribeList.size()];
        topicSubscribeList.toArray(topicSubscribeArray);

        Oblazo.topicsSubscribe(this, topicSubscribeArray, new TopicsCallback() {
            @Override
            public void onSuccess(Topic[] topics) {
                Log.d(LOGTAG, "onSuccess: " + Arrays.toString(topics));
            }
            @Override
            public void onFail(com.oblazo.android.commons.models.Error error) {
                Log.d(LOGTAG,"onFail: " + error);
            }
        });
    }


    /**
     * Shows the terms dialog only to a logged user who has not accepted yet. Only the "Continuar"
     * action records acceptance; "Ver" opens the terms in a web view for result, and that return
     * shows this dialog again from onActivityResult, so it keeps coming back until accepted.
     */
    private void checkCondicionesUso(){
        if(mIsLogged) {
            if(!AppPreferences.getInstance().isCondicionesUsoAceptadas()){

                View.OnClickListener onClickCondiciones = view -> {
                    //va a la webview de condiciones
                    WebViewActivity.startForResult(MainActivity.this, AppConstants.WEBVIEW_CONDICIONES,
                            getString(R.string.condiciones_uso_text), false, 1, AppConstants.REQUEST_CODE_CONDICIONES_USO);
                };

                View.OnClickListener onClickAceptar = view -> {
                    AppPreferences.getInstance().setCondicionesUsoAceptadas();
                };

                DialogBuilder.showDialogDoubleOnClick(this, getString(R.string.condiciones_uso_text),
                                getString(R.string.condiciones_uso_cambiadas_text), onClickAceptar,
                            onClickCondiciones, "Continuar", "Ver", false);

            }
        }
    }

    /**
     * Reads type, destination and public flag from extras with defaults -1, null and true, then
     * lets an Oblazo push payload override them; an intent without extras does nothing.
     */
    private void checkIntent(Intent intent) {

        if(intent != null && intent.getExtras() != null) {
            Log.d(LOGTAG, "-----> intent ----> type: " + intent.getIntExtra("type", -1) + " // destination: " + intent.getStringExtra("destination"));
            int type = intent.getIntExtra("type", -1);
            String destination = intent.getStringExtra("destination");
            boolean isPublic = intent.getBooleanExtra("public", true);
            String oblazoExtraPush = (String) intent.getExtras().get("com.oblazo.android.EXTRA_PUSH");
            if (oblazoExtraPush != null) {
                try {
                    Push pushModel = new Push(oblazoExtraPush);
                    Log.d(LOGTAG, "-----------> pushModel: " + pushModel);
                    String app = pushModel.getAction().getApp();
                    if (!Strings.isNullOrEmpty(app)) {
                        //dar primero tipo|destino|publica
                        String[] data = app.split("\\|");
                        // The push action's app field is split on "|" as type|destination|public:
                        // "5|promos|0" gives type 5, destination "promos" and a private
                        // destination; "5|promos" keeps the extras' public flag; a single field
                        // changes nothing. Only "1" counts as public.
                        if (data.length >= 2) {
                            type = Integer.parseInt(data[0]);
                            destination = data[1];
                            if(data.length == 3){
                                isPublic = "1".equals(data[2]);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException while parsing the payload is swallowed, leaving the values
                    // taken from the extras.
                    String error = e.getLocalizedMessage();
                }
            }

            navigationPushLogic(intent, type, destination, isPublic);
        }
    }

    /**
     * Decides with the persisted login flag from AppPreferences rather than mIsLogged.
     */
    private void navigationPushLogic(Intent intent, int type, String destination, boolean isPublic) {
        // A private, non-empty destination for a logged-out user is parked and login is started;
        // everything else, including a null destination, clears any parked destination and
        // navigates now.
        if (!isPublic && !AppPreferences.getInstance().isLogged() && !Strings.isNullOrEmpty(destination)) {
            //va a login y luego a destino
            Log.d(LOGTAG, "-------> checkIntent: !isPublic");
            mType = type;
            mDestination = destination;
            LoginAdvancedActivity.startForResult(this,
                    AppConstants.REQUEST_CODE_LOGIN, 2);
        } else {
            //va directamente a destino
            Log.d(LOGTAG, "--------> checkIntent: reset fields");
            mType = -1;
            mDestination = null;

            navigateIntent(type, destination);
        }


        // Widget launches are reported through GTMBrararex whichever branch ran.
        if(intent.getBooleanExtra("WIDGET_KEY", false)){
            GTMBrararex.pushWidgetEntrar();
        }

    }

    /**
     * A push or widget launch while this activity is alive arrives here and goes through the same
     * parsing; getIntent() still returns the earlier intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(LOGTAG,"-----> onNewIntent ----> type: " + intent.getIntExtra("type", -1) + " // destination: "+intent.getStringExtra("destination"));
        checkIntent(intent);
    }

    private void checkVersion() {
        doVersionRequest();
    }

    /**
     * Asks the backend for its last-update timestamp; when AppPreferences reports the stored one
     * expired for it, two home modules are flagged for refresh and the backend timestamp is
     * stored. A null result changes nothing.
     */
    private void checkLastDateBackendUpdate() {
        Log.d(LOGTAG, "checkLastDateBackendUpdate");


        new LastDateBackendUpdateRequest(new BaseRequest.OnRequestFinished<LastDateBackendUpdateBean>() {
            @Override
            public void onSuccess(Response<LastDateBackendUpdateBean> response, LastDateBackendUpdateBean result, String LOGTAG) {

                Log.d(LOGTAG, "checkLastDateBackendUpdate -----> Success!!");

                if(result != null) {
                    Log.d(LOGTAG, "checkLastDateBackendUpdate -----> result = " + result.serialize());

                    long dateTimeStampBackend = result.getLastDateBackendUpdate();
                    Log.d(LOGTAG, "checkLastDateBackendUpdate -----------> timeStamp backend:     " + dateTimeStampBackend);
                    Log.d(LOGTAG, "checkLastDateBackendUpdate -----------> timeStamp preferences: " + AppPreferences.getInstance().getLastDateBackendUpdate());

                    if (AppPreferences.getInstance().isLastDateBackendUpdateExpired(dateTimeStampBackend)) {
                        Log.d(LOGTAG, "checkLastDateBackendUpdate -----------> pictures expired");

                        AppPreferences.getInstance().setNeedToRefreshModuleID(11, true);
                        AppPreferences.getInstance().setNeedToRefreshModuleID(18, true);

                        AppPreferences.getInstance().setLastDateBackendUpdate(dateTimeStampBackend);
                    } else {
                        Log.d(LOGTAG, "checkLastDateBackendUpdate -----------> pictures NOT expired");
                    }

                }

            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                RequestExceptionController.handleError(LOGTAG, MainActivity.this,
                        code, errorBean, true);
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                RequestExceptionController.handleErrorRequest(LOGTAG, MainActivity.this, t);
            }
        });

    }

    /**
     * Update dialog with two actions: one opens the app's store page through ACTION_VIEW, the
     * other finishes this activity. The server message and "Cerrar" are the two text arguments
     * after the listeners, and the last argument is true here.
     */
    private void alertForced(String message) {
        DialogBuilder.showDialogDoubleOnClick(this,
                "Actualizar Versión", "Existe una nueva versión disponible para actualizar.",
                v -> {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.travel"));
                    startActivity(i);
                },
                v -> {
                    // salir de la app
                    finish();
                }, message, "Cerrar", true);
    }

    /**
     * Variant with a single store action and the "Ahora no" text; nothing in it finishes the
     * activity.
     */
    private void alertInfo(String message) {
        DialogBuilder.showDialogCustom(this,
                "Actualizar Versión", "Existe una nueva versión disponible para actualizar.",
                v -> {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.travel"));
                    startActivity(i);
                }, message, "Ahora no");
    }

    /**
     * Refreshes mIsLogged from preferences and hands it, with mUserBean, to both drawer fragments.
     * It runs at startup, after login and after logout, each time after the preferences have
     * changed.
     */
    private void checkLogged() {
        mIsLogged = AppPreferences.getInstance().isLogged();
        mHeaderFragment.changeDataUserInfo(mUserBean, mIsLogged);
        mMenuFragment.changeDataUserInfo(mUserBean, mIsLogged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(LOGTAG, "-----> onActivityResult RC:" + resultCode + " reqC: " + requestCode);

        // The tutorial's bottom button leads to login, its exit button to home.
        if(resultCode == AnaliticsTutorialActivity.RESULT_BOTTOM_BUTTON &&
                requestCode == AnaliticsTutorialActivity.REQUEST_CODE_INTRO){
            Log.d(LOGTAG, "-----> onActivityResult RESULT_BOTTOM_BUTTON");
            LoginAdvancedActivity.startForResult(this,
                    AppConstants.REQUEST_CODE_LOGIN, 0);
        }

        if(resultCode == AnaliticsTutorialActivity.RESULT_EXIT_BUTTON &&
                requestCode == AnaliticsTutorialActivity.REQUEST_CODE_INTRO){
            Log.d(LOGTAG, "-----> onActivityResult RESULT_EXIT_BUTTON");
            onClickOptionMenu(MenuFragment.NAV_HOME);
        }

        // After a successful login the user bean comes back serialized under BEAN_TAG; when data
        // is null, mUserBean keeps its previous value.
        if(resultCode == RESULT_OK &&
                requestCode == AppConstants.REQUEST_CODE_LOGIN){
            Log.d(LOGTAG, "-----> onActivityResult REQUEST_CODE_LOGIN");
            showSnackbarInfo(mNavigationView, getString(R.string.inicio_sesion_correcto_text));
            if(data!= null){
                mUserBean = UserBean.deserialize(data.getStringExtra("BEAN_TAG"));

                if(mUserBean!=null && mUserBean.getUserinfoBean()!= null) {
                    // The widget gets the points only when both the bean and its info
                    // deserialized.
                    updateWidget(mUserBean.getUserinfoBean().getNumPointsFormattedWidget());
                }
            }

            Log.d(LOGTAG, "-----------> initOblazo - D");
            // Re-initialising the push SDK repeats device registration and the topic sync for the
            // new login state.
            initOblazo();

            // checkLogged must come before the home choice, so goToNavHome sees true and builds
            // the module-based home.
            checkLogged();
            doInboxRequest();
            onClickOptionMenu(MenuFragment.NAV_HOME);
            // This replays the destination parked by navigationPushLogic, once. When none was
            // parked, the values are -1 and null.
            navigateIntent(mType, mDestination);
            mType = -1;
            mDestination = null;
        }

        // Returning from the terms web view, whatever its result, shows the dialog again with the
        // same two actions.
        if(requestCode == AppConstants.REQUEST_CODE_CONDICIONES_USO){
            View.OnClickListener onClickCondiciones = view -> {
                //va a la webview de condiciones
                WebViewActivity.startForResult(MainActivity.this, AppConstants.WEBVIEW_CONDICIONES,
                        getString(R.string.condiciones_uso_text), false, 1, AppConstants.REQUEST_CODE_CONDICIONES_USO);
            };

            View.OnClickListener onClickAceptar = view -> {
                AppPreferences.getInstance().setCondicionesUsoAceptadas();
            };

            DialogBuilder.showDialogDoubleOnClick(this, getString(R.string.condiciones_uso_text),
                    getString(R.string.condiciones_uso_cambiadas_text), onClickAceptar,
                    onClickCondiciones, "Continuar", "Ver", false);

        }
    }

    /**
     * The type arrives as text from the home-modules delegate; Integer.parseInt throws
     * NumberFormatException for null or non-numeric text.
     */
    private void navigateIntent(String type, String destination) {
        navigateIntent(Integer.parseInt(type), destination);
    }

    /**
     * IntentLogic maps type and destination to one of four callbacks: an in-app web view activity,
     * a menu section through onClickOptionMenu, the external browser, or an error callback that
     * only logs.
     */
    private void navigateIntent(int type, String destination) {
        Log.d(LOGTAG, "---------------> navigateIntent-type: " + type + " destination: " + destination);

        IntentLogic.navigateIntent(type, destination, new IntentLogic.OnIntentLogicDelegate() {
            @Override
            public void onWebview(String url) {
                WebViewActivity.start(MainActivity.this, url, getString(R.string.app_name), false, 1);
            }

            @Override
            public void onSection(int navigationId) {
                onClickOptionMenu(navigationId);
            }

            @Override
            public void onExternalWeb(String url) {
                BrararexIntents.openUrl(MainActivity.this, url);
            }

            @Override
            public void onErrorDestinationNull() {
                Log.d(LOGTAG, "onErrorDestinationNull");
            }
        });
    }

    /**
     * Because nothing is added to outState here, a recreated activity takes its state from
     * AppPreferences and the intent in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /**
        * No call to super.onSaveInstanceState().
        */
    }


    /**
     * With points, the intent carries them under POINTS_KEY and gets no action; with null or empty
     * text it is a standard widget update. The shop widget is refreshed after either case.
     */
    public void updateWidget(String numPointsFormattedWidget) {
        Log.d(LOGTAG, "----> updateWidget -:- points: " + numPointsFormattedWidget);

        // actualiza el widget ------------------------------
        Intent intent = new Intent(this, BrararexWidgetProvider.class);
        if(Strings.isNullOrEmpty(numPointsFormattedWidget)){
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        }else{
            intent.putExtra("POINTS_KEY", numPointsFormattedWidget);
        }

        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), BrararexWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
        //-------------------------------------

        updateShopWidget();

    }

    /**
     * Same broadcast as in onResume, aimed at every placed shop widget.
     */
    public void updateShopWidget(){
        Log.d(LOGTAG, "----> updateShopWidget");

        // actualiza el widget ------------------------------
        Intent intent = new Intent(this, ShopsWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), ShopsWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }


    /**
     * Back first closes an open drawer, then walks back through the current web view's history,
     * and only then asks before leaving.
     */
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            //buscar si hay webviewfragment

            WebViewFragment mWebViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag("WebViewFragment");
            // All web sections are committed under the tag "WebViewFragment", so this finds
            // whichever one is showing; native sections go straight to the exit confirmation.
            if(mWebViewFragment != null) {
                //go back webviewfragment
                if (mWebViewFragment.mWebView != null && mWebViewFragment.mWebView.canGoBack()) {
                    mWebViewFragment.mWebView.goBack();
                }else{
                    //exit part
                    confirmExit();
                }
            }else{
                //exit part
                confirmExit();
            }
        }
    }

    /**
     * The default back behaviour runs only from the confirm action, through superBackPressed.
     */
    private void confirmExit() {
        DialogBuilder.showConfirm(this, getString(R.string.exit_confirm_title), getString(R.string.exit_confirm),
                v -> superBackPressed());

    }

    private void superBackPressed(){
        super.onBackPressed();
    }

    /**
     * The local logout runs on success, HTTP error and network failure alike, so the user is
     * signed out locally whichever way the request ends; the progress indicator stays on until
     * then.
     */
    public void goLogout() {

        showProgressActionBar(true);

        new LogoutRequest(new BaseRequest.OnRequestFinished<Void>() {
            @Override
            public void onSuccess(Response<Void> response, Void result, String LOGTAG) {
                afterLogout();
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                afterLogout();
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                afterLogout();
            }
        });
    }

    /**
     * Called on every drawer opening while logged in.
     */
    public void getUserInfo() {
        Log.d(LOGTAG, "---------------> getUserInfo");
        new UserRequest(new BaseRequest.OnRequestFinished<UserinfoBean>() {
            @Override
            public void onSuccess(Response<UserinfoBean> response, UserinfoBean result, String LOGTAG) {
                Log.d(MainActivity.LOGTAG, "---------------> UserInfo");
                Log.d(MainActivity.LOGTAG, "Success!!");
                Log.d(MainActivity.LOGTAG, "result = " + result);

                // Needs both a response and a current bean. Only the six listed fields are copied
                // into the existing info, created if missing, so other values already there, such
                // as the tc number, are kept.
                if(result != null && mUserBean != null) {

                    // The backend's device ID replaces the stored one, which decides what
                    // isNewDeviceID compares at the next push init.
                    AppPreferences.getInstance().setDeviceID(result.getDeviceID());

                    if(mUserBean.getUserinfoBean() == null){
                        mUserBean.setUserinfoBean(new UserinfoBean());
                    }

                    mUserBean.getUserinfoBean().setName(result.getName());
                    mUserBean.getUserinfoBean().setSurname1(result.getSurname1());
                    mUserBean.getUserinfoBean().setSurname2(result.getSurname2());
                    mUserBean.getUserinfoBean().setNumPoints(result.getNumPoints());
                    mUserBean.getUserinfoBean().setTarjetaVirtual(result.getTarjetaVirtual());
                    mUserBean.getUserinfoBean().setBeta(result.isBeta());

                    // A successful response sets the login flag, refreshes both fragments and
                    // persists the merged bean before the widget update.
                    mIsLogged = true;
                    mHeaderFragment.changeDataUserInfo(mUserBean, true);
                    mMenuFragment.changeDataUserInfo(mUserBean, mIsLogged);
                    AppPreferences.getInstance().setUserBean(mUserBean);

                    updateWidget(result.getNumPointsFormattedWidget());
                }

            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                RequestExceptionController.handleError(LOGTAG, MainActivity.this,
                        code, errorBean, false);
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                RequestExceptionController.handleErrorRequest(LOGTAG, MainActivity.this, t);
            }
        });
    }

    

    /**
     * Order matters: topics switch to public first, then login data is cleared so checkLogged
     * reads false and the home choice picks the logged-out fragment; empty text makes updateWidget
     * send a plain update. mUserBean is not cleared, so the fragments receive the old bean
     * together with false.
     */
    private void afterLogout() {
        oblazoTags(false);
        showProgressActionBar(false);
        AppPreferences.getInstance().clearLogin(false);
        checkLogged();
        onClickOptionMenu(MenuFragment.NAV_HOME);
        updateWidget("");

        WebViewActivity.start(this, AppConstants.WEBVIEW_DESCONEXION, getString(R.string.desconectado_text), false, 2);
    }



// DrawerListener implements ----------------------

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    /**
     * Each opening refetches user info for a logged user, refreshes the inbox bubble from the
     * stored count and reports the opening through GTMBrararex.
     */
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        if(mIsLogged){
            getUserInfo();
        }

        if(mMenuFragment != null){
            mMenuFragment.updateBubbleInboxInfo();
        }

        GTMBrararex.pushMenuLateral();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {}

    @Override
    public void onDrawerStateChanged(int newState) {}

//----------

    public void goToOptionMenu(int navigationId) {
        // Public wrapper around the menu dispatcher.
        onClickOptionMenu(navigationId);
    }

    /**
     * Logged users get the module-based home, others the plain one; both go through
     * changeFragment, which empties the back stack.
     */
    private void goToNavHome(){
        if(mIsLogged){
            changeFragment(HomeModulesFragment.newInstance(), "HomeModulesFragment");
        }else{
            changeFragment(HomeFragment.newInstance(false), "HomeFragment");
        }
    }

    /**
     * Logged users open the shop in the in-app web view activity; others get the logged-out URL in
     * the external browser.
     */
    private void goToNavTravelClubShop(){
        if(mIsLogged){
            WebViewActivity.start(this, AppConstants.URL_TRAVELCLUBSHOP, getString(R.string.travelclubshop_text), false, 1);
        }else{
            BrararexIntents.openUrl(this, AppConstants.getUrlShopNoLogado());
        }
    }

    /**
     * The location permission is only requested here; the section opens at once without waiting,
     * and the answer is routed through onRequestPermissionsResult.
     */
    private void goToNavEstablecimientosAsociados(String menuTitle){
//        config gps ---
        int accessCoarsePermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (accessCoarsePermission != PackageManager.PERMISSION_GRANTED) {
            PermissionsController.permissionsLocationRequest(this);
        }
//        ---

        changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_ESTABLECIMIENTOS_ASOCIADOS, menuTitle, false, false), "WebViewFragment");
    }

    /**
     * Login is started both when logged out and when logged in with no stored bean.
     */
    private void goToNavMisVentajas(String menuTitle){
        if (mIsLogged) {
            if (!(AppPreferences.getInstance().getUserBean() == null)) {

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_MI_CUENTA_MIS_VENTAJAS, menuTitle, false, false), "WebViewFragment");

            } else {
                LoginAdvancedActivity.startForResult(this,
                        AppConstants.REQUEST_CODE_LOGIN, 0);
            }
        } else {
            LoginAdvancedActivity.startForResult(this,
                    AppConstants.REQUEST_CODE_LOGIN, 0);
        }

    }

    /**
     * menuTitle starts as the current title and changeMenuTitle as false; a case that sets the
     * flag without a new title re-applies the current title and still closes the drawer.
     */
    @Override
    public void onClickOptionMenu(int navigationId){
        boolean changeMenuTitle = false;
        String menuTitle = getTitle().toString();

        switch (navigationId) {


            case MenuFragment.NAV_HOME :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.home_text);

                goToNavHome();
                break;
            }

            // opciones sin acción: no cambian el título ni cierran el menú
            case MenuFragment.NAV_CONSEGUIR_PUNTOS_SECTION :{
                break;
            }

            case MenuFragment.NAV_MI_CUENTA :{
                break;
            }

            case MenuFragment.NAV_COMPRAS_ONLINE :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.compras_online_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_COMPRAS_ONLINE, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_VIAJES_Y_OCIO_ONLINE :{
                changeMenuTitle = true;
                // Gated sections set the flag before the login check, so a logged-out tap closes
                // the drawer, keeps the title and opens login. After that login, onActivityResult
                // opens home, not this section, since nothing was parked.
                if(mIsLogged){
                    menuTitle = getString(R.string.viajes_ocio_text);

                    changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_VIAJES_Y_OCIO_ONLINE, menuTitle, false, false), "WebViewFragment");
                }else{
                    LoginAdvancedActivity.startForResult(this,
                            AppConstants.REQUEST_CODE_LOGIN, 0);
                }
                break;
            }

            case MenuFragment.NAV_VIAJES :{
                changeMenuTitle = true;
                if(mIsLogged){
                    menuTitle = getString(R.string.viajes_text);

                    changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_HOTELES_VUELOS_ENTRADAS, menuTitle, false, false), "WebViewFragment");
                }else{
                    LoginAdvancedActivity.startForResult(this,
                            AppConstants.REQUEST_CODE_LOGIN, 0);
                }
                break;
            }

            case MenuFragment.NAV_PROMOCIONES_PARA_TI_CONSEGUIR :{
                changeMenuTitle = true;
                if(mIsLogged){
                    menuTitle = getString(R.string.promociones_para_ti_conseguir_text);

                    changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_PROMOCIONES_PARA_TI, menuTitle, false, false), "WebViewFragment");
                }else{
                    LoginAdvancedActivity.startForResult(this,
                            AppConstants.REQUEST_CODE_LOGIN, 0);
                }
                break;
            }

            case MenuFragment.NAV_DESCUENTOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.descuentos_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_DESCUENTOS_EXPERIENCIAS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_CONSEGUIR_PUNTOS_HOME :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.conseguir_puntos_home_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_HOME, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_JUEGOS_Y_SORTEOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.juegos_y_sorteos_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_JUEGOS_Y_SORTEOS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_ENCUESTAS :{
                changeMenuTitle = true;
                if(mIsLogged){
                    menuTitle = getString(R.string.encuestas_text);

                    changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_ENCUESTAS, menuTitle, false, false), "WebViewFragment");
                }else{
                    LoginAdvancedActivity.startForResult(this,
                            AppConstants.REQUEST_CODE_LOGIN, 0);
                }
                break;
            }

            case MenuFragment.NAV_QUEREMOS_CONOCERTE :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.queremos_conocerte_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_QUEREMOS_CONOCERTE, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_CONTRATACION_DE_SERVICIOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.contratacion_de_servicios_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CONSEGUIR_CONTRATACION_DE_SERVICIOS, menuTitle, false, false), "WebViewFragment");
                break;
            }


            case MenuFragment.NAV_ENTRADAS_Y_ACTIVIDADES :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.entradas_y_actividades_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CANJEAR_ENTRADAS_Y_ACTIVIDADES, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_REGALOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.regalos_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CANJEAR_REGALOS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_DONACIONES :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.donaciones_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CANJEAR_DONACIONES, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_PROMOCIONES_PARA_TI_CANJEAR :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.promociones_para_ti_canjear_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CANJEAR_PROMOCIONES_PARA_TI, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_JUGANDO_Y_GANANDO :{
                changeMenuTitle = true;
                if(mIsLogged){
                    menuTitle = getString(R.string.jugando_y_ganando_text);

                    changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CANJEAR_JUGANDO_Y_GANANDO, menuTitle, false, false), "WebViewFragment");
                }else{
                    LoginAdvancedActivity.startForResult(this,
                            AppConstants.REQUEST_CODE_LOGIN, 0);
                }
                break;
            }

            case MenuFragment.NAV_CANJEAR_PUNTOS_HOME :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.disfrutar_puntos_home_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CANJEAR_HOME, menuTitle, false, false), "WebViewFragment");
                break;
            }


            case MenuFragment.NAV_MI_CUENTA_HOME :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.mi_cuenta_home_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_MI_CUENTA_HOME, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_CANJEAR_PUNTOS :{
                break;
            }

            case MenuFragment.NAV_MI_ACTIVIDAD_Y_PUNTOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.mi_actividad_y_puntos_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_MI_CUENTA_MI_ACTIVIDAD_Y_PUNTOS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_MIS_CANJES_DE_PUNTOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.mis_canjes_de_puntos_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_MI_CUENTA_MIS_CANJES_DE_PUNTOS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_MIS_TARJETAS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.mis_tarjetas_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_MI_CUENTA_MIS_TARJETAS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_MIS_VENTAJAS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.mis_ventajas_text);

                goToNavMisVentajas(menuTitle);

                break;
            }

            case MenuFragment.NAV_MIS_DATOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.mis_datos_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_MI_CUENTA_MIS_DATOS, menuTitle, false, false), "WebViewFragment");
                break;
            }


            case MenuFragment.NAV_CATALOGO_VIRTUAL :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.catalogo_virtual_text);
                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CATALOGO_VIRTUAL, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_CATALAGO_VIAJES_MAS:{
                changeMenuTitle = true;
                menuTitle = getString(R.string.catalogo_viajes_mas_text);
                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CATALOGO_VIAJES_MAS, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_ESTABLECIMIENTOS_ASOCIADOS :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.establecimientos_asociados_text);

                goToNavEstablecimientosAsociados(menuTitle);

                break;
            }

            case MenuFragment.NAV_REDES :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.redes_sociales_text);
                GTMBrararex.pushSocialLateral();
                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_REDES, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_PUNTO_DE_PARTIDA :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.blog_text);

                // This section's address is a literal string rather than an AppConstants entry.
                changeFragment(WebViewFragment.newInstance("https://blog.points.example/", menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_TRAVELCLUBSHOP :{
                // No title is chosen here, so the current title stays while the drawer closes; the
                // shop opens outside the container.
                changeMenuTitle = true;

                goToNavTravelClubShop();
                break;
            }

            case MenuFragment.NAV_CENTRO_DE_AYUDA :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.centro_de_ayuda_text);

                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_AYUDA, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_TARJETA_VIRTUAL :{
                changeMenuTitle = true;

                // The card URL is the base constant with the tc number appended. A logged user
                // whose stored bean or info is missing gets nothing opened, though the drawer
                // still closes.
                if (mIsLogged) {
                    UserBean userBean = AppPreferences.getInstance().getUserBean();

                    if (!(userBean == null) && !(userBean.getUserinfoBean() == null)) {
                        final String urlTarjetaVirtual = AppConstants.WEBVIEW_TARJETA_VIRTUAL + AppPreferences.getInstance().getUserBean().getUserinfoBean().getTcNumber();

                        menuTitle = getString(R.string.tarjeta_virtual_text);
                        GTMBrararex.pushTarjetaVirtual();

                        changeFragment(WebViewFragment.newInstance(urlTarjetaVirtual, menuTitle, false, false), "WebViewFragment");

                    }
                }else{
                    LoginAdvancedActivity.startForResult(this,
                            AppConstants.REQUEST_CODE_LOGIN, 0);
                }
                break;
            }

            case MenuFragment.NAV_CENTRO_DE_AYUDA_NATIVE :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.menu_chatbot);
                changeFragment(WebViewFragment.newInstance(AppConstants.WEBVIEW_CHAT, menuTitle, false, false), "WebViewFragment");
                break;
            }

            case MenuFragment.NAV_AJUSTES :{
                changeMenuTitle = true;
                menuTitle = getString(R.string.ajustes_text);
                GTMBrararex.pushAjustes();
                // The settings fragment receives the login flag as of this tap.
                changeFragment(SettingsFragment.newInstance(mIsLogged), "SettingsFragment");
                break;
            }


            // solo para activar el test
            case MenuFragment.NAV_TEST :
                changeMenuTitle = true;
                menuTitle = "TEST";

                // Loads a page bundled in the app's assets.
                changeFragment(WebViewFragment.newInstance("file:///android_asset/test.html", "TEST", false, false), "WebViewFragment");

                break;

            // Unknown IDs also close the drawer and keep the title; only the warning log records
            // them.
            default:
                changeMenuTitle = true;
                Log.w(LOGTAG, "-----------> onClickOptionMenu: option id not found!!!");


        }

        // The three no-action cases leave the flag false, so the title and the open drawer stay as
        // they were.
        if(changeMenuTitle){
            setTitle(menuTitle);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

    }

    /**
     * Pops every back-stack entry (null name with INCLUSIVE) before replacing, so the container
     * holds one section and back never returns to earlier ones. The commit is asynchronous;
     * onCreate forces it with executePendingTransactions.
     */
    private void changeFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment, tag).commit();
        } catch (IllegalStateException e) {
            Log.d(LOGTAG, "changeFragment: " + e.getLocalizedMessage());
            // There's no way to avoid getting this if saveInstanceState has already been called.
        }

    }


    /**
     * Compares the hard-coded app version with the server's Android version; when the local one
     * orders lower, "S" in the forced field shows the dialog whose second action finishes the
     * activity, any other value shows the informative one.
     */
    private void doVersionRequest(){
        Log.d(LOGTAG, "doVersionRequest");
        new IsNewVersionRequest(new BaseRequest.OnRequestFinished<VersionBean>() {
            @Override
            public void onSuccess(Response<VersionBean> response, VersionBean result, String LOGTAG) {
                Log.d(LOGTAG, "Success!!");
                Log.d(LOGTAG, "result = " + result);

                if(result != null) {

                    Version versionActual = new Version("2.5.19");
                    Version versionRemota = new Version(result.getAndroidBean().getVer());

                    if(versionActual.compareTo(versionRemota)<0){
                        // mostrar alerta. actualizar
                        if ("S".equals(result.getAndroidBean().getForced())){
                            alertForced(result.getAndroidBean().getMessage());
                        }else{
                            alertInfo(result.getAndroidBean().getMessage());
                        }
                    }

                    // actualizar el menu en base al valor de chatActivo
                    AppPreferences.getInstance().setChatActivo(result.getAndroidBean().isChatActivo());
                    // The chat flag is stored even when no update is needed, and
                    // invalidateOptionsMenu makes the framework rebuild the options menu.
                    invalidateOptionsMenu();

                }
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                RequestExceptionController.handleError(LOGTAG, MainActivity.this,
                        code, errorBean, true);
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                RequestExceptionController.handleErrorRequest(LOGTAG, MainActivity.this, t);
            }

        });
    }

    /**
     * Reads the tc number from the stored bean without checks, so it needs a stored bean with user
     * info; onCreate and the login result only call it for a logged user.
     */
    private void doInboxRequest() {
        new InboxRequest(AppPreferences.getInstance().getUserBean().getUserinfoBean().getTcNumber(),
                new BaseRequest.OnRequestFinished<InboxBean>() {

            @Override
            public void onSuccess(Response<InboxBean> response, InboxBean result, String LOGTAG) {
                if (result != null) {
                    AppPreferences.getInstance().setBubbleInboxCount(result.counter);

                    // The bubble count is always stored, but the menu is refreshed only if the
                    // user is still logged in when the answer arrives.
                    if(mIsLogged) {
                        if (mMenuFragment != null) {
                            mMenuFragment.updateBubbleInboxInfo();
                        }
                    }
                } else {
                    Log.d(LOGTAG, "inbox onSuccess: result == null");
                }
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                Log.d(LOGTAG, "onError responseBody: " + errorBean);

                RequestExceptionController.handleError(LOGTAG, MainActivity.this,
                        code, errorBean, false);
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                Log.d(LOGTAG, "onErrorRequest throwable: " + t.getLocalizedMessage());

                RequestExceptionController.handleErrorRequest(LOGTAG, MainActivity.this, t);
            }
        });
    }

    /**
     * A successful non-null answer replaces the static URL list and persists it; a null body
     * changes nothing, and both error paths fall back to the last persisted list.
     */
    private void doWebViewUrlsRequest(){

        new WebViewUrlsRequest(new BaseRequest.OnRequestFinished<WebViewUrls>() {
            @Override
            public void onSuccess(Response<WebViewUrls> response, WebViewUrls result, String LOGTAG) {
                if(result != null) {

                    Log.d(MainActivity.LOGTAG, "---> result: " + result.serialize());

                    AppConstants.WEBVIEW_INTERNAS = result.getUrls();
                    AppPreferences.getInstance().setWebViewUrls(result);

                }else{
                    Log.d(MainActivity.LOGTAG, "---> result: null");

                    //nothing, se queda con las de por defecto
                }
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String LOGTAG) {
                //se queda con las de por defecto/ o guardadas en shared
                fillWebviewsURLs();
            }

            @Override
            public void onErrorRequest(final Throwable t, String LOGTAG) {
                //se queda con las de por defecto/ o guardadas en shared
                fillWebviewsURLs();
            }
        });

    }


    /**
     * Leaves the current list in place unless a persisted bean with a non-null list exists.
     */
    private void fillWebviewsURLs(){
        WebViewUrls webViewUrls = AppPreferences.getInstance().getWebViewUrls();
        if(webViewUrls != null) {
            if (webViewUrls.getUrls() != null) {
                AppConstants.WEBVIEW_INTERNAS = webViewUrls.getUrls();
            }
        }
    }


    /**
     * Delegate call from the home-modules fragment; its type is text, handled by the String
     * overload.
     */
    @Override
    public void onNavigateIntent(String type, String destination) {
        navigateIntent(type, destination);
    }

    /**
     * Both permission outcomes only log; the section opened by goToNavEstablecimientosAsociados is
     * not reloaded here.
     */
    @Override
    public void onPermissionGranted(int permissionType) {
        Log.d(LOGTAG, "-----------> onPermissionGranted: ");
    }

    @Override
    public void onPermissionDenied() {
        Log.d(LOGTAG, "-----------> onPermissionDenied: ");
    }

    /**
     * Forwards the raw result to PermissionsController; this activity is its PermissionsResult
     * receiver.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsController.permissionsResult(requestCode, permissions, grantResults);
    }
}
