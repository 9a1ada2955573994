/*
 * Tests LoginAdvancedActivity against the backend, with one backend for the class. Before each
 * test the preferences are cleared to a guest who is past the first run. The tests cover a card
 * login that starts from MainActivity's header and hands its result back, the field checks on each
 * tab, quick login with a stored card and its "not you" path, and the card tab's help,
 * forgotten-password and sign-up links. Tabs are pager fragments found by their switcher tags, and
 * every click runs the main looper afterwards.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import es.brararex.home.HomeModulesFragment;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.fragments.LoginAdvancedFragment;

/** The login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAdvancedActivityTest {

    private final AppPreferences prefs = AppPreferences.getInstance();

    /**
     * One backend for all tests; start also points the Api's base URL property at it.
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
     * Cleared before each test because AppPreferences is shared across them; the first-time flag
     * keeps MainActivity on the usual start path.
     */
    @Before
    public void guest() {
        prefs.clear();
        prefs.setIsFirstTime(false);
    }

    @Test
    public void cardLoginFromHeaderReturnsToLoggedMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        main.findViewById(R.id.header_head).performClick();
        // The header starts the login for a result with request code 40. The same intent builds
        // the login activity and later carries its result back to main.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(40, started.requestCode);

        LoginAdvancedActivity login = Robolectric.buildActivity(LoginAdvancedActivity.class, started.intent).setup().get();
        TabLayout tabs = login.findViewById(R.id.tabs);
        // Tab 2 is the card tab. Selecting it and idling the looper creates the page that page()
        // looks up.
        assertEquals(login.getString(R.string.num_tarjeta_text), String.valueOf(tabs.getTabAt(2).getText()));
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        View card = page(login, 2);

        // Eight digits fail the card-number rule before any request is sent.
        type(card, R.id.edit_card, "00000007");
        type(card, R.id.edit_password, "Viajes2022");
        click(card, R.id.f_sign_in_button);
        assertEquals(login.getString(R.string.error_invalid_titular), error(card, R.id.edit_card));

        type(card, R.id.edit_card, "000000007");
        // With the full nine digits, check digit 5 fails and 8 passes (see the Luhn sums below).
        type(card, R.id.edit_check, "5");
        click(card, R.id.f_sign_in_button);
        assertEquals(login.getString(R.string.error_field_check), error(card, R.id.edit_check));

        type(card, R.id.edit_check, "8");
        type(card, R.id.edit_password, "Viajes2021");
        click(card, R.id.f_sign_in_button);
        // The wrong password reaches the backend, and the refusal shows a dialog while the
        // activity stays open. The dialog is then dismissed so the next lookup finds a new one.
        TestBackend.settle();
        assertFalse(login.isFinishing());
        assertEquals("Los datos de acceso no son correctos.", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)));
        ShadowDialog.getLatestDialog().dismiss();

        type(card, R.id.edit_password, "Viajes2022");
        click(card, R.id.f_sign_in_button);
        TestBackend.settle();
        // Success finishes the activity and stores the card number and password, which quick login
        // and fingerprint login rely on.
        assertTrue(login.isFinishing());
        assertEquals("000000007", prefs.getTarjetaNumero());
        assertEquals("Viajes2022", prefs.getPassword());

        ShadowActivity done = shadowOf(login);
        // The queue is emptied before the result arrives, so the logged-in snackbar is next in
        // line.
        emptySnackbarQueue(main.findViewById(R.id.drawer_layout));
        // Hands the login's result code and intent to main, as the return from a started activity
        // would.
        shadowOf(main).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
        String loggedIn = main.getString(R.string.inicio_sesion_correcto_text);
        TestBackend.await("the logged-in snackbar", () -> {
            // Each step moves the main looper's clock on by 100 ms, so delayed snackbar work can
            // run inside the 10 s wait.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
            return snackbar != null && loggedIn.equals(text(snackbar));
        });
        // The header and home load the user's data after the snackbar. 12450 points are shown as
        // "12.450 puntos", and the inbox count 3 is stored.
        TestBackend.settle();
        assertEquals("Lucía", text(main.findViewById(R.id.header_name_text)));
        assertEquals("12.450 puntos", text(main.findViewById(R.id.header_points_text)));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeModulesFragment);
        assertEquals(3, prefs.getBubbleInboxCount());
    }

    @Test
    public void formRules() {
        // Tab 0 is the e-mail form: an address with nothing after @ is refused. A full address
        // with a three-letter password clears the e-mail error and shows the password error.
        LoginAdvancedActivity login = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        View email = page(login, 0);
        type(email, R.id.edit_email, "lucia.martin@");
        click(email, R.id.f_sign_in_button);
        assertEquals(login.getString(R.string.error_invalid_email), error(email, R.id.edit_email));
        type(email, R.id.edit_email, "lucia.martin@correo.example");
        type(email, R.id.edit_password, "abc");
        click(email, R.id.f_sign_in_button);
        assertNull(error(email, R.id.edit_email));
        assertEquals(login.getString(R.string.error_invalid_password), error(email, R.id.edit_password));

        // Tab 1 with an empty document field gets the required-field error.
        View document = page(login, 1);
        click(document, R.id.f_sign_in_button);
        assertEquals(login.getString(R.string.error_field_required), error(document, R.id.edit_document));

        // Luhn over the card's prefix, number and check digit.
        assertTrue(LoginAdvancedFragment.check(digits("6015470" + "000000007" + "8")));
        // Doubling every second digit from the right sums to 30 with check digit 8, a multiple of
        // ten, and to 27 with 5, which is not.
        assertFalse(LoginAdvancedFragment.check(digits("6015470" + "000000007" + "5")));
        assertTrue(LoginAdvancedFragment.check(digits("6015470" + "123456789" + "0")));
    }

    @Test
    public void quickLoginWithStoredCardThenNotYou() {
        // The login stores the user, the card number is stored, and clearLogin(false) keeps the
        // name, so the screen opens in quick-login form.
        TestBackend.login("000000007", "Viajes2022");
        prefs.setTarjetaNumero("000000007");
        prefs.clearLogin(false);

        LoginAdvancedActivity quick = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        assertEquals(View.VISIBLE, quick.cardQuickLogin.getVisibility());
        assertEquals(View.GONE, quick.cardLogin.getVisibility());
        assertEquals("Hola Lucía", text(quick.labelHello));
        assertEquals("¿NO ERES LUCÍA?", text(quick.question));
        // A three-letter password gets the invalid-password error on the quick-login field; the
        // activity stays open until the right password succeeds.
        quick.passwordQuickLogin.setText("abc");
        click(quick.getWindow().getDecorView(), R.id.sign_in_button);
        assertEquals(quick.getString(R.string.error_invalid_password), String.valueOf(quick.passwordQuickLogin.getError()));
        quick.passwordQuickLogin.setText("Viajes2022");
        click(quick.getWindow().getDecorView(), R.id.sign_in_button);
        TestBackend.settle();
        assertTrue(quick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quick).getResultCode());
        UserBean user = UserBean.deserialize(shadowOf(quick).getResultIntent().getStringExtra(LoginAdvancedActivity.BEAN_TAG));
        assertEquals("000000007", user.getUserinfoBean().getTcNumber());
        assertTrue(prefs.isLogged());

        // The user is still stored, so a second activity opens in quick-login form again. Tapping
        // the question switches to the full form and clears the login and the user info.
        LoginAdvancedActivity notYou = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        click(notYou.getWindow().getDecorView(), R.id.question);
        assertEquals(View.GONE, notYou.cardQuickLogin.getVisibility());
        assertEquals(View.VISIBLE, notYou.cardLogin.getVisibility());
        assertFalse(prefs.isLogged());
        assertNull(prefs.getUserBean().getUserinfoBean());
    }

    @Test
    public void cardHelpForgottenPasswordAndSignUp() {
        LoginAdvancedActivity login = Robolectric.buildActivity(LoginAdvancedActivity.class).setup().get();
        ((TabLayout) login.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        View card = page(login, 2);

        click(card, R.id.cards_detail);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(R.drawable.img_card_tutorial, shadowOf(((ImageView) help.findViewById(R.id.dialog_pic)).getDrawable()).getCreatedFromResId());

        click(card, R.id.remember_password_login);
        // Forgotten password opens the web page for it; getNextStartedActivity pops that intent so
        // the sign-up check reads only its own.
        assertEquals(AppConstants.WEBVIEW_REMEMBER_PASSWORD, shadowOf(login).getNextStartedActivity().getStringExtra("URL_KEY"));
        login.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":2")
                .onActivityResult(1, Activity.RESULT_CANCELED, null);          // back from that web view
        // The sign-up button belongs to the activity rather than the page, so it is found from the
        // decor view.
        click(login.getWindow().getDecorView(), R.id.sign_up_button);
        assertEquals(AppConstants.WEBVIEW_REGISTRO, shadowOf(login).getNextStartedActivity().getStringExtra("URL_KEY"));
    }

    /**
     * Material's snackbar queue is static and outlives a test: a snackbar that an earlier test left on screen (its
     * timeout went with that test's looper) keeps the next one waiting in line, and on a busy machine the login's
     * snackbar was seen lost from there. A snackbar that this test holds takes that turn and is dismissed, so the
     * login's snackbar shows at once.
     */
    private static void emptySnackbarQueue(View view) {
        // LENGTH_INDEFINITE keeps this snackbar from timing out before the wait sees it shown.
        Snackbar own = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
        own.show();
        TestBackend.await("earlier snackbars out", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return own.isShown();
        });
        // Once it has been shown, the earlier snackbars are out; dismissing it and waiting until
        // it is neither shown nor queued frees the queue.
        own.dismiss();
        TestBackend.await("the test's snackbar out", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !own.isShownOrQueued();
        });
    }

    private static View page(LoginAdvancedActivity activity, int position) {
        // The pager's fragments carry the tag "android:switcher:" plus the container id and
        // position. The assert fails early if that tab's page has not been created yet.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        assertNotNull(f);
        return f.getView();
    }

    /** ButterKnife's click listeners drop clicks until the main looper has run once. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        // Returns null when no error is set, so assertNull can check that an error was cleared.
        return error == null ? null : error.toString();
    }

    private static String text(View view) {
        return String.valueOf(((TextView) view).getText());
    }

    private static int[] digits(String number) {
        int[] out = new int[number.length()];
        // Each character minus '0' gives its digit, so "6015…" becomes 6, 0, 1, 5, …; only digit
        // strings are passed in.
        for (int i = 0; i < out.length; i++) out[i] = number.charAt(i) - '0';
        return out;
    }
}
