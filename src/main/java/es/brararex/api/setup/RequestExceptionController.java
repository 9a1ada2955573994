package es.brararex.api.setup;

import android.app.Activity;
import android.util.Log;

import com.google.common.base.Strings;

import es.brararex.base.beans.ErrorBean;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.base.utils.SnackbarUtil;

/**
 * Tells the user that a backend call failed. The activity may be null (a fragment already
 * detached): then the failure is only logged.
 */
public class RequestExceptionController {

    private static final String ERROR_TITLE = "Error";
    private static final String ERROR_CONNECTION = "No se ha podido conectar con el servidor. Comprueba tu conexión e inténtalo de nuevo.";

    /**
     * An HTTP error. The backend's message is shown when the body carried one. showDialog true
     * asks the user to acknowledge it in a dialog; false shows a snackbar.
     */
    public static void handleError(String tag, Activity activity, int httpCode, ErrorBean errorBean, boolean showDialog) {
        String message;
        if (errorBean != null && !Strings.isNullOrEmpty(errorBean.getMessage())) {
            message = errorBean.getMessage();
        } else {
            message = "Se ha producido un error (" + httpCode + "). Inténtalo de nuevo más tarde.";
        }
        Log.d(tag, "handleError: " + httpCode + " " + message);
        show(activity, message, showDialog);
    }

    /**
     * No answer from the backend (no network, timeout) or an answer that could not be read.
     */
    public static void handleErrorRequest(String tag, Activity activity, Throwable t) {
        Log.d(tag, "handleErrorRequest: " + (t != null ? t.getLocalizedMessage() : null));
        show(activity, ERROR_CONNECTION, false);
    }

    private static void show(Activity activity, String message, boolean showDialog) {
        if (activity == null || activity.isFinishing()) return;
        if (showDialog) {
            DialogBuilder.showOk(activity, ERROR_TITLE, message, null);
        } else {
            SnackbarUtil.showSnackbarError(activity, activity.findViewById(android.R.id.content), message);
        }
    }
}
