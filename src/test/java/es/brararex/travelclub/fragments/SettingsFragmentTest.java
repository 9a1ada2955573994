/*
 * Drives the settings screen through MainActivity's drawer, first with a logged-in user and then
 * as a guest after logout. Both stages are in one test because logout changes what the same screen
 * shows. Helpers find views inside whichever fragment sits in the container, so they follow
 * replacements, and each click runs the main looper before the next one. Started intents are taken
 * one at a time from the activity's shadow, and analytics events are read back from the
 * tag-manager data layer, newest first.
 */
package es.brararex.travelclub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tagmanager.TagManager;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.brararex.shopwidget.config.WidgetConfigActivity;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.FeedbackActivity;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.activities.WebViewActivity;

/** Settings opened from the drawer's "Ajustes": logged rows, version taps, pages, logout, guest rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final AppPreferences prefs = AppPreferences.getInstance();
    private MainActivity main;

    @Before
    public void loggedUser() {
        // Backend first, then cleared preferences, then login, so the session belongs only to this
        // test; the terms of use are marked accepted before the activity is built.
        TestBackend.start();
        prefs.clear();
        prefs.setIsFirstTime(false);
        TestBackend.login("000000007", "Viajes2022");
        prefs.setCondicionesUsoAceptadas();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void loggedSettingsThenLogoutThenGuestSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings();
        assertEquals("Ajustes", main.getTitle().toString());
        assertEquals("Versión 2.5.19-Usuario BETA", text(R.id.info_version));   // user 7 is a beta tester
        // These rows show only for a logged user; the guest stage below expects them to be gone.
        for (int id : new int[]{R.id.info_widget, R.id.info_cerrar_sesion, R.id.settings_huella}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }

        // The check runs before each tap, so the build row must still be hidden after nine taps
        // and appear only after the tenth.
        for (int i = 1; i <= 10; i++) {
            assertEquals(View.GONE, view(R.id.info_build).getVisibility());
            click(R.id.info_version);
        }
        assertEquals(View.VISIBLE, view(R.id.info_build).getVisibility());
        assertEquals("B.202206160", text(R.id.info_build));

        ((Switch) view(R.id.acceso_huella_switch)).setChecked(true);
        assertTrue(prefs.getAccesoHuella());

        // Each page row starts WebViewActivity with its URL and title under the URL_KEY and
        // TITLE_KEY extras.
        click(R.id.info_legal);
        Intent legal = next();
        assertEquals(WebViewActivity.class.getName(), legal.getComponent().getClassName());
        assertEquals(AppConstants.WEBVIEW_LEGAL, legal.getStringExtra("URL_KEY"));
        assertEquals("Aviso legal", legal.getStringExtra("TITLE_KEY"));
        click(R.id.info_condiciones);
        assertEquals(AppConstants.WEBVIEW_CONDICIONES, next().getStringExtra("URL_KEY"));

        click(R.id.info_share);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_app), share.getStringExtra(Intent.EXTRA_TEXT));
        // The rate row opens the store through a market URI; the data layer then holds the rate
        // event as the newest cta and the share event just before it.
        click(R.id.info_valorar);
        assertEquals("market://details?id=com.example.app", next().getDataString());
        assertEquals("valorar app en markets", lastCta(1).get("eventAction"));
        assertEquals("compartir", lastCta(2).get("eventAction"));
        // With no app for the market URI, tapping rate again must not throw, and no intent is
        // expected from it.
        shadowOf(main.getApplication()).checkActivities(true);          // a phone without a store
        click(R.id.info_valorar);
        shadowOf(main.getApplication()).checkActivities(false);

        click(R.id.info_feedback);
        assertEquals(FeedbackActivity.class.getName(), next().getComponent().getClassName());
        click(R.id.info_widget);
        assertEquals(WidgetConfigActivity.class.getName(), next().getComponent().getClassName());

        // Logout goes through the backend asynchronously: await waits until preferences no longer
        // show a login, and settle lets the remaining responses land before the container is
        // checked.
        click(R.id.info_cerrar_sesion);
        TestBackend.await("logout", () -> !prefs.isLogged());
        TestBackend.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        // After logout, home replaces settings and a disconnect page opens in WebViewActivity.
        Intent goodbye = next();
        assertEquals(AppConstants.WEBVIEW_DESCONEXION, goodbye.getStringExtra("URL_KEY"));

        openSettings();                                                  // as a guest now
        assertEquals("Versión 2.5.19", text(R.id.info_version));
        // As a guest the fingerprint section header hides as well, while feedback stays available.
        for (int id : new int[]{R.id.info_widget, R.id.info_cerrar_sesion, R.id.settings_huella, R.id.settings_huella_header}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        assertEquals(View.VISIBLE, view(R.id.info_feedback).getVisibility());
    }

    /**
     * Opens the drawer without animation, clicks the settings entry in the drawer's menu fragment,
     * and runs the looper so the replace transaction commits before the container is checked.
     */
    private void openSettings() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        TestBackend.settle();                                            // the user refresh it starts has answered
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu_drawer).getView()
                .findViewById(R.id.nav_ajustes).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
    }

    private Intent next() {
        // Takes and removes the oldest recorded started intent, failing with a clear message
        // instead of a later NullPointerException when none was started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue("an activity was started", intent != null);
        return intent;
    }

    /** A click, then the looper runs so that ButterKnife lets the next click through. */
    private void click(int id) {
        assertTrue(view(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        // Searches only the container fragment's view, so views with the same id in the drawer are
        // not picked up.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The nth last "cta" event in the tag-manager data layer. */
    private static Map<String, Object> lastCta(int nth) {
        List<Map<String, Object>> events = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer().getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            // nth is decremented only on cta events, so with nth 2 the newest cta is skipped and
            // the one before it is returned; a value below 1 never reaches zero and ends in the
            // error below.
            if ("cta".equals(events.get(i).get("event")) && --nth == 0) return events.get(i);
        }
        throw new AssertionError("no such cta event");
    }
}
