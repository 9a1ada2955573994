/*
 * Checks how MainActivity registers the push device with a BackendServer and which OblazoStore
 * topics it subscribes, first for a guest who then logs in and then for a logged tester. The
 * server's URL is handed to Api through a system property before each test and cleared after it.
 * Registrations are read straight from the server's private maps by reflection. Topic sets are
 * built from string resources so they can be compared with OblazoStore.getTopics.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblazo.android.OblazoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;

import backend.BackendServer;
import es.brararex.api.Api;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.UserBean;

/** The push device goes to the backend and its topics follow the login and tester state. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private final AppPreferences prefs = AppPreferences.getInstance();
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void start() {
        // The address is taken from getUrl() rather than assumed from the argument.
        backend = BackendServer.start(0);
        // Set before any activity is built, so the activity's Api calls reach this server.
        System.setProperty(Api.BASE_URL_PROPERTY, backend.getUrl());
        prefs.clear();
        prefs.setIsFirstTime(false);
    }

    @After
    public void stop() {
        // Cleared before the server stops, so nothing that runs later is pointed at a stopped
        // server.
        System.clearProperty(Api.BASE_URL_PROPERTY);
        backend.stop();
    }

    @Test
    public void guestRegistersAsNobodyThenLoginRegistersTheUser() {
        prefs.setIsTester(true);   // kept from an earlier tester login
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        String device = OblazoStore.getDeviceId(app);
        assertNotNull(device);
        // As a guest the device appears only in oblazoDevices; deviceIds stays empty until a
        // login. The kept tester flag still adds the test topic to the public one.
        assertEquals("000000000", backendMap("oblazoDevices").get(device));
        assertTrue(backendMap("deviceIds").isEmpty());
        assertEquals(topics(R.string.oblazo_tag_public, R.string.oblazo_tag_test), OblazoStore.getTopics(app));

        main.findViewById(R.id.header_head).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        UserBean javier = TestBackend.login("123456789", "Playa1234");
        prefs.setCondicionesUsoAceptadas();
        // The login result carries the serialized bean under BEAN_TAG. Handling it re-registers
        // the same device under the user's number and records it in both maps and in preferences.
        // It also swaps the topics to private only, and the tester flag ends false for this user.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra(LoginAdvancedActivity.BEAN_TAG, javier.serialize()));
        TestBackend.settle();
        assertEquals("123456789", backendMap("oblazoDevices").get(device));
        assertEquals(device, backendMap("deviceIds").get("123456789"));
        assertEquals(device, prefs.getDeviceID());
        assertEquals(topics(R.string.oblazo_tag_private), OblazoStore.getTopics(app));
        assertFalse(prefs.isTester());
    }

    @Test
    public void loggedTesterGetsTestTopicsAndDeviceIdIsSentOnlyWhenNew() {
        TestBackend.login("000000007", "Viajes2022");
        prefs.setCondicionesUsoAceptadas();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.settle();
        String device = OblazoStore.getDeviceId(app);
        assertEquals(device, backendMap("deviceIds").get("000000007"));
        assertEquals("000000007", backendMap("oblazoDevices").get(device));
        // A logged tester gets the private topic plus both test topics, and the tester flag is
        // set.
        assertEquals(topics(R.string.oblazo_tag_private, R.string.oblazo_tag_test, R.string.oblazo_tag_test_v2),
                OblazoStore.getTopics(app));
        assertTrue(prefs.isTester());

        // The server maps are edited so the second launch shows what gets sent again. deviceIds
        // keeps the foreign value, so the unchanged device id is not resent, while oblazoDevices
        // is filled again for the same device.
        backendMap("deviceIds").put("000000007", "changed elsewhere");
        backendMap("oblazoDevices").clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.settle();
        assertEquals("changed elsewhere", backendMap("deviceIds").get("000000007"));
        assertEquals("000000007", backendMap("oblazoDevices").get(device));
        assertNull(backendMap("oblazoDevices").get("changed elsewhere"));
    }

    /**
     * Resolves each resource name to its string; a HashSet makes the comparison ignore order and
     * duplicates.
     */
    private HashSet<String> topics(int... names) {
        HashSet<String> codes = new HashSet<>();
        for (int name : names) codes.add(app.getString(name));
        return codes;
    }

    /** The backend's in-memory registrations (device id to tc number, tc number to device id). */
    @SuppressWarnings("unchecked")
    private Map<String, String> backendMap(String name) {
        // A renamed or retyped field surfaces as an AssertionError, failing the test rather than
        // erroring out.
        try {
            Field field = BackendServer.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Map<String, String>) field.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
