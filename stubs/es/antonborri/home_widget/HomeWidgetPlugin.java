// Stand-in for the home_widget Flutter plugin's es.antonborri.home_widget.HomeWidgetPlugin (channel "home_widget").
package es.antonborri.home_widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's HomeWidget API: saveWidgetData writes the widgets' SharedPreferences, updateWidget asks a widget provider to
 * redraw, registerBackgroundCallback keeps the handle of the Dart callback that widgets' background broadcasts run.
 * With no Dart VM here, that callback is reached on channel "home_widget/background" of the engine this plugin was
 * last attached to (the real plugin starts a background engine for it).
 */
public class HomeWidgetPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String TAG = "HomeWidgetPlugin";
    private static final String PREFERENCES = "HomeWidgetPreferences";
    private static final String INTERNAL_PREFERENCES = "InternalHomeWidgetPreferences";
    private static final String CALLBACK_HANDLE = "callbackHandle";
    private static final String BACKGROUND_CHANNEL = "home_widget/background";

    @Nullable
    private static BinaryMessenger backgroundMessenger;

    private MethodChannel channel;
    private Context context;

    /** The data Dart saved for the widgets. */
    @NonNull
    public static SharedPreferences getData(@NonNull Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Runs the registered Dart background callback with uri, as [callbackHandle, uri]. */
    static void runBackgroundCallback(@NonNull Context context, @Nullable Uri uri) {
        long handle = context.getSharedPreferences(INTERNAL_PREFERENCES, Context.MODE_PRIVATE).getLong(CALLBACK_HANDLE, 0);
        if (handle == 0 || backgroundMessenger == null) {
            Log.e(TAG, "No callbackHandle saved. Did you call HomeWidget.registerBackgroundCallback?");
            return;
        }
        new MethodChannel(backgroundMessenger, BACKGROUND_CHANNEL)
                .invokeMethod("", Arrays.asList(handle, uri != null ? uri.toString() : null));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "home_widget");
        channel.setMethodCallHandler(this);
        context = binding.getApplicationContext();
        backgroundMessenger = binding.getBinaryMessenger();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        if (backgroundMessenger == binding.getBinaryMessenger()) {
            backgroundMessenger = null;
        }
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        switch (call.method) {
            case "saveWidgetData": {
                Map<?, ?> args = (Map<?, ?>) call.arguments;
                String id = (String) args.get("id");
                Object data = args.get("data");
                SharedPreferences.Editor prefs = getData(context).edit();
                if (data == null) {
                    prefs.remove(id);
                } else if (data instanceof String) {
                    prefs.putString(id, (String) data);
                } else if (data instanceof Boolean) {
                    prefs.putBoolean(id, (Boolean) data);
                } else if (data instanceof Integer) {
                    prefs.putInt(id, (Integer) data);
                } else if (data instanceof Long) {
                    prefs.putLong(id, (Long) data);
                } else if (data instanceof Double) {
                    prefs.putLong(id, Double.doubleToRawLongBits((Double) data));
                } else {
                    result.error("-10", "Invalid Type " + data.getClass().getSimpleName()
                            + ". Supported types are Boolean, String, Double, Int, Long", null);
                    return;
                }
                result.success(prefs.commit());
                break;
            }
            case "updateWidget": {
                Map<?, ?> args = (Map<?, ?>) call.arguments;
                String className = args.get("android") != null ? (String) args.get("android") : (String) args.get("name");
                String qualifiedName = (String) args.get("qualifiedAndroidName");
                try {
                    Class<?> provider = Class.forName(qualifiedName != null ? qualifiedName : context.getPackageName() + "." + className);
                    Intent intent = new Intent(context, provider);
                    intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                            AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider)));
                    context.sendBroadcast(intent);
                    result.success(true);
                } catch (ClassNotFoundException e) {
                    result.error("-3", "No Widget found with Name " + className
                            + ". Argument 'name' must be the same as your AppWidgetProvider you wish to update", null);
                }
                break;
            }
            case "registerBackgroundCallback": {
                List<?> handles = (List<?>) call.arguments;
                context.getSharedPreferences(INTERNAL_PREFERENCES, Context.MODE_PRIVATE).edit()
                        .putLong(CALLBACK_HANDLE, ((Number) handles.get(1)).longValue()).apply();
                result.success(true);
                break;
            }
            default:
                // Methods the real plugin answers, such as getWidgetData and
                // initiallyLaunchedFromHomeWidget, come here and are answered as not implemented
                // in this stub.
                result.notImplemented();
        }
    }
}
