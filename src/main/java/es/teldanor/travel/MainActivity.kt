/*
 * Flutter activity that registers the generated plugins and stores its engine in the process-wide
 * FlutterEngineCache under a fixed id. It opens a method channel on which only "launch-url" is
 * handled, by starting an ACTION_VIEW intent for the first argument; any other method replies
 * notImplemented. Permission results go first to the superclass and then to the push plugin.
 */
package es.teldanor.travel

import android.content.Intent
import android.net.Uri
import com.oblazo.oblazo_flutter_plugin.OblazoFlutterPlugin
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterFragmentActivity() {
    private var channel: MethodChannel? = null

    companion object {
        private const val ENGINE_ID = "template-flutter-engine"
        private const val CHANNEL   = "template-flutter"
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // A later put with the same id replaces the cached engine.
        FlutterEngineCache.getInstance().put(ENGINE_ID, flutterEngine)

        val activity = this
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
        channel!!.setMethodCallHandler { call, result ->
            when(call.method) {
                "launch-url" -> {
                    // The arguments must be a list whose first element is a URL string; an empty
                    // list makes first() throw NoSuchElementException, and a non-list fails the
                    // cast.
                    val args = call.arguments as List<String>
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.first())))
                    // Replies only after startActivity returns without throwing.
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The push plugin's SDK sees the outcome (a location allowed starts its location updates).
        OblazoFlutterPlugin.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
}
