/*
 * Runs a fingerprint authentication through FingerprintManager and routes the outcome. Success and
 * rejected prints go to a delegate. Errors, hints and rejections are also shown as a red snackbar
 * when a fragment was supplied. The delegate is the Context itself, cast in the constructor.
 * isFingerprintDetected is a separate static check for a sensor and enrolled prints. startAuth
 * begins a session whose results arrive in the overridden callbacks.
 */
package es.brararex.base.fingerprint;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import es.teldanor.travel.R;

/**
 * Uses Fingerprint API to authenticate the user.
 */
public class FingerprintHandler extends  FingerprintManager.AuthenticationCallback {

    private final static String LOGTAG = "FingerprintHandler";

    private final Context mContext;
    /**
     * Null when the single-argument constructor is used, which turns off every snackbar.
     */
    private Fragment mFragment;
    private final OnFingerprintDelegate mCallbacks;

    /**
     * The context must implement OnFingerprintDelegate, otherwise the cast throws
     * ClassCastException.
     */
    public FingerprintHandler(Context context) {
        this.mContext = context;
        this.mCallbacks = (OnFingerprintDelegate) context;
    }

    public FingerprintHandler(Context context, Fragment fragment) {
        this.mContext = context;
        this.mCallbacks = (OnFingerprintDelegate) context;
        this.mFragment = fragment;
    }

    /**
     * If USE_FINGERPRINT is not granted, this returns without starting and no callback ever fires.
     * The signal is created here and not returned, so this session cannot be cancelled from
     * outside; the overload below accepts one.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        CancellationSignal cancellationSignal = new CancellationSignal();
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    /**
     * The caller keeps the CancellationSignal and can stop the scan through it.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public interface OnFingerprintDelegate {
        void onFingerprintSucceeded();
        void onFingerprintFailed();
    }

    /**
     * Errors and hints only show a snackbar and do not reach the delegate. onFingerprintFailed is
     * therefore called only for a print that was read but not matched.
     */
    @Override
    public void onAuthenticationError(int errMsgId, final CharSequence errString) {
        Log.d(LOGTAG, "onAuthenticationError ----> errString: " + errString);
        if (mFragment != null) showSnackbarError(mFragment.getContext(), mFragment.getView(), errString.toString());
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, final CharSequence helpString) {
        Log.d(LOGTAG, "onAuthenticationHelp ----> helpString: " + helpString);
        if (mFragment != null) showSnackbarError(mFragment.getContext(), mFragment.getView(), helpString.toString());
    }

    /**
     * A non-matching print shows a fixed message and also notifies the delegate.
     */
    @Override
    public void onAuthenticationFailed() {
        Log.d(LOGTAG, "onAuthenticationFailed ----> failed");
        if (mFragment != null) showSnackbarError(mFragment.getContext(), mFragment.getView(), "Autenticación fallida.");
        mCallbacks.onFingerprintFailed();
    }

    /**
     * The result is only logged; the delegate gets the success call with no data.
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        Log.d(LOGTAG, "onAuthenticationSucceeded ----> AuthenticationResult: " + result);
        mCallbacks.onFingerprintSucceeded();
    }

    /**
     * Returns true only when the service exists, the sensor is present and at least one print is
     * enrolled. A SecurityException from these queries is logged and treated as false.
     */
    public static boolean isFingerprintDetected(Context context) {
        FingerprintManager fingerprintManager;
        if ( ( fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE)) == null) return false;
        try {
            // Check that the device has a fingerprint sensor.
            if (!fingerprintManager.isHardwareDetected()) {
                Log.d(LOGTAG, "---> Device doesn't support fingerprint authentication");
                return false;
            }
            // Check that the user has enrolled at least one fingerprint.
            else if (!fingerprintManager.hasEnrolledFingerprints()) {
                Log.d(LOGTAG, "---> User hasn't enrolled any fingerprints to authenticate with");
                return false;
            } else {
                Log.d(LOGTAG, "---> Everything is ready for fingerprint authentication");
                return true;
            }
        } catch (SecurityException e) {
            Log.w(LOGTAG, "-----> SecurityException: " + e.getLocalizedMessage());
            return false;
        }
    }


    /**
     * Same styling as the error snackbar but with the primary_light background. It does not check
     * context or view for null.
     */
    private static void showSnackbarInfo(final Context context, final View view, final String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                .setAction("Descartar", null);
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.secondary_medium));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_light));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.show();
    }

    private static void showSnackbarError(final Context context, final View view, final String msg) {
        // A detached fragment returns null from getContext() or getView(), and in that case the
        // message is dropped.
        if (context == null || view == null) return;
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                .setAction("Descartar", null);
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.secondary_medium));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // Long system messages can wrap to at most five lines.
        textView.setMaxLines(5);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.show();
    }


}
