/*
 * Checks that AppPreferences keeps a login and shows it through its getters. The
 * shared-preferences file holds the token and password only in a form that does not contain them
 * as text. clearLogin has two strengths: false drops the logged state but keeps the user name and
 * password, while true also drops the user info and empties the password.
 */
package es.brararex.travelclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import es.brararex.travelclub.beans.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    @Test
    public void loginIsStoredObscuredAndClearedByLogout() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = AppPreferences.getInstance();
        // AppPreferences is a singleton whose data outlives a test, so the test starts from a
        // cleared state and checks that it is logged out.
        prefs.clear();
        assertFalse(prefs.isLogged());

        prefs.setUserBean(UserBean.deserialize(
                "{\"username\":\"ana\",\"device\":{\"auth_token\":\"tok-123\"},\"userinfo\":{\"name\":\"ANA\",\"tc_number\":\"000000003\"}}"));
        prefs.setPassword("secret-pw");
        prefs.setBubbleInboxCount(7);

        assertTrue(prefs.isLogged());
        assertEquals("tok-123", prefs.getAuthToken());
        assertEquals("000000003", prefs.getUserBean().getUserinfoBean().getTcNumber());
        assertEquals("secret-pw", prefs.getPassword());
        assertEquals(7, prefs.getBubbleInboxCount());

        // The file never holds the values in plain text.
        SharedPreferences file = context.getSharedPreferences("es.brararex.app", Context.MODE_PRIVATE);
        // Each stored value is turned into a string, whatever its type, so neither secret may
        // appear inside any entry of the file.
        for (Object stored : file.getAll().values()) {
            assertFalse(String.valueOf(stored).contains("tok-123"));
            assertFalse(String.valueOf(stored).contains("secret-pw"));
        }

        prefs.clearLogin(false);
        assertFalse(prefs.isLogged());
        assertEquals("ana", prefs.getUserBean().getUsername());
        assertEquals("secret-pw", prefs.getPassword());

        prefs.clearLogin(true);
        assertNull(prefs.getUserBean().getUserinfoBean());
        assertEquals("", prefs.getPassword());
    }
}
