/*
 * Drives MainActivity's navigation drawer under Robolectric against TestBackend and checks what
 * each menu and header tap opens, first for a guest and then for a logged user. Each test resets
 * the shared preferences and starts the backend. launch() then builds the activity and settles its
 * start-up calls, so later waits only see traffic that the drawer causes. Taps go through click(),
 * which runs the main looper and then advances the drawer's slide by hand with frames(). The
 * drawer only finishes closing as computeScroll is called. Screen events are read back from the
 * TagManager data layer.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tagmanager.TagManager;

import java.time.Duration;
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
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.fragments.WebViewFragment;

/** MainActivity's drawer: groups, items as the code routes them, header, refresh on open, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

    /**
     * Comes from getInstance, so state survives between tests unless cleared; notFirstRun clears
     * it before each one so a login or flag from one test cannot leak into the next.
     */
    private final AppPreferences prefs = AppPreferences.getInstance();
    /**
     * Set only by launch(); the helpers below read these two fields, so every test must call
     * launch() before opening the drawer or tapping.
     */
    private MainActivity main;
    private DrawerLayout drawer;

    @Before
    public void notFirstRun() {
        TestBackend.start();
        prefs.clear();
        // With the first run marked done, no tutorial is started for result, so the next activity
        // started for result is the one a tap causes.
        prefs.setIsFirstTime(false);
    }

    @After
    public void stopBackend() {
        // Runs after failed tests too, so the backend never outlives its test.
        TestBackend.stop();
    }

    private void launch() {
        // setup() takes the activity through create, start and resume, so the drawer and its
        // fragments exist when it returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = main.findViewById(R.id.drawer_layout);
        TestBackend.settle();   // the start's calls answer first (the carousel's "home" screen event among them)
    }

    @Test
    public void guestDrawerOpensSectionsOrLoginAndBackAsksToExit() {
        launch();
        openDrawer();
        // Opening the drawer logs an openScreen event; for a guest it carries only this screen
        // name.
        assertEquals("menu inicial", lastOpenScreen().get("screenName"));
        View group = menu(R.id.group_conseguir_puntos);
        // A group header toggles its group: the first tap shows the items, the second hides them
        // again, and neither tap closes the drawer.
        click(menu(R.id.nav_conseguir_puntos));
        assertEquals(View.VISIBLE, group.getVisibility());
        assertTrue("a group header opens no section", drawer.isDrawerOpen(GravityCompat.START));
        click(menu(R.id.nav_conseguir_puntos));
        assertEquals(View.GONE, group.getVisibility());

        // A plain section puts a WebViewFragment in the container, with the section URL in its
        // URL_KEY argument, sets the title and closes the drawer.
        click(menu(R.id.nav_compras_online));
        assertEquals("Compras online", main.getTitle().toString());
        assertEquals(AppConstants.WEBVIEW_CONSEGUIR_COMPRAS_ONLINE, section().getArguments().getString("URL_KEY"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        openDrawer();
        click(menu(R.id.nav_viajes_y_ocio_online));                       // needs login
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginAdvancedActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 40 is the login request used throughout these tests. The title staying on
        // the previous section shows that nothing opened behind the login.
        assertEquals(40, login.requestCode);
        assertEquals("Compras online", main.getTitle().toString());

        click(menu(R.id.nav_travelclupshop_conseguir));                   // guest shop: the browser
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(AppConstants.getUrlShopNoLogado(), shop.getDataString());

        openDrawer();
        // As a guest, the header head also starts login for result instead of a profile page.
        click(header(R.id.header_head));
        assertEquals(40, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The first Back only closes the open drawer, and frames() lets the slide end so
        // isDrawerOpen turns false. The second Back, with the drawer shut, shows the exit
        // confirmation instead of finishing.
        main.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_confirm), ((TextView) exit.findViewById(R.id.dialog_message)).getText().toString());
        // Only the confirmation's OK button finishes the activity.
        exit.findViewById(R.id.dialog_ok).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void openingDrawerWhenLoggedRefreshesUserAndInbox() {
        // The backend returns the fresh bean; the test then edits this copy and stores it, so the
        // device starts with a stale name and points that only a refresh can overwrite.
        UserBean user = TestBackend.login("000000007", "Viajes2022");
        prefs.setCondicionesUsoAceptadas();
        user.getUserinfoBean().setName("LU");                             // stale copy on the device
        user.getUserinfoBean().setNumPoints("5");
        prefs.setUserBean(user);
        launch();
        // The header shows the stored name with only its first letter upper-case ("LU" becomes
        // "Lu") and the points as "<n> puntos".
        assertEquals("Lu", headerText(R.id.header_name_text));
        assertEquals("5 puntos", headerText(R.id.header_points_text));
        // The inbox count arrives from a call made at launch, but the header shows the inbox group
        // only after the drawer opens.
        assertEquals(View.GONE, header(R.id.group_inbox).getVisibility());
        TestBackend.await("inbox count", () -> prefs.getBubbleInboxCount() == 3);

        openDrawer();
        // The refresh answers asynchronously, so the test polls. The backend's 12450 points are
        // shown grouped as "12.450 puntos", while the stored bean keeps the raw "12450".
        TestBackend.await("user refresh", () -> "12.450 puntos".equals(headerText(R.id.header_points_text)));
        assertEquals("Lucía", headerText(R.id.header_name_text));
        assertEquals(View.VISIBLE, header(R.id.group_inbox).getVisibility());
        assertEquals("3", headerText(R.id.header_inbox_text));
        assertEquals("12450", prefs.getUserBean().getUserinfoBean().getNumPoints());
        // Once a user is logged in, the drawer's openScreen event also carries the user's id.
        assertEquals("000000007", lastOpenScreen().get("idUsuario"));

        click(menu(R.id.nav_travelclupshop_conseguir));                   // logged shop: in-app web page
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(AppConstants.URL_TRAVELCLUBSHOP, shop.getStringExtra("URL_KEY"));

        // Logged in, this section opens directly rather than through login.
        click(menu(R.id.nav_viajes_y_ocio_online));
        assertEquals(AppConstants.WEBVIEW_CONSEGUIR_VIAJES_Y_OCIO_ONLINE, section().getArguments().getString("URL_KEY"));

        // For a logged user the header head starts the profile page with a plain start, not for
        // result.
        click(header(R.id.header_head));
        assertEquals(AppConstants.WEBVIEW_PERFIL, shadowOf(main).getNextStartedActivity().getStringExtra("URL_KEY"));
    }

    /**
     * Opens without animation, then idles the looper so whatever the opening posts (screen event,
     * user refresh) runs before the assertion.
     */
    private void openDrawer() {
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** A click, then the looper runs (ButterKnife lets the next click through) and the drawer slides. */
    private void click(View view) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails here instead of silently doing nothing.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        frames();
    }

    /** Robolectric draws no frames: each frame's computeScroll moves the drawer's slide on, as drawing would. */
    private void frames() {
        // Forty 16 ms steps cover 640 ms of looper time, and after each step computeScroll
        // advances the slide; the asserts after Back rely on this being enough for the drawer to
        // end up closed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Searches only the view of the fragment in R.id.menu_drawer; header() does the same for
     * R.id.header_drawer.
     */
    private View menu(int id) {
        return main.getSupportFragmentManager().findFragmentById(R.id.menu_drawer).getView().findViewById(id);
    }

    private View header(int id) {
        return main.getSupportFragmentManager().findFragmentById(R.id.header_drawer).getView().findViewById(id);
    }

    private String headerText(int id) {
        return ((TextView) header(id)).getText().toString();
    }

    private WebViewFragment section() {
        return (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
    }

    /**
     * Walks the data layer from the newest event back, so the result is the latest openScreen. If
     * there is none it throws, so a missing event fails the test instead of returning null.
     */
    private static Map<String, Object> lastOpenScreen() {
        List<Map<String, Object>> events = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer().getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("openScreen".equals(events.get(i).get("event"))) return events.get(i);
        }
        throw new AssertionError("no openScreen event");
    }
}
