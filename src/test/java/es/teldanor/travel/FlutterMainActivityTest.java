/*
 * Tests the Flutter host activity through its cached engine: each call is sent as if from Dart
 * with invokeFromDart, and a DartReply records which result method the Java handler called. The
 * first test covers launch-url with a URL and with no argument, plus one call each to two
 * generated plugins. The second checks that the location permission asked for by initialize leads
 * to location updates only once the permission is granted.
 */
package es.teldanor.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/** The Flutter host: its engine with the generated plugins, and "launch-url" on channel "template-flutter". */
@RunWith(RobolectricTestRunner.class)
public class FlutterMainActivityTest {

    @Test
    public void launchUrlOpensTheUrl() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = FlutterEngineCache.getInstance().get("template-flutter-engine").getDartExecutor();

        // A new reply per call, so each kind and value belongs to one call only.
        DartReply launch = new DartReply();
        dart.invokeFromDart("template-flutter", "launch-url", Arrays.asList("https://www.example.com/ofertas"), launch);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/ofertas", view.getDataString());
        assertEquals("success", launch.kind);

        DartReply empty = new DartReply();
        // With an empty argument list the handler must answer error and start nothing.
        dart.invokeFromDart("template-flutter", "launch-url", Collections.emptyList(), empty);
        assertEquals("error", empty.kind);
        assertNull(shadowOf(main).getNextStartedActivity());

        DartReply version = new DartReply();
        // Shows the plugin is registered on this engine and accepts null arguments.
        dart.invokeFromDart("oblazo_flutter_plugin", "getPlatformVersion", null, version);
        assertEquals("Android " + Build.VERSION.RELEASE, version.value);
        DartReply saved = new DartReply();
        // saveWidgetData replies true when the value is stored.
        dart.invokeFromDart("home_widget", "saveWidgetData", Map.of("id", "logged", "data", "log"), saved);
        assertEquals(true, saved.value);
    }

    @Test
    public void locationAllowedAfterInitializeStartsTheSdkLocationUpdates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = FlutterEngineCache.getInstance().get("template-flutter-engine").getDartExecutor();
        // initialize with requestLocation set asks for fine location; no updates are registered
        // until the permission result arrives.
        dart.invokeFromDart("oblazo_flutter_plugin", "initialize",
                Map.of("appKey", "key-1", "senderId", "s-1", "requestLocation", true), new DartReply());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        LocationManager locations = main.getSystemService(LocationManager.class);
        assertTrue(shadowOf(locations).getLocationUpdatePendingIntents().isEmpty());

        // Both the shadow grant and the result callback are needed: the grant makes permission
        // checks pass, and the callback tells the activity to start updates, expected as exactly
        // one pending intent.
        int[] allowed = new int[asked.requestedPermissions.length];
        Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        assertEquals(1, shadowOf(locations).getLocationUpdatePendingIntents().size());
    }
}
