/*
 * Checks InfoFBActivity on its own. startForResult must pass the caller's request code, here 7. OK
 * with an empty password sets an error on the field and leaves the prompt open. OK after typing
 * finishes the prompt with RESULT_OK and the typed text under PASSWORD_KEY.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.brararex.travelclub.R;

/** The Facebook password prompt: an empty password is refused, a typed one is returned. */
@RunWith(RobolectricTestRunner.class)
public class InfoFBActivityTest {

    @Test
    public void emptyPasswordIsRefusedAndTypedOneReturned() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        InfoFBActivity.startForResult(caller, 7);
        assertEquals(7, shadowOf(caller).getNextStartedActivityForResult().requestCode);

        // The prompt is built separately rather than from the started intent, so this part does
        // not depend on the extras of that intent.
        InfoFBActivity prompt = Robolectric.buildActivity(InfoFBActivity.class).setup().get();
        EditText password = prompt.findViewById(R.id.input_password);
        // Clicking OK with the field still empty is the refused case, checked through the field's
        // error text.
        prompt.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Debes introducir una contraseña", password.getError().toString());
        assertFalse(prompt.isFinishing());

        password.setText("Viajes2022");
        prompt.findViewById(R.id.dialog_ok).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        assertEquals("Viajes2022", shadowOf(prompt).getResultIntent().getStringExtra(InfoFBActivity.PASSWORD_KEY));
    }
}
