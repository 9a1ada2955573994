/*
 * Exercises the in-app web view screen and the plain widget web view under Robolectric, with a
 * test backend started and a user logged in before each test so an auth token exists. Each test
 * launches from a bare caller activity, takes the intent the caller recorded and builds the target
 * from it, so the screen reads exactly the extras the start helpers wrote. The shadow web view
 * loads nothing, so the tests call the web view client's callbacks or the registered JavaScript
 * interface directly, then check titles, started intents and history. One test overwrites the
 * static internal-hosts list, and the teardown puts it back.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.fragments.SettingsFragment;
import es.brararex.travelclub.fragments.WebViewFragment;
import es.brararex.travelclub.helpers.WebViewManager;
import es.brararex.travelclub.views.AdvancedWebView;
import es.brararex.widgets.BrararexIntents;

/**
 * In-app web pages: the logged user's TCToken header, titles, history, outside hosts to the browser,
 * the page's app.sendData bridge routed by MainActivity; and the plain web view with its share action.
 * Robolectric runs no page, so the test plays the page: it drives the web view's client and the bridge object.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Snapshot of the static internal-hosts array, taken when the test object is built and before
     * any test replaces it, so restore can reset the shared static.
     */
    private final String[] defaultHosts = AppConstants.WEBVIEW_INTERNAS;
    /**
     * A bare activity that only launches the screens; its shadow records the intents the start
     * helpers fire, and the tests replay those intents to build the real activity.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void loggedUser() {
        // The backend starts first because login talks to it. Preferences are cleared and
        // first-time is set to false before logging in, so the stored token and user are only the
        // ones this login writes.
        TestBackend.start();
        AppPreferences.getInstance().clear();
        AppPreferences.getInstance().setIsFirstTime(false);
        TestBackend.login("000000007", "Viajes2022");
    }

    @After
    public void restore() {
        // AppConstants is static, so without this reset every later test would keep the two hosts
        // set here.
        AppConstants.WEBVIEW_INTERNAS = defaultHosts;
        TestBackend.stop();
    }

    @Test
    public void pageLoadsWithTokenAndOutsideHostsGoToBrowser() {
        // Only these two hosts count as internal in this test, so the hotel host stays in the web
        // view and the outside host takes the browser branch.
        AppConstants.WEBVIEW_INTERNAS = new String[]{"www.brand.example", "hoteles.brand.example"};
        WebViewActivity.start(caller, AppConstants.WEBVIEW_MI_CUENTA_HOME, "Mi cuenta", false, 1);
        // The started intent carries the URL, title and flags that start wrote; building from it
        // runs onCreate with those extras.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        AdvancedWebView web = webView(activity);
        ShadowWebView page = shadowOf(web);

        assertEquals(AppConstants.WEBVIEW_MI_CUENTA_HOME, page.getLastLoadedUrl());
        // The header must equal the stored token, and the next line rules out both being empty,
        // where the equality would pass without a real token.
        assertEquals(AppPreferences.getInstance().getAuthToken(), page.getLastAdditionalHttpHeaders().get("TCToken"));
        assertFalse(AppPreferences.getInstance().getAuthToken().isEmpty());
        assertEquals("Mi cuenta", activity.getTitle().toString());

        WebViewClient client = page.getWebViewClient();
        // Between start and finish the title is the loading string; after finish it matches
        // whatever the web view reports as its title.
        client.onPageStarted(web, AppConstants.WEBVIEW_MI_CUENTA_HOME, null);
        assertEquals(activity.getString(R.string.cargando_text), activity.getTitle().toString());
        // First history entry; the back steps at the end return to it.
        page.pushEntryToHistory("https://www.brand.example/micuenta/mi_cuenta.cfm");
        client.onPageFinished(web, AppConstants.WEBVIEW_MI_CUENTA_HOME);
        assertEquals(web.getTitle(), activity.getTitle().toString());

        // false means the web view loads an internal host itself and nothing is started; true
        // means the client handled the link by starting an ACTION_VIEW intent for it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://hoteles.brand.example/reserva"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.outside.example/oferta"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.outside.example/oferta", browser.getDataString());
        // Non-http schemes such as tel: also leave the web view as a view intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:900100200"));
        assertEquals("tel:900100200", shadowOf(activity).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric will not start an intent that no app resolves;
        // the client must still return true without throwing.
        shadowOf(activity.getApplication()).checkActivities(true);      // a tablet: no app takes tel:
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:900100200"));
        // Restores the default so later starts in this test are recorded without resolution
        // checks.
        shadowOf(activity.getApplication()).checkActivities(false);

        // Back walks the page history, then leaves.
        page.pushEntryToHistory("https://www.brand.example/regalos/home.cfm");
        // With two history entries, back goes to the previous page and keeps the activity open;
        // with one entry left, back finishes the activity.
        activity.onBackPressed();
        assertEquals("https://www.brand.example/micuenta/mi_cuenta.cfm", web.getOriginalUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageMessageRoutesInsideTheApp() {
        // Built through a controller so that newIntent can later deliver the routed intent to this
        // same instance, as a single-top launch does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestBackend.settle();          // the home's calls answer before it is left
        main.onClickOptionMenu(999);   // the test page of assets/test.html
        // Idle lets the fragment transaction commit before the fragment is looked up by tag.
        shadowOf(main.getMainLooper()).idle();
        WebViewFragment fragment = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        assertEquals("file:///android_asset/test.html", shadowOf(fragment.mWebView).getLastLoadedUrl());

        // The page's first link: app.sendData('{"type":2,"destination":"9","public":true}')
        WebViewManager.WebViewJavaScriptInterface app =
                (WebViewManager.WebViewJavaScriptInterface) shadowOf(fragment.mWebView).getJavascriptInterface("app");
        // Calls the bridge method directly with the JSON the page's first link sends; the bridge
        // answers by starting MainActivity rather than changing the current fragment.
        app.sendData("{\"type\":2,\"destination\":\"9\",\"public\":true}");
        Intent message = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), message.getComponent().getClassName());
        // Masking with the flag checks that it is set while ignoring any other flags on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, message.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Android hands it to the running MainActivity (single top): the settings section opens.
        controller.newIntent(message);
        shadowOf(main.getMainLooper()).idle();
        // Once the looper runs, the container holds the settings fragment, so the message reached
        // its section and not just a new activity.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        assertEquals("Ajustes", main.getTitle().toString());
    }

    @Test
    public void plainWebViewSharesItsShareUrl() {
        // The plain web view takes two URLs: the first is loaded, the second is used only as the
        // share text.
        BrararexIntents.openWebView(caller, "https://blog.points.example/post", "https://blog.points.example/p/1");
        es.brararex.widgets.WebViewActivity plain = Robolectric.buildActivity(es.brararex.widgets.WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The content view is the WebView itself, so its shadow gives the loaded URL.
        assertEquals("https://blog.points.example/post", shadowOf((android.webkit.WebView) shadowOf(plain).getContentView()).getLastLoadedUrl());
        Menu menu = shadowOf(plain).getOptionsMenu();
        assertNotNull(menu.findItem(es.teldanor.travel.R.id.action_share));
        // Share starts an ACTION_SEND whose text is the second URL, not the loaded one.
        shadowOf(plain).clickMenuItem(es.teldanor.travel.R.id.action_share);
        Intent share = shadowOf(plain).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://blog.points.example/p/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Finds the fragment by the tag WebViewActivity adds it with; if the tag or the fragment type
     * changes, this throws instead of returning a view.
     */
    private static AdvancedWebView webView(WebViewActivity activity) {
        return ((WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("WebViewFragment")).mWebView;
    }
}
