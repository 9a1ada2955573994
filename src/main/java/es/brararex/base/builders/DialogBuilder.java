/*
 * Static helpers that inflate one of several dialog layouts into an AlertDialog, fill in its
 * title, message, image or button labels, wire its buttons and show it. Most builders follow the
 * same order: inflate, create the dialog, bind the views, attach listeners that close the dialog
 * and call the caller's listener, then hand the dialog to launchDialog. Only the progress pair
 * shares state. showProgressDialog keeps its dialog in a static field so that hideProgressDialog
 * can close it later. The feedback dialog checks its inputs and passes the result out as a
 * serialized tag on the clicked button.
 */
package es.brararex.base.builders;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.google.common.base.Strings;

import java.util.regex.Pattern;

import es.teldanor.travel.R;
import es.brararex.base.beans.FeedbackBean;

public class DialogBuilder {

    private final static String LOGTAG = "DialogBuilder";

    /**
     * Holds only the dialog from showProgressDialog and stays null until the first call. Each call
     * overwrites it, so hideProgressDialog reaches only the most recent one.
     */
    private static AlertDialog mAlertDialog;

    /**
     * Shows a progress dialog that the back key cannot close and records it in mAlertDialog for
     * hideProgressDialog. Unlike showProgress, it calls show() directly instead of going through
     * launchDialog, so an exception from show() reaches the caller.
     */
    public static void showProgressDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        // The cancel button closes its own dialog, even after a later call has replaced the field.
        final AlertDialog alertDialog = mAlertDialog = alertDialogBuilder.create();

        // The layout's dialog_ok id is used here as the cancel button. Pressing it closes the
        // dialog without any callback.
        Button cancelButtonView = (Button)dialogView.findViewById(R.id.dialog_ok);
        cancelButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Closes the dialog last stored by showProgressDialog. Dialogs returned from showProgress are
     * not tracked here and must be dismissed through the returned reference.
     */
    public static void hideProgressDialog() {
        try {
            mAlertDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // Avoid exception if dialog is not visible
            Log.e(LOGTAG, "-----------> hideProgressDialog: IllegalArgumentException");
        }
    }

    /**
     * Shorthand for showDialogCustom that keeps the layout's default button texts. There,
     * clickOkListener is called without a null check, so it must be non-null.
     */
    public static void showConfirm(final Context context, final String title, final String message, final View.OnClickListener clickOkListener) {
        showDialogCustom(context, title, message, clickOkListener, null, null);
    }

    /**
     * Shows a single-button message dialog that the back key cannot close. The ok button closes it
     * first and then calls clickOkListener if one was given.
     */
    public static void showOk(final Context context, final String title, final String message, final View.OnClickListener clickOkListener) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_ok, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
        // A null or empty title sets the title view to GONE, so it takes no space and only the
        // message shows.
        if (Strings.isNullOrEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
        messageView.setText(message);

        Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        buttonOk.setOnClickListener(view -> {
            alertDialog.cancel();
            if (clickOkListener != null) clickOkListener.onClick(view);
        });

        launchDialog(alertDialog);
    }

    /**
     * Image-only variant on its own layout. resPic must be a drawable resource id, and the ok
     * button closes the dialog before calling the optional listener.
     */
    public static void showPic(final Context context, @DrawableRes final int resPic, final View.OnClickListener clickOkListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        ImageView imgPicView = (ImageView) dialogView.findViewById(R.id.dialog_pic);
        imgPicView.setImageResource(resPic);

        Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (clickOkListener != null) clickOkListener.onClick(v);
            }
        });

        launchDialog(alertDialog);
    }

    /**
     * Same flow as showOk on the same dialog_ok layout, plus the image view set VISIBLE and filled
     * with resPic. This lets one layout serve both text-only and text-with-image dialogs.
     */
    public static void showPicOk(final Context context, final String title, final String message, @DrawableRes final int resPic, final View.OnClickListener clickOkListener) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_ok, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
        if (Strings.isNullOrEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
        messageView.setText(message);

        ImageView imgPicView = (ImageView) dialogView.findViewById(R.id.dialog_pic);
        imgPicView.setVisibility(View.VISIBLE);
        imgPicView.setImageResource(resPic);

        Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (clickOkListener != null) clickOkListener.onClick(v);
            }
        });
        launchDialog(alertDialog);
    }

    /**
     * Delegates with no listener, so the button only closes the dialog.
     */
    public static AlertDialog showProgress(Context context) {
        return showProgress(context, null);
    }

    /**
     * Unlike showProgressDialog, the dialog is returned rather than stored, so several can exist
     * at once and the caller owns closing them. The button closes the dialog and then notifies the
     * optional listener.
     */
    public static AlertDialog showProgress(Context context, final View.OnClickListener clickOkListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        Button cancelButtonView = (Button)dialogView.findViewById(R.id.dialog_ok);
        cancelButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (clickOkListener != null) clickOkListener.onClick(v);
            }
        });

        launchDialog(alertDialog);
        return alertDialog;
    }

    /**
     * This is the only builder marked cancelable, so the back key closes it without calling any
     * listener. A null okMessage or koMessage keeps the layout's own button text.
     */
    public static void showDialogCustom(final Context context, final String title, final String message, final View.OnClickListener clickOkListener, final String okMessage, final String koMessage) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
        if (Strings.isNullOrEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
        messageView.setText(message);

        Button buttonKo = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        if (okMessage!=null) buttonOk.setText(okMessage);
        if (koMessage!=null) buttonKo.setText(koMessage);

        // The ko button only closes the dialog; no callback is made.
        buttonKo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        // Ok runs the caller's listener before closing, so the dialog is still showing while the
        // listener runs.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOkListener.onClick(v);
                alertDialog.cancel();
            }
        });

        launchDialog(alertDialog);
    }

    /**
     * Two-button dialog in which both choices report back. The back key cannot close it, so one of
     * the two buttons has to be pressed. Both listeners are called without null checks and must be
     * non-null.
     */
    public static void showDialogDoubleOnClick(final Context context, final String title, final String message, final View.OnClickListener clickOkListener, final View.OnClickListener clickKoListener, final String okMessage, final String koMessage, final boolean forced) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
        if (Strings.isNullOrEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
        messageView.setText(message);

        Button buttonKo = (Button) dialogView.findViewById(R.id.dialog_cancel);
        Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        if (okMessage != null) buttonOk.setText(okMessage);
        if (koMessage != null) buttonKo.setText(koMessage);

        // With forced false, the dialog is cancelled before the listener runs. With forced true,
        // it stays up while the listener runs. In both cases dismiss() closes it afterwards, so
        // forced changes only the timing.
        buttonKo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forced) alertDialog.cancel();
                clickKoListener.onClick(v);
                alertDialog.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forced) alertDialog.cancel();
                clickOkListener.onClick(v);
                alertDialog.dismiss();
            }
        });

        launchDialog(alertDialog);
    }

    /**
     * Shared show step for most builders. Any exception from show() is logged at debug level and
     * swallowed, so the caller returns normally and the dialog simply does not appear.
     */
    private static void launchDialog(AlertDialog alertDialog) {
        try {
            alertDialog.show();
        } catch (Exception ex) {
            Log.d(LOGTAG, "launchDialog: " + ex.getLocalizedMessage());
        }
    }

//
//    FINGERPRINT
//


    public static void showFingerPrint(final Context context, final String title, final String message, final View.OnClickListener clickOkListener) {

        // Same flow as showOk, but on the fingerprint layout: optional title, message, and an ok
        // button that closes the dialog before the optional listener runs.
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_fingerprint, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.dialog_message);
        if (Strings.isNullOrEmpty(title)) titleView.setVisibility(View.GONE);
        else titleView.setText(title);
        messageView.setText(message);

        Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                if (clickOkListener != null) clickOkListener.onClick(v);
            }
        });

        launchDialog(alertDialog);
    }

    /**
     * Collects an email and a comment. The ko button closes the dialog and calls clickKoListener.
     * The ok button closes it only once both inputs pass the checks below.
     */
    public static void showDialogFeedback(final Context context, final View.OnClickListener clickOkListener, final View.OnClickListener clickKoListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_feedback, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        final Button buttonOk = (Button) dialogView.findViewById(R.id.dialog_ok);
        Button buttonKo = (Button) dialogView.findViewById(R.id.dialog_cancel);
        final EditText mailView = (EditText) dialogView.findViewById(R.id.input_email);
        final EditText commentView = (EditText) dialogView.findViewById(R.id.input_comment);

        buttonKo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                clickKoListener.onClick(v);
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Strings.isNullOrEmpty(mailView.getText().toString()) || !validEmail(mailView.getText().toString())) {
                    mailView.setError(context.getString(R.string.insert_email_valid));
                } else if (Strings.isNullOrEmpty(commentView.getText().toString())) {
                    commentView.setError(context.getString(R.string.empty_field));
                } else {
                    // The bean's serialized form is stored as the tag of the clicked ok button,
                    // and that button is the view passed to clickOkListener. The listener
                    // therefore reads the feedback from v.getTag().
                    FeedbackBean feedbackBean = new FeedbackBean();
                    feedbackBean.setEmail(mailView.getText().toString());
                    feedbackBean.setComment(commentView.getText().toString());
                    v.setTag(feedbackBean.serialize());
                    alertDialog.cancel();
                    clickOkListener.onClick(v);
                }
            }
        });

        launchDialog(alertDialog);
    }

    private static boolean validEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }
}
