/*
 * Exercises the shop home-screen widget through Robolectric's AppWidgetManager shadow. Placing a
 * widget runs the provider, the test waits for the backend's config answer, and then inspects the
 * resulting view and clicks it. Tests may log in and save a shop list with SetWidgetConfigRequest
 * before placing, since the widget renders that saved configuration. After each click the test
 * reads the next intent the application started. Analytics checks collect eventAction and
 * eventLabel pairs from the Tag Manager data layer. The alarm test swaps in a shadow from the
 * points widget's tests so both widget kinds can be created side by side.
 */
package es.brararex.shopwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import es.brararex.api.Api;
import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.NewConfigItem;
import es.brararex.api.requests.app.SetWidgetConfigRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.shopwidget.config.WidgetConfigActivity;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.widget.BrararexWidgetProvider;
import es.brararex.travelclub.widget.BrararexWidgetProviderTest;
import es.teldanor.travel.R;
import retrofit2.Response;

/** Shop widget: guest and unconfigured texts, the user's shops in order, taps on enabled and greyed shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopsWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bound to the application's widget manager; JUnit builds a new test instance per method, so
     * each test gets a fresh shadow.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void startBackend() {
        TestBackend.start();
        AppPreferences.getInstance().clear();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** Places a widget: Android sends ENABLED and UPDATE to the provider; the config answer arrives. */
    private View place() {
        // Creating the widget makes Android send ENABLED and UPDATE, so the provider starts its
        // request here.
        int id = widgets.createWidget(ShopsWidgetProvider.class, R.layout.widget_shops);
        // The config answer arrives asynchronously, so the test settles it before reading the
        // view, or the view would still show its first state.
        TestBackend.settle();
        return widgets.getViewFor(id);
    }

    @Test
    public void guestAndUnconfiguredUserAreSentToTheApp() {
        View widget = place();
        // A guest sees the sign-in text while the shop rows are hidden.
        assertEquals("Inicia sesión en la app para configurar tus tiendas favoritas", text(widget, R.id.info));
        assertEquals(View.GONE, widget.findViewById(R.id.row1).getVisibility());
        // Tapping enter opens MainActivity with type 2, destination "9" and public false, checked
        // exactly as the provider sets them.
        widget.findViewById(R.id.enter).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
        assertEquals("9", started.getStringExtra("destination"));
        assertFalse(started.getBooleanExtra("public", true));

        // The same user, now logged in but with nothing saved, gets the configure-first text from
        // a newly placed widget.
        TestBackend.login("000000100", "Montana99");
        assertEquals("Debes configurar tus tiendas favoritas primero", text(place(), R.id.info));
    }

    @Test
    public void showsTheUsersShopsInOrderAndTapsOpenShopOrConfig() {
        TestBackend.login("000000007", "Viajes2022");
        save(3, 4, 1);   // 4 (Eroski) is an inactive shop
        View widget = place();
        // With three shops saved, the third slot shows and the fourth is gone; the info line is
        // hidden once shops are present.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.row1).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.info).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.shop3).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.shop4).getVisibility());
        // Impression labels are the 1-based slot, a dash and the shop name in saved order, so
        // save(3, 4, 1) gives labels 1-, 2- and 3- followed by the names of shops 3, 4 and 1.
        assertEquals(Arrays.asList("1-Repsol", "2-Eroski", "3-Disneyland"), labels("shop impression"));
        // The inactive shop in slot 2 carries a PorterDuff filter in grey_medium_alpha.
        assertEquals("inactive shop greyed", app.getColor(R.color.grey_medium_alpha),
                ((PorterDuffColorFilter) ((ImageView) widget.findViewById(R.id.shop2)).getColorFilter()).getColor());

        // An enabled shop opens WidgetConfigActivity carrying the shop's page address. That
        // activity finishes at once and starts an ACTION_VIEW for the same address, logging one
        // shop click for slot 1.
        widget.findViewById(R.id.shop1).performClick();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetConfigActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://www.brand.example/tiendas-online/repsol.cfm", shop.getStringExtra("BUNDLE_SHOP_CLICKED"));
        WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class, shop).setup().get();
        assertTrue(config.isFinishing());
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.brand.example/tiendas-online/repsol.cfm", browser.getDataString());
        assertEquals(Arrays.asList("1-Repsol"), labels("shop click"));

        widget.findViewById(R.id.shop2).performClick();
        Intent greyed = shadowOf(app).getNextStartedActivity();
        // A greyed shop is sent with BUNDLE_DISABLE_SHOP set, and the config activity answers with
        // the disabled_shop dialog once the backend settles.
        assertTrue(greyed.getBooleanExtra("BUNDLE_DISABLE_SHOP", false));
        Robolectric.buildActivity(WidgetConfigActivity.class, greyed).setup();
        TestBackend.settle();
        assertEquals(app.getString(R.string.disabled_shop),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void eachGreyedShopOpensItsOwnConfig() {
        TestBackend.login("000000007", "Viajes2022");
        save(4, 9);   // Eroski and Moda Norte, both inactive
        View widget = place();
        // Both greyed slots are checked so that a name shared between slots, or a stale extra,
        // would fail.
        widget.findViewById(R.id.shop1).performClick();
        assertEquals("Eroski", shadowOf(app).getNextStartedActivity().getStringExtra("BUNDLE_SHOP_NAME"));
        widget.findViewById(R.id.shop2).performClick();
        assertEquals("Moda Norte", shadowOf(app).getNextStartedActivity().getStringExtra("BUNDLE_SHOP_NAME"));
    }

    @Test
    @Config(shadows = BrararexWidgetProviderTest.ProviderWideAppWidgetManager.class)
    public void dailyAlarmRefreshesTheseWidgetsAndLeavesThePointsWidget() {
        widgets.setAlwaysRecreateViewsDuringUpdate(true);   // as Android: an update replaces the view set
        // Both widgets are created before login, so each starts in its guest state.
        int points = widgets.createWidget(BrararexWidgetProvider.class, R.layout.widget);
        int id = widgets.createWidget(ShopsWidgetProvider.class, R.layout.widget_shops);
        TestBackend.settle();
        TestBackend.login("000000007", "Viajes2022");
        save(3);
        // The auto-update action is delivered straight to a fresh provider; afterwards the shop
        // widget shows its saved shop, while the points widget still shows its not-logged text.
        new ShopsWidgetProvider().onReceive(app, new Intent(ShopsWidgetProvider.ACTION_AUTO_UPDATE_WIDGET));
        TestBackend.settle();
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.shop1).getVisibility());
        assertEquals(View.VISIBLE, widgets.getViewFor(points).findViewById(R.id.notLoggedText).getVisibility());
    }

    @Test
    public void failedRequestRetriesInAMinuteNotAtOnce() {
        System.setProperty(Api.BASE_URL_PROPERTY, "http://127.0.0.1:1/");   // nothing listens there
        assertEquals("Ha ocurrido un error, reintentando conexión...", text(place(), R.id.info));
        // A failure must not broadcast an immediate APPWIDGET_UPDATE.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse("no retry at once", AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction()));
        }
        long retryAt = 0;
        // Keeps the trigger time of the alarm whose saved intent is an APPWIDGET_UPDATE; with
        // several, the last one listed wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) retryAt = alarm.triggerAtTime;
        }
        // 50 seconds leaves slack below one minute for time spent between scheduling and this
        // check.
        assertTrue("retry in a minute", retryAt >= System.currentTimeMillis() + 50000);
    }

    private static void save(Integer... ids) {
        // A one-element array lets the anonymous callback set a flag the enclosing method can
        // read.
        boolean[] done = new boolean[1];
        // The ids are copied into an ArrayList in the given order, which is the order the widget
        // shows them; the null is passed as given.
        new SetWidgetConfigRequest(new NewConfigItem(null, new ArrayList<>(Arrays.asList(ids))),
                new BaseRequest.OnRequestFinished<Void>() {
                    @Override
                    public void onSuccess(Response<Void> response, Void result, String tag) {
                        done[0] = true;
                    }

                    @Override
                    public void onError(int code, ErrorBean errorBean, String tag) {
                    }

                    @Override
                    public void onErrorRequest(Throwable t, String tag) {
                    }
                });
        // The error callbacks leave the flag unset, so a failed save never satisfies the condition
        // given to await.
        TestBackend.await("config saved", () -> done[0]);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<String> labels(String action) {
        List<String> labels = new ArrayList<>();
        // Labels are collected in data-layer order for the whole test run so far, so earlier
        // impressions stay in the list after later events.
        for (Map<String, Object> event : TagManager.getInstance(app).getDataLayer().getEvents()) {
            if (action.equals(event.get("eventAction"))) labels.add((String) event.get("eventLabel"));
        }
        return labels;
    }
}
