// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry: only its nested listener interfaces.
package io.flutter.plugin.common;

import android.content.Intent;

import androidx.annotation.NonNull;

public interface PluginRegistry {
    /** Gets the host activity's permission results; true when it consumed them. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    /** Gets the intents that reach the host activity through onNewIntent; true when it consumed one. */
    interface NewIntentListener {
        boolean onNewIntent(@NonNull Intent intent);
    }
}
