/*
 * Tests the points widget provider under Robolectric with a shadow app-widget manager, covering a
 * guest instance, a logged instance whose points arrive from the test backend, and the refresh
 * path. Views are fetched from the manager again after every update, because an update may hand
 * out new view objects. Broadcasts the widget sends are taken from the application's shadow and
 * delivered by hand to a fresh provider, and the refresh's analytics event is read from the
 * tag-manager data layer.
 */
package es.brararex.travelclub.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.gms.tagmanager.TagManager;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.MainActivity;

/** Points widget: guest text, logged spinner → points from the backend, refresh button, POINTS_KEY text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrararexWidgetProviderTest.ProviderWideAppWidgetManager.class)
public class BrararexWidgetProviderTest {

    /** Robolectric's manager ignores updateAppWidget(ComponentName, …); Android applies it to every instance. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWideAppWidgetManager extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Turns the provider-wide update into an update per instance id, so pushed views reach
            // the widgets made by createWidget.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /**
     * The config above makes this manager's shadow the provider-wide subclass.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    @Before
    public void startBackend() {
        TestBackend.start();
        // No login here, so each test starts as a guest unless it logs in itself.
        AppPreferences.getInstance().clear();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void guestSeesTextThatOpensTheApp() {
        // createWidget runs the provider's update for a new id, so the view read right after
        // already shows the guest layout.
        int id = widgets.createWidget(BrararexWidgetProvider.class, R.layout.widget);
        View widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.notLoggedText).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.pointsLayout).getVisibility());

        // The click fires the pending intent on the text, which starts MainActivity flagged as
        // opened from the widget.
        widget.findViewById(R.id.notLoggedText).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(BrararexWidgetProvider.WIDGET_KEY, false));
    }

    @Test
    public void loggedShowsPointsRefreshesOnTapAndTakesPushedText() {
        // Login comes before the widget is created, so the first update sees a user and starts the
        // points request.
        TestBackend.login("000000007", "Viajes2022");
        int id = widgets.createWidget(BrararexWidgetProvider.class, R.layout.widget);
        View widget = widgets.getViewFor(id);
        // Until the backend answers, the spinner shows and the update button is hidden.
        assertEquals("spinner while loading", View.VISIBLE, widget.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.updateButton).getVisibility());

        // After settle the answer has arrived and a new update was pushed, so the view is fetched
        // again.
        TestBackend.settle();
        widget = widgets.getViewFor(id);
        assertEquals("12.450", ((TextView) widget.findViewById(R.id.pointsTextView)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.updateButton).getVisibility());

        widget.findViewById(R.id.pointsLayout).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(BrararexWidgetProvider.WIDGET_KEY, false));

        // The update button's broadcast, delivered as Android does: to a new provider instance.
        widget.findViewById(R.id.updateButton).performClick();
        // The button sends a broadcast rather than starting an activity; the newest broadcast is
        // the refresh, marked by REFRESH_KEY.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent refresh = sent.get(sent.size() - 1);
        assertTrue(refresh.getBooleanExtra(BrararexWidgetProvider.REFRESH_KEY, false));
        // A new provider instance handles it, so nothing held in an earlier provider object
        // carries over; the refresh logs a cta event and shows the spinner until the backend
        // answers again.
        new BrararexWidgetProvider().onReceive(app, refresh);
        assertEquals("refresh android widget", lastCta().get("eventAction"));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.progressBar).getVisibility());
        TestBackend.settle();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.updateButton).getVisibility());

        // An intent carrying only POINTS_KEY sets the text directly, without calling the backend.
        new BrararexWidgetProvider().onReceive(app, new Intent().putExtra(BrararexWidgetProvider.POINTS_KEY, "13.000"));
        assertEquals("13.000", ((TextView) widgets.getViewFor(id).findViewById(R.id.pointsTextView)).getText().toString());
    }

    @Test
    public void tapsWorkOnTheViewsThatTheAnswerSends() {
        // With recreation on, every update inflates new views, so the clicks below work only if
        // the update carrying the answer attaches the pending intents again, not just the first
        // update.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);               // as Android: an update replaces the view set
        TestBackend.login("000000007", "Viajes2022");
        int id = widgets.createWidget(BrararexWidgetProvider.class, R.layout.widget);
        TestBackend.settle();
        assertTrue(widgets.getViewFor(id).findViewById(R.id.pointsLayout).performClick());
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra(BrararexWidgetProvider.WIDGET_KEY, false));
        assertTrue(widgets.getViewFor(id).findViewById(R.id.updateButton).performClick());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra(BrararexWidgetProvider.REFRESH_KEY, false));
    }

    private Map<String, Object> lastCta() {
        // Scans the data layer from the end and returns the newest cta event, failing if there is
        // none.
        List<Map<String, Object>> events = TagManager.getInstance(app).getDataLayer().getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("cta".equals(events.get(i).get("event"))) return events.get(i);
        }
        throw new AssertionError("no cta event");
    }
}
