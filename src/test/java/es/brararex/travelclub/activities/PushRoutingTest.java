/*
 * Checks how MainActivity routes what it is started or resumed with. A route comes either from the
 * type, destination and public extras, or from the action.app string of a push in
 * com.oblazo.android.EXTRA_PUSH, split on "|". The first field is the type (1 in-app page, 2
 * drawer section, 3 browser) and the second the destination. Private destinations start login for
 * result first and are replayed after it. Pushes to a running activity go through
 * ActivityController.newIntent, and the starting intent through buildActivity. Widget entries are
 * counted from cta events in the data layer.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.fragments.SettingsFragment;

/** Push and deep-link routing of MainActivity: extras type/destination/public or a push's action app. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    /**
     * A relative path; the routing prefixes it with WEBVIEW_URL_INICIO to form the page URL.
     */
    private static final String MY_ACCOUNT = "/micuenta/mi_cuenta.cfm";

    @Before
    public void loggedOut() {
        TestBackend.start();
        AppPreferences.getInstance().clear();
        AppPreferences.getInstance().setIsFirstTime(false);
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void privateDestinationGoesThroughLoginThenReplays() {
        // A type 1 private link from the widget: WIDGET_KEY makes launch log one widget cta event.
        Intent widgetLink = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", 1).putExtra("destination", MY_ACCOUNT).putExtra("public", false)
                .putExtra("WIDGET_KEY", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, widgetLink).setup().get();

        // No user is logged in, so the private destination starts login (request 40) instead of
        // the page.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginAdvancedActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(40, login.requestCode);
        assertEquals("widget entries", 1, widgetEntries());

        UserBean user = TestBackend.login("000000007", "Viajes2022");
        // A RESULT_OK carrying the bean under "BEAN_TAG" makes the activity replay the pending
        // destination as a WebViewActivity with the full URL.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("BEAN_TAG", user.serialize()));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConstants.WEBVIEW_URL_INICIO + MY_ACCOUNT, web.getStringExtra("URL_KEY"));
    }

    @Test
    public void pushActionAppFieldRules() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowActivity started = shadowOf(main);
        TestBackend.settle();                                              // the home's calls answer before it is left

        controller.newIntent(push("1|" + MY_ACCOUNT));                       // type 1: in-app web page
        assertEquals(AppConstants.WEBVIEW_URL_INICIO + MY_ACCOUNT, started.getNextStartedActivity().getStringExtra("URL_KEY"));

        controller.newIntent(push("3|www.example.org/promo"));              // type 3: browser
        assertEquals("http://www.example.org/promo", started.getNextStartedActivity().getDataString());

        controller.newIntent(push("2|9|0"));                                // third field not "1": private
        assertEquals(40, started.getNextStartedActivityForResult().requestCode);
        // Drains the started-activity queue, so the assertNull below checks only what the public
        // push starts.
        started.getNextStartedActivity();

        controller.newIntent(push("2|5|1"));                                // "1": public, section 5
        // The section switch is posted, so the looper is idled before checking that nothing was
        // started and that the title changed.
        shadowOf(main.getMainLooper()).idle();
        assertNull(started.getNextStartedActivity());
        assertEquals("Regalos", main.getTitle().toString());

        // Fewer than two fields: the intent's own extras route (section 9, public by default).
        controller.newIntent(push("2").putExtra("type", 2).putExtra("destination", "9"));
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        // None of these pushes carries WIDGET_KEY, so no widget cta event is logged.
        assertEquals(0, widgetEntries());
    }

    @Test
    public void sectionOfTheStartingIntentIsNotReplacedByHome() {
        // A push for section 9 arrives as the starting intent; idling runs any posted work, and
        // the container must still hold SettingsFragment afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push("2|9|1")).setup().get();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
    }

    /**
     * Wraps the app string in a push JSON with the fixed id p1. The string is inserted as is, so
     * it must contain no quote or backslash.
     */
    private static Intent push(String app) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.oblazo.android.EXTRA_PUSH", "{\"id\":\"p1\",\"action\":{\"app\":\"" + app + "\"}}");
    }

    /**
     * Counts every cta event whose action marks a widget entry, across the whole data layer.
     */
    private static int widgetEntries() {
        int count = 0;
        List<Map<String, Object>> events = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer().getEvents();
        for (Map<String, Object> event : events) {
            if ("cta".equals(event.get("event")) && "entrar android app desde widget".equals(event.get("eventAction"))) count++;
        }
        return count;
    }
}
