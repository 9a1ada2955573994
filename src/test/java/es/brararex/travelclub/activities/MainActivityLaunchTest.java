/*
 * Launches MainActivity under Robolectric with TestBackend serving app data and checks start-up
 * behaviour. It covers the first-run tutorial and its hand-off to login, update dialogs driven by
 * the backend's version block, the use-conditions dialog for a logged user, and how the guest
 * carousel routes taps. Tests change backend answers through TestBackend.appData() before building
 * the activity, because the activity reads them during launch. Asynchronous results are polled
 * with TestBackend.await, dialogs are read through ShadowDialog, and screen and promotion events
 * through the TagManager data layer.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.fragments.CarruselFragment;
import es.brararex.travelclub.fragments.HomeFragment;

/** MainActivity's start and guest home with its promo carousel, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

    /**
     * Cleared before every test; isFirstTime stays at its cleared value unless a test sets it
     * false, so only firstRunAsGuest sees the tutorial.
     */
    private final AppPreferences prefs = AppPreferences.getInstance();

    @Before
    public void freshInstall() {
        TestBackend.start();
        prefs.clear();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void firstRunAsGuest() {
        // The static array is emptied so the wait below can tell when the backend's URL list has
        // been written: its length turns above zero only then.
        AppConstants.WEBVIEW_INTERNAS = new String[0];
        // Both module flags start false, so finding them true later proves that the launch set
        // them.
        prefs.setNeedToRefreshModuleID(11, false);
        prefs.setNeedToRefreshModuleID(18, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowActivity.IntentForResult tutorial = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AnaliticsTutorialActivity.class.getName(), tutorial.intent.getComponent().getClassName());
        // On a first run the tutorial is started for result with request 200, while the guest
        // header and the home fragment are already in place.
        assertEquals(200, tutorial.requestCode);
        assertEquals("Invitado", text(main.getSupportFragmentManager().findFragmentById(R.id.header_drawer), R.id.header_name_text));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals("Inicio", main.getTitle().toString());

        // Three start-up calls answer independently, so all three results are polled together.
        TestBackend.await("web-view URLs, backend date, version", () -> AppConstants.WEBVIEW_INTERNAS.length > 0
                && prefs.getLastDateBackendUpdate() == 1655337600000L && prefs.isChatActivo());
        assertEquals("www.booking.com", AppConstants.WEBVIEW_INTERNAS[7]);
        // The fetched list lands both in the static array and in preferences, and the two must
        // match element by element.
        assertArrayEquals(AppConstants.WEBVIEW_INTERNAS, prefs.getWebViewUrls().getUrls());
        assertTrue(prefs.needToRefreshModuleID(11) && prefs.needToRefreshModuleID(18));
        assertNull("2.5.19 is current: no update dialog", ShadowDialog.getLatestDialog());

        // The tutorial's "ACCEDE A TRAVEL CLUB" opens login.
        shadowOf(main).receiveResult(tutorial.intent, 220, null);
        // The tutorial answers with result code 220 and no data; the activity reacts by starting
        // login for result with request 40.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginAdvancedActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(40, login.requestCode);
    }

    @Test
    public void newerBackendVersionAsksToUpdate() {
        prefs.setIsFirstTime(false);
        // Editing this JSON tree changes what the backend answers; it must happen before the
        // activity is built, because the version check runs at launch.
        JsonObject android = TestBackend.appData().getAsJsonObject("version").getAsJsonObject("android");
        android.addProperty("ver", "2.5.20");
        android.addProperty("message", "Actualizar");

        MainActivity optional = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check answers asynchronously; passing null accepts any showing dialog.
        Dialog dialog = awaitDialog(null);
        // An optional update is cancelable, and its cancel button only dismisses it; the activity
        // keeps running.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals("Actualizar", text(dialog, R.id.dialog_ok));
        assertEquals("Ahora no", text(dialog, R.id.dialog_cancel));
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(optional.isFinishing());

        // Setting forced to "S" on the same object makes the next launch's dialog forced: Back
        // leaves it showing, and its cancel button reads "Cerrar" and finishes the activity.
        // awaitDialog(dialog) skips the earlier dialog that ShadowDialog may still report.
        android.addProperty("forced", "S");
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog forcedDialog = awaitDialog(dialog);
        assertEquals("Existe una nueva versión disponible para actualizar.", text(forcedDialog, R.id.dialog_message));
        forcedDialog.onBackPressed();
        assertTrue(forcedDialog.isShowing());
        assertEquals("Cerrar", text(forcedDialog, R.id.dialog_cancel));
        forcedDialog.findViewById(R.id.dialog_cancel).performClick();
        assertTrue(forced.isFinishing());
    }

    @Test
    public void loggedUserAcceptsChangedConditions() {
        prefs.setIsFirstTime(false);
        // After a fresh login the conditions are not yet accepted, so launch shows the
        // non-cancelable conditions dialog straight away; it is read without waiting.
        TestBackend.login("000000007", "Viajes2022");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog conditions = ShadowDialog.getLatestDialog();
        assertEquals("Condiciones de uso", text(conditions, R.id.dialog_title));
        assertFalse(shadowOf(conditions).isCancelable());
        conditions.findViewById(R.id.dialog_cancel).performClick();   // "Ver"
        // Its cancel button opens the conditions page for result with request 50 and
        // WEBVIEW_CONDICIONES as URL_KEY.
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(50, page.requestCode);
        assertEquals(AppConstants.WEBVIEW_CONDICIONES, page.intent.getStringExtra("URL_KEY"));

        // Coming back from the page with result 0 shows a new conditions dialog rather than the
        // first one again, and only its OK button records acceptance.
        shadowOf(main).receiveResult(page.intent, 0, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != conditions && again.isShowing());
        again.findViewById(R.id.dialog_ok).performClick();            // "Continuar"
        assertTrue(prefs.isCondicionesUsoAceptadas());
    }

    @Test
    public void guestHomeCarouselRoutesTapsByType() {
        prefs.setIsFirstTime(false);
        // Appends a third public slide of type 2 with destination 5, so the pager gets three
        // pages; the last tap below uses it.
        TestBackend.appData().getAsJsonObject("header_images").getAsJsonArray("public")
                .add(JsonParser.parseString("{\"src\": \"https://assets.brand.example/r.jpg\", \"type\": 2, \"destination\": \"5\"}"));
        // Counts the events logged before launch, so lastEvent searches only the events this
        // launch adds.
        int eventsBefore = dataLayer().getEvents().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CarruselFragment carousel = (CarruselFragment) main.getSupportFragmentManager().findFragmentByTag("CarruselFragment");
        ViewPager pager = carousel.getView().findViewById(R.id.pager);
        // picture() returns null until the pager has made that page, so the wait lasts until the
        // third page exists.
        TestBackend.await("header_images", () -> pager.getAdapter() != null && picture(carousel, 2) != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(carousel.getView().findViewById(R.id.page_indicator).isShown());

        Map<String, Object> home = lastEvent("openScreen", eventsBefore);
        assertEquals("home", home.get("screenName"));
        // The home openScreen event carries an ecommerce.promoView.promotions list; here it has 2
        // entries.
        assertEquals(2, ((List<?>) ((Map<?, ?>) ((Map<?, ?>) home.get("ecommerce")).get("promoView")).get("promotions")).size());

        tap(carousel, 0);                                               // type 1: in-app web page
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConstants.WEBVIEW_URL_INICIO + "/micuenta/identificacion.cfm", web.getStringExtra("URL_KEY"));
        // Tapping also logs a promotionClick event whose first promotion id names the slide.
        assertEquals("slide-pub-1", promoClickId(lastEvent("promotionClick", eventsBefore)));

        tap(carousel, 1);                                               // type 3: browser
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A type 3 slide opens its destination in the browser with ACTION_VIEW.
        assertEquals("https://viajes-canje-puntos.brand.example/", browser.getDataString());

        main.findViewById(R.id.user_box_guest_layout).performClick();  // the login box
        assertEquals(40, shadowOf(main).getNextStartedActivityForResult().requestCode);

        tap(carousel, 2);                                               // type 2: drawer section 5
        // Destination 5 opens the drawer section titled "Regalos", shown as a WebViewFragment with
        // WEBVIEW_CANJEAR_REGALOS.
        assertEquals("Regalos", main.getTitle().toString());
        assertEquals(AppConstants.WEBVIEW_CANJEAR_REGALOS,
                main.getSupportFragmentManager().findFragmentByTag("WebViewFragment").getArguments().getString("URL_KEY"));
    }

    /**
     * Clicks the page's image, then idles the main looper so work posted by the click runs before
     * the test checks started activities.
     */
    private static void tap(CarruselFragment carousel, int position) {
        picture(carousel, position).getView().findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager's page fragment at a position, once the pager has made it. */
    private static Fragment picture(CarruselFragment carousel, int position) {
        // Page fragments live in the carousel's child fragment manager, each with its index in the
        // image_position argument. Fragments without a view are skipped, and a missing page gives
        // null.
        for (Fragment f : carousel.getChildFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && f.getArguments().getInt("image_position") == position) return f;
        }
        return null;
    }

    /**
     * Waits for a showing dialog that is not previous; the three calls to getLatestDialog are
     * re-read on each poll.
     */
    private static Dialog awaitDialog(Dialog previous) {
        TestBackend.await("a dialog", () -> ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static DataLayer dataLayer() {
        return TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer();
    }

    /**
     * Scans from newest to oldest but stops at index from, so only events added after that count
     * are matched.
     */
    private static Map<String, Object> lastEvent(String name, int from) {
        List<Map<String, Object>> events = dataLayer().getEvents();
        for (int i = events.size() - 1; i >= from; i--) {
            if (name.equals(events.get(i).get("event"))) return events.get(i);
        }
        throw new AssertionError("no " + name + " event in the data layer");
    }

    /**
     * Reads ecommerce.promoClick.promotions[0].id from the event map.
     */
    private static Object promoClickId(Map<String, Object> event) {
        Map<?, ?> click = (Map<?, ?>) ((Map<?, ?>) event.get("ecommerce")).get("promoClick");
        return ((Map<?, ?>) ((List<?>) click.get("promotions")).get(0)).get("id");
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Both text helpers cast the found view to TextView, so an id that names a view of another
     * kind throws ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
