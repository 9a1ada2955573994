// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry: only its nested listener interface.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;

public interface PluginRegistry {
    /** Gets the host activity's permission results; true when it consumed them. */
    interface RequestPermissionsResultListener {
        boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
