/*
 * Robolectric tests that drive the Oblazo plugin the way the Dart side does, by invoking methods
 * on its channel through a real FlutterEngine and reading each answer from a Reply. Calls the
 * plugin makes toward Dart are caught by a handler and kept in toDart, so tests can check what
 * Dart was told. Pushes are fed straight into the FCM and HMS messaging services, and the results
 * are read from the shadowed NotificationManager, the started activities and the data kept in
 * OblazoStore. Work posted to the main looper runs only when a helper idles it, so every call,
 * send and receive idles the looper before the test asserts.
 */
package com.oblazo.oblazo_flutter_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.oblazo.android.OblazoStore;
import com.oblazo.android.hms.services.HMSMessagingService;
import com.oblazo.android.inbox.models.InboxPush;
import com.oblazo.android.push.models.ExternalApp;
import com.oblazo.android.receivers.LocationReceiver;
import com.oblazo.oblazo_flutter_plugin.activities_ind.FTOblazoHiddenActivity;
import com.oblazo.oblazo_flutter_plugin.services.OblazoFirebaseMessagingService;
import com.oblazo.oblazo_flutter_plugin.utils.InboxParse;
import com.oblazo.oblazo_flutter_plugin.utils.PushParse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Oblazo plugin as the Dart side uses it, over its channel, on the SDK stand-in; FCM and HMS pushes. */
@RunWith(RobolectricTestRunner.class)
public class OblazoFlutterPluginTest {
    /**
     * Both directions use this name: calls sent from the test, and the handler that records the
     * plugin's own calls to Dart.
     */
    private static final String CHANNEL = "oblazo_flutter_plugin";
    /**
     * Context for the services, the store and the notification manager, so all of them see the
     * same Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in the order they arrive; tests read entries by index and clear the list so that later
     * calls start again at index 0.
     */
    private final List<MethodCall> toDart = new ArrayList<>();
    private FlutterEngine engine;

    /**
     * Builds a fresh engine for each test; adding the plugin attaches it to that engine. The
     * Dart-side handler only records each call and never answers its result.
     */
    @Before
    public void attach() {
        engine = new FlutterEngine(app);
        engine.getPlugins().add(new OblazoFlutterPlugin());
        engine.getDartExecutor().setDartMethodCallHandler(CHANNEL, (call, result) -> toDart.add(call));
    }

    @Test
    public void initializeDeviceLoginTopicsEventsToken() throws Exception {
        // The first initialize answers under callbackOnNewUserRegistered; a second one with the
        // same appKey answers under callbackOnOblazoInitialized and reports the same deviceId.
        Map<?, ?> first = device(call("initialize", map("appKey", "key-1", "senderId", "s-1", "productName", "Travel")), "callbackOnNewUserRegistered");
        Map<?, ?> again = device(call("initialize", map("appKey", "key-1", "senderId", "s-1")), "callbackOnOblazoInitialized");
        assertEquals(first.get("deviceId"), again.get("deviceId"));
        assertEquals("true", again.get("enable"));
        // Device flags come back as the strings "true" and "false", not as booleans.
        assertEquals("false", device(call("deviceDisable", null), "callbackDeviceDisEnabled").get("enable"));
        assertEquals("ana", device(call("logIn", "ana"), "callbackLogin").get("externalCode"));
        assertEquals(null, device(call("logOut", null), "callbackLogout").get("externalCode"));

        // Both topics are subscribed, then only "news" is dropped: the reply lists "news" first
        // with subscribed "false", and "offers" still has "true".
        call("topicsSubscribe", Arrays.asList("news", "offers"));
        List<?> topics = (List<?>) ((Map<?, ?>) call("topicsUnsubscribe", Arrays.asList("news")).value).get("callbackTopicUnsubscribe");
        assertEquals(map("code", "news", "visible", "true", "subscribed", "false"), topics.get(0));
        assertEquals("true", ((Map<?, ?>) topics.get(1)).get("subscribed"));

        assertEquals(map("callbackSendCustomEvent", "event success"),
                call("sendCustomEvent", map("event", "purchase", "customData", map("total", 3))).value);
        // A call with no "event" key is answered with the PUSH_EVENT_ERROR code instead of a
        // value.
        assertEquals("PUSH_EVENT_ERROR", call("sendCustomEvent", map("customData", "{}")).error);
        // The stored event keeps customData as a JSON object, so total reads back as the int 3.
        JSONObject event = OblazoStore.getArray(app, "events").getJSONObject(0);
        assertEquals(3, event.getJSONObject("customData").getInt("total"));

        // No token exists until the plugin's FCM service gets one through onNewToken; after that,
        // getToken and deviceEnable both report it.
        assertEquals("PUSH_TOKEN_ERROR", call("getToken", null).error);
        Robolectric.setupService(OblazoFirebaseMessagingService.class).onNewToken("fcm-1");
        assertEquals(map("token", "fcm-1"), call("getToken", null).value);
        assertEquals("fcm-1", device(call("deviceEnable", null), "callbackDeviceEnabled").get("pushToken"));

        // Status stays "denied" until POST_NOTIFICATIONS is granted on the shadow application.
        assertEquals(map("STATUS", "denied"), call("getPushPermissionStatus", null).value);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(map("STATUS", "granted"), call("getPushPermissionStatus", null).value);
    }

    @Test
    public void pushPermissionBeforeAndroid13IsTheNotificationSetting() {
        // S_V2 is API 32, below the level that has POST_NOTIFICATIONS, so the status comes from
        // the notification setting and reads "granted" although no permission was granted.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            assertEquals(map("STATUS", "granted"), call("getPushPermissionStatus", null).value);
        } finally {
            // SDK_INT is a static field that later tests in the same JVM also read, so it is reset
            // in finally even when the assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void externalAppsAreSentAsJsonObjects() throws Exception {
        // The array goes through toString and is parsed again; getJSONObject throws if an element
        // is a string instead of an object. A default ExternalApp gives id "0".
        JSONArray apps = new JSONArray(PushParse.INSTANCE.jsonArrayFromExternalApps(new ExternalApp[]{new ExternalApp()}).toString());
        assertEquals("0", apps.getJSONObject(0).getString("id"));
    }

    @Test
    public void pushIsShownSentToDartAndOpenedThroughTheHiddenActivity() throws Exception {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        receive("key-1", 42, "7");
        receive("other-app", 43, "8");   // another app's push: only handed to Dart
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notification id is the push's "id" field, here 42; the title comes from receive's
        // "Oferta " plus the sendingId.
        Notification notification = shadowOf(manager).getNotification(42);
        assertEquals("Oferta 7", shadowOf(notification).getContentTitle().toString());
        // A push for another appKey gets no notification, but both pushes reach Dart as
        // onMessageReceived.
        assertNull(shadowOf(manager).getNotification(43));
        assertEquals(Arrays.asList("onMessageReceived", "onMessageReceived"), Arrays.asList(toDart.get(0).method, toDart.get(1).method));
        toDart.clear();

        // A PendingIntent can hold a stack of intents; the last one is the one the tap starts.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        Intent hidden = tap[tap.length - 1];
        assertEquals(FTOblazoHiddenActivity.class.getName(), hidden.getComponent().getClassName());
        // Creating the hidden activity with the tap intent makes it send getPush to Dart, with the
        // push as a JSON string under callbackgetPush, and start the app's launcher activity.
        Robolectric.buildActivity(FTOblazoHiddenActivity.class, hidden).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("getPush", toDart.get(0).method);
        JSONObject opened = new JSONObject((String) ((Map<?, ?>) toDart.get(0).arguments).get("callbackgetPush"));
        assertEquals("ofertas", opened.getJSONObject("action").getString("app"));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));

        // True for the appKey given to initialize and false for another one.
        assertEquals(true, call("isOblazoPushNotification", map("appKey", "key-1", "id", "1")).value);
        assertEquals(false, call("isOblazoPushNotification", map("appKey", "other-app", "id", "1")).value);
        assertEquals(true, call("isPushSecure", map("appKey", "key-1", "securedData", "x9f")).value);
    }

    @Test
    public void tapOnAPushThatStaysIsRoutedThroughTheHiddenActivity() {
        // This push has "destroy" false in its action and no title; its tap still goes through the
        // hidden activity.
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        Bundle data = new Bundle();
        data.putString("appKey", "key-1");
        data.putString("id", "44");
        data.putString("action", "{\"type\":\"app\",\"app\":\"ofertas\",\"destroy\":false}");
        Robolectric.setupService(OblazoFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Intent[] tap = shadowOf(shadowOf(manager).getNotification(44).contentIntent).getSavedIntents();
        assertEquals(FTOblazoHiddenActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
    }

    @Test
    public void inboxKeepsReceivedPushesWithTheirStatus() throws Exception {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        receive("key-1", 1, "7");
        receive("key-1", 2, "8");
        // Each inbox entry is itself a JSON string inside a JSON array string, and count is a
        // string. The later push, sendingId 8, comes first.
        Map<?, ?> inbox = (Map<?, ?>) ((Map<?, ?>) call("getInbox", new HashMap<>()).value).get("callbackGetInbox");
        assertEquals("2", inbox.get("count"));
        JSONArray notifications = new JSONArray((String) inbox.get("notifications"));
        assertEquals("8", new JSONObject(notifications.getString(0)).getString("sendingId"));

        // The sendingId is given as the int 7 yet matches the push received with "7"; the "click"
        // status comes back upper-case.
        Map<?, ?> clicked = (Map<?, ?>) ((Map<?, ?>) call("modifyStatusFromNotificationWithSendingId",
                map("sendingId", 7, "status", "click", "auth", new HashMap<>())).value).get("callbackModifyStatus");
        assertEquals("CLICK", clicked.get("status"));
        assertEquals(map("callbackMassiveEdit", "success"), call("massiveEditNotificationsWithSendingIdsList",
                map("sendingIdList", Arrays.asList(8), "status", "deleted", "auth", new HashMap<>())).value);
        Map<?, ?> counts = (Map<?, ?>) ((Map<?, ?>) call("getMessageCount", new HashMap<>()).value).get("callbackGetMessageCount");
        // After the edits: 7 is clicked and 8 is deleted, so click "1", sent "0", deleted "1".
        assertEquals(Arrays.asList("1", "0", "1"), Arrays.asList(counts.get("click"), counts.get("sent"), counts.get("deleted")));
        // An unknown sendingId is answered with error code "404".
        assertEquals("404", call("getInfoFromNotificationWithSendingId", map("sendingId", 99)).error);
    }

    @Test
    public void inboxModifyStatusWithoutStatusIsAnswered() {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        receive("key-1", 1, "7");
        // The inbox is read first, as in the test above, so the missing status is the only
        // difference; the error code is "modifyStatus".
        call("getInbox", new HashMap<>());
        assertEquals("modifyStatus", call("modifyStatusFromNotificationWithSendingId", map("sendingId", 7, "auth", new HashMap<>())).error);
    }

    @Test
    public void inboxPushKeepsEveryButton() throws Exception {
        // Buttons come back as a JSON array string, here with both entries.
        JSONObject push = InboxParse.INSTANCE.mapFromPush(new InboxPush(new JSONObject("{\"id\":1,\"buttons\":[{\"label\":\"A\"},{\"label\":\"B\"}]}")));
        assertEquals(2, new JSONArray(push.getString("buttons")).length());
    }

    @Test
    public void customerFieldsAndChannels() throws Exception {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        // Before any link there is no customer, so getCustomer answers CUSTOMER_ERROR; link
        // answers with an empty string.
        assertEquals("CUSTOMER_ERROR", call("getCustomer", null).error);
        assertEquals("", call("link", map("channel", "inapp", "externalId", "ana")).value);
        Map<?, ?> customer = (Map<?, ?>) ((Map<?, ?>) call("getCustomer", null).value).get("callbackCustomer");
        // customerId is the externalId given to link, and applicationId is the appKey given to
        // initialize.
        assertEquals("ana", customer.get("customerId"));
        assertEquals("key-1", customer.get("applicationId"));

        call("assignOrUpdateValueToCustomerFields", map("city", "Madrid", "age", 30));
        call("deleteValuesFromCustomerFields", Arrays.asList("city"));
        // Fields come back in the requested order as single-entry maps with string values: the int
        // 30 reads "30" and the deleted city reads "".
        assertEquals(map("callbackCustomerFields", Arrays.asList(map("age", "30"), map("city", ""))),
                call("getCustomerInformation", Arrays.asList("age", "city")).value);

        assertEquals("", call("unlink", map("channel", "inapp")).value);
        // Unlinking the only channel leaves an empty channels array in the stored customer.
        assertEquals(0, OblazoStore.getObject(app, "customer").getJSONArray("channels").length());
    }

    @Test
    public void customerCustomEventWithoutCustomData() {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        call("link", map("channel", "inapp", "externalId", "ana"));
        // Only checks that the call is answered with a value even though customData is absent.
        assertNotNull(call("sendCustomerCustomEvent", map("eventCode", "buy")).value);
    }

    @Test
    public void inAppShowOnceAndTimesClicked() throws Exception {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));   // the SDK gets inapps.json's in-apps
        // With an activity attached the pop-up shows as a dialog; after detach, showPopUp still
        // reports callbackDidShow.
        engine.getPlugins().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("callbackDidShow", popUp("bienvenida"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("callbackShownMoreThanAllowed", popUp("bienvenida"));
        engine.getPlugins().detachFromActivity();

        assertEquals("callbackDidShow", popUp("oferta"));
        // onClick expects no answer; it opens the in-app's URL as a new activity.
        send("onClick", "oferta");
        assertEquals("https://www.example.org/hoteles", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("callbackDidShow", popUp("oferta"));
        send("onClick", "oferta");
        // After two shows and two clicks, the third show is refused because of the click limit.
        assertEquals("callbackClickedMoreThanAllowed", popUp("oferta"));

        Map<?, ?> offer = (Map<?, ?>) ((Map<?, ?>) call("getInApp", "oferta").value).get("callbackGetInApp");
        // Counts are ints and the flag is a boolean, unlike the string values the other callbacks
        // use.
        assertEquals(map("timesShowed", 2, "timesClicked", 2, "wasDismissed", false), offer.get("inAppShow"));
        send("addNewInAppToDismissForever", "bienvenida");
        assertEquals("callbackDismissedForever", popUp("bienvenida"));
        assertEquals("INAPP_NOT_FOUND", call("getInApp", "missing").error);
    }

    @Test
    public void hmsTokenMessageAndLocation() throws Exception {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        HMSMessagingService hms = Robolectric.setupService(HMSMessagingService.class);
        // A token from the HMS service is what getToken and deviceEnable report.
        hms.onNewToken("hms-1");
        assertEquals(map("token", "hms-1"), call("getToken", null).value);
        assertEquals("hms-1", device(call("deviceEnable", null), "callbackDeviceEnabled").get("pushToken"));

        Bundle message = new Bundle();
        // HMS carries the push as one JSON string under "data"; its "id" 77 becomes the
        // notification id.
        message.putString("data", "{\"appKey\":\"key-1\",\"id\":\"77\",\"title\":\"Hola\",\"body\":\"HMS\"}");
        hms.onMessageReceived(new com.huawei.hms.push.RemoteMessage(message));
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(77) != null);   // shown from an IO coroutine
        assertEquals("Hola", shadowOf(shadowOf(manager).getNotification(77)).getContentTitle().toString());

        // Each position goes straight to LocationReceiver; only the first becomes a stored event,
        // read back from "events" with its latitude.
        moveTo(40.4168, -3.7038);
        moveTo(40.4172, -3.7038);   // 44 m further: not significant
        JSONArray events = OblazoStore.getArray(app, "events");
        assertEquals(1, events.length());
        assertEquals(40.4168, events.getJSONObject(0).getDouble("latitude"), 1e-6);
    }

    @Test
    public void hmsRefreshedTokenIsRegistered() {
        call("initialize", map("appKey", "key-1", "senderId", "s-1"));
        HMSMessagingService hms = Robolectric.setupService(HMSMessagingService.class);
        // A second token replaces the first one.
        hms.onNewToken("hms-1");
        hms.onNewToken("hms-2");
        assertEquals("hms-2", device(call("deviceEnable", null), "callbackDeviceEnabled").get("pushToken"));
    }

    @Test
    public void hmsMessageWhoseDataIsNoJsonIsDropped() {
        Bundle message = new Bundle();
        message.putString("data", "no json");
        // There is no assertion: the test passes as long as onMessageReceived does not throw on
        // data that is not JSON.
        Robolectric.setupService(HMSMessagingService.class).onMessageReceived(new com.huawei.hms.push.RemoteMessage(message));
    }

    private void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // onReceive is called directly and synchronously with the location under
        // KEY_LOCATION_CHANGED, so no broadcast delivery is involved.
        new LocationReceiver().onReceive(app, new Intent(LocationReceiver.ACTION_LOCATION_UPDATE)
                .putExtra(LocationManager.KEY_LOCATION_CHANGED, location));
    }

    private String popUp(String code) {
        // The outcome is the key of the reply map, so the map is expected to hold one entry; with
        // more entries, a HashMap would give an arbitrary one.
        return (String) ((Map<?, ?>) call("showPopUp", code).value).keySet().iterator().next();
    }

    /** An FCM message of the Oblazo console, as the plugin's messaging service gets it. */
    private void receive(String appKey, int id, String sendingId) {
        Bundle data = new Bundle();
        data.putString("appKey", appKey);
        data.putString("id", String.valueOf(id));
        data.putString("title", "Oferta " + sendingId);
        data.putString("body", "2x1 hoy");
        data.putString("sendingId", sendingId);
        data.putString("action", "{\"type\":\"app\",\"app\":\"ofertas\"}");
        // A new service instance is set up for each message; idling afterwards runs whatever it
        // posted to the main looper before the test asserts.
        Robolectric.setupService(OblazoFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<?, ?> device(Reply reply, String key) {
        Map<?, ?> device = (Map<?, ?>) ((Map<?, ?>) reply.value).get(key);
        // Fails here, naming no value, when the reply uses another callback key, instead of
        // failing later with a NullPointerException.
        assertNotNull(device);
        return device;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value: ("a", 1, "b", 2) gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException at i + 1. Values may be null, and HashMap equality
        // ignores order.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Calls method from the Dart side, which expects no answer. */
    private void send(String method, Object arguments) {
        // With no reply callback, any answer is dropped; idling runs the work the plugin posted.
        engine.getDartExecutor().invokeFromDart(CHANNEL, method, arguments, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls method from the Dart side and waits (5 s at most) for its answer, if it gives one. */
    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        engine.getDartExecutor().invokeFromDart(CHANNEL, method, arguments, reply);
        // If the plugin never answers, the call returns after 5 s with value and error null, so
        // the test's assertion fails instead of hanging.
        waitFor(() -> reply.answered);
        return reply;
    }

    /** Runs the main looper until done (work of other threads may post to it), 5 s at most. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        // Idling once before the first check lets answers posted to the main looper count without
        // any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                // The 10 ms pauses give background threads time to post to the main looper between
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still ends at the deadline.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Records one outcome of a channel call. error keeps only the code, and notImplemented becomes
     * the code "notImplemented", so tests can tell it apart from a real error. answered is set
     * last in each method, and it is what call waits for.
     */
    private static final class Reply implements MethodChannel.Result {
        Object value;
        String error;
        boolean answered;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorCode;
            answered = true;
        }

        @Override
        public void notImplemented() {
            error = "notImplemented";
            answered = true;
        }
    }
}
