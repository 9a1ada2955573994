/*
 * Drives LoginAdvancedActivity with Robolectric's fingerprint shadow against the in-process
 * backend. Each test first logs in through TestBackend so the preferences hold a user, then shapes
 * the stored state the screen reads. With a stored card and password and the session cleared, the
 * dialog opens, and a good read finishes the activity with the user as its result. With no stored
 * password, or with fingerprint access switched off, no dialog fragment is added.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.UserBean;

/** With a stored password and an enrolled finger, a good read logs in with the stored credentials. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    private final AppPreferences prefs = AppPreferences.getInstance();
    private ShadowFingerprintManager reader;

    /**
     * One backend serves every test in the class; start also sets the base URL property that the
     * Api reads.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    /**
     * The permission, the hardware and one enrolled finger cover the device side, so in these
     * tests only the preferences decide whether the dialog shows.
     */
    @Before
    public void enrolledFinger() {
        prefs.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        reader = Shadow.extract(app.getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
    }

    @Test
    public void goodReadLogsInWithStoredCardAndPassword() {
        TestBackend.login("000000007", "Viajes2022");
        prefs.setTarjetaNumero("000000007");
        prefs.setPassword("Viajes2022");
        // Passing false keeps the stored user and password but marks the session logged out, which
        // is the state the fingerprint path starts from.
        prefs.clearLogin(false);

        LoginAdvancedActivity login = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("FingerprintDialogFrag");
        assertEquals("Acceso huella", ((TextView) dialog.getDialog().findViewById(R.id.dialog_title)).getText().toString());

        // The read is handled on the main looper and then calls the backend, so settle runs both
        // until the login reply has been handled.
        reader.authenticationSucceeds();
        TestBackend.settle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserBean user = UserBean.deserialize(shadowOf(login).getResultIntent().getStringExtra(LoginAdvancedActivity.BEAN_TAG));
        assertEquals("000000007", user.getUserinfoBean().getTcNumber());
        assertTrue(prefs.isLogged());
    }

    @Test
    public void noStoredPasswordOrFingerAccessOffShowsNoDialog() {
        // This login stores the user but no password, so the first screen has nothing to log in
        // with; the second turns the password on but the access flag off.
        TestBackend.login("000000007", "Viajes2022");
        LoginAdvancedActivity noPassword = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        assertNull(noPassword.getSupportFragmentManager().findFragmentByTag("FingerprintDialogFrag"));

        prefs.setPassword("Viajes2022");
        prefs.setAccesoHuella(false);
        LoginAdvancedActivity switchedOff = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        assertNull(switchedOff.getSupportFragmentManager().findFragmentByTag("FingerprintDialogFrag"));
    }
}
