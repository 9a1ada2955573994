package es.brararex.base.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Asks for runtime permissions. The asking activity, when it implements PermissionsResult, is
 * told the outcome: at once if the permission is already granted, otherwise when its
 * onRequestPermissionsResult hands the result to permissionsResult.
 */
public class PermissionsController {

    public static final int PERMISSION_FINGERPRINT = 1;
    public static final int PERMISSION_LOCATION = 2;

    private static WeakReference<PermissionsResult> sPending;
    private static int sPendingRequestCode;

    public interface PermissionsResult {
        void onPermissionGranted(int permissionType);

        void onPermissionDenied();
    }

    public static void fingerprintRequest(Activity activity) {
        request(activity, Manifest.permission.USE_FINGERPRINT, PERMISSION_FINGERPRINT);
    }

    public static void permissionsLocationRequest(Activity activity) {
        request(activity, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_LOCATION);
    }

    private static void request(Activity activity, String permission, int permissionType) {
        PermissionsResult listener = activity instanceof PermissionsResult ? (PermissionsResult) activity : null;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) listener.onPermissionGranted(permissionType);
            return;
        }
        sPending = listener != null ? new WeakReference<>(listener) : null;
        sPendingRequestCode = permissionType;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, permissionType);
    }

    public static void permissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsResult listener = sPending != null ? sPending.get() : null;
        if (listener == null || requestCode != sPendingRequestCode) return;
        sPending = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted(requestCode);
        } else {
            listener.onPermissionDenied();
        }
    }
}
