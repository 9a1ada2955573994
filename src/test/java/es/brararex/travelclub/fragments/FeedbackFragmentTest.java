/*
 * Checks the contact screen end to end: a stored user with a username and number, the spinner
 * changing both the description hint and the mail subject, and the send menu item wrapping an
 * ACTION_SENDTO mail in a chooser whose body ends with technical details. A second test calls the
 * multi-attachment mail helper directly and requires each attached file path to arrive as a
 * content URI.
 */
package es.brararex.travelclub.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.FeedbackActivity;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.widgets.BrararexIntents;

/** The contact form: the spinner picks hint and subject, "Enviar" opens the mail chooser. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void choiceSetsHintAndSubjectAndSendWritesTheMail() {
        // Preferences are cleared and a user is set from JSON, so the body's user and number lines
        // come only from this bean.
        AppPreferences.getInstance().clear();
        AppPreferences.getInstance().setUserBean(UserBean.deserialize(
                "{\"username\":\"ana\",\"device\":{\"auth_token\":\"t\"},\"userinfo\":{\"tc_number\":\"000000003\"}}"));
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("Consulta", activity.getTitle().toString());
        Spinner spinner = activity.findViewById(R.id.spinnerFeedback);
        EditText text = activity.findViewById(R.id.feedback_descripcion);
        // Idle lets the spinner's initial selection callback run, and that callback sets the first
        // hint.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.hint_consulta_app), text.getHint().toString());

        // The selection listener fires only when the looper runs, so the idle is needed before the
        // hint is read.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.hint_consulta_travelclub), text.getHint().toString());
        text.setText("¿Caducan mis puntos?");

        // The send action is the menu item with id Menu.FIRST; clickMenuItem returns true only if
        // the activity handled it.
        assertTrue(shadowOf(activity).clickMenuItem(android.view.Menu.FIRST));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Elige una aplicación de correo", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The scheme-specific part of a mailto URI is the bare address.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Consulta sobre Travel Club", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Prefix and suffix are checked separately because the model line between them depends on
        // the device Robolectric reports.
        assertTrue(body, body.startsWith("Escríbenos tu consulta:\n\n¿Caducan mis puntos?\nInformación técnica:\n"
                + "Usuario: ana\nTcNumber: 000000003\nVersión de App: 2.5.19\nCompilación de App: 202206160\nModelo: "));
        assertTrue(body, body.endsWith("\nSDK: " + android.os.Build.VERSION.SDK_INT));
    }

    @Test
    public void attachmentsGoAsContentUris() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        BrararexIntents.sendEmailAttachMulti(activity, "Correo", "support@mail.example", "Consulta", "Hola", new String[]{
                new File(activity.getCacheDir(), "log.txt").getPath(), new File(activity.getFilesDir(), "captura.png").getPath()});
        // The chooser wraps the mail under EXTRA_INTENT, so the attachments are read from that
        // inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Both files sit in the app's private cache and files folders; each URI must use the
        // content scheme, which another app can open through a grant, unlike a raw private path.
        for (Uri uri : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            assertEquals("content", uri.getScheme());
        }
    }
}
