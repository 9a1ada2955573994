/*
 * Checks the home-screen balance widget that the Flutter side feeds. MainActivity creates the
 * cached engine, the test registers a background callback as Dart would and installs a Dart
 * handler for the background channel. When the widget is placed, its first drawing is the
 * not-logged state. Running the looper then delivers the background call: the handler saves a
 * balance and a logged flag and asks for a redraw, after which the widget shows the points.
 */
package es.teldanor.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * The points widget: not logged until Dart stores a balance; placing it runs the Dart background callback,
 * which (played here) stores the points and asks for a redraw.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceWidgetTest {

    @Test
    public void drawsNotLoggedThenThePointsTheBackgroundCallbackStores() {
        Context context = RuntimeEnvironment.getApplication();
        // Building MainActivity puts the engine into the cache under this key; without it, the
        // lookup below would find nothing.
        Robolectric.buildActivity(MainActivity.class).setup();
        DartExecutor dart = FlutterEngineCache.getInstance().get("template-flutter-engine").getDartExecutor();
        // Registers callback handles so that placing the widget triggers a background call to
        // Dart.
        dart.invokeFromDart("home_widget", "registerBackgroundCallback", Arrays.asList(1L, 2L), null);
        // One-element array so the lambda can record the URI argument of the background call.
        String[] uri = new String[1];
        // Answers the background call as Dart would: it saves the balance and the logged flag
        // through home_widget, then asks for a BalanceWidget update.
        dart.setDartMethodCallHandler("home_widget/background", (call, result) -> {
            uri[0] = (String) ((List<?>) call.arguments).get(1);
            dart.invokeFromDart("home_widget", "saveWidgetData", Map.of("id", "balance", "data", "12.345"), null);
            dart.invokeFromDart("home_widget", "saveWidgetData", Map.of("id", "logged", "data", "log"), null);
            dart.invokeFromDart("home_widget", "updateWidget", Map.of("name", "BalanceWidget"), null);
        });

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(BalanceWidget.class, R.layout.balance_widget);
        View view = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.notLoggedText).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.pointsLayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progressBar).getVisibility());

        // The background call is posted to the main looper, so nothing changes until idle runs it,
        // and the view must be fetched again after the redraw.
        shadowOf(Looper.getMainLooper()).idle();
        // The call's second argument is the widget's update URI.
        assertEquals("BalanceWidget://updateClick", uri[0]);
        view = widgets.getViewFor(id);
        assertEquals(View.GONE, view.findViewById(R.id.notLoggedText).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pointsLayout).getVisibility());
        assertEquals("12.345", ((TextView) view.findViewById(R.id.pointsTextView)).getText().toString());
    }
}
