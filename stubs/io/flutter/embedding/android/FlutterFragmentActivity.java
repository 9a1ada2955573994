// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterFragmentActivity: a real FragmentActivity
// hosting a FlutterEngine stand-in (no Flutter UI is drawn).
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Creates its engine in onCreate, attaches the engine's plugins to this activity, then lets the subclass configure the
 * engine (register plugins, set channels).
 */
public class FlutterFragmentActivity extends FragmentActivity {
    @Nullable
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getPlugins().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
    }

    /** Called once the engine exists and is attached to this activity. */
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.destroy();
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
