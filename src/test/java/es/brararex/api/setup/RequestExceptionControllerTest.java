/*
 * Checks that RequestExceptionController reports failures to the user. With a null activity,
 * neither handler shows a dialog. With a live activity, an ErrorBean's message appears in the
 * dialog's message view, and a transport failure appears as a snackbar.
 */
package es.brararex.api.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import es.brararex.base.beans.ErrorBean;
import es.teldanor.travel.R;

@RunWith(RobolectricTestRunner.class)
public class RequestExceptionControllerTest {

    @Test
    public void errorsAreShownToTheUserAndNullActivityIsTolerated() {
        // The ErrorBean is built by Gson from JSON holding a code and a message.
        ErrorBean error = new Gson().fromJson("{\"code\":401,\"message\":\"Los datos de acceso no son correctos.\"}", ErrorBean.class);
        RequestExceptionController.handleError("test", null, 401, error, true);
        RequestExceptionController.handleErrorRequest("test", null, new java.io.IOException("offline"));
        // Both calls above pass a null activity; neither may throw, and no dialog may exist
        // afterwards.
        assertNull(ShadowDialog.getLatestDialog());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RequestExceptionController.handleError("test", activity, 401, error, true);
        // Idling the main looper lets the posted dialog appear before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Los datos de acceso no son correctos.",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        RequestExceptionController.handleErrorRequest("test", activity, new java.io.IOException("offline"));
        ShadowLooper.idleMainLooper();
        // The snackbar's text is found through the activity's view tree by R.id.snackbar_text once
        // the looper has run.
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().startsWith("No se ha podido conectar"));
    }
}
