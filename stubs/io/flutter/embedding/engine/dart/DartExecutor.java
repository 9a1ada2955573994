// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor. No Dart VM runs here: whatever
// plays the Dart side (a test, the start) sets its handlers and makes its calls through the two "Dart side" methods.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Routes method calls by channel name between the platform's handlers and the Dart side's handlers. */
public class DartExecutor implements BinaryMessenger {
    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(@Nullable Object result) {
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    @NonNull
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        MethodChannel.Result result = reply != null ? reply : NO_REPLY;
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    @Override
    public void setMessageHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /** Dart side: sets (null: removes) its handler of the calls the platform makes on channel. */
    public void setDartMethodCallHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /**
     * Dart side: calls method on the platform's handler of channel, on the main thread as Flutter does; the answer
     * goes to reply (notImplemented when the platform has no handler on that channel).
     */
    public void invokeFromDart(@NonNull final String channel, @NonNull String method, @Nullable Object arguments,
                               @Nullable MethodChannel.Result reply) {
        final MethodCall call = new MethodCall(method, arguments);
        final MethodChannel.Result result = reply != null ? reply : NO_REPLY;
        Runnable deliver = () -> {
            MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
            if (handler == null) {
                result.notImplemented();
            } else {
                handler.onMethodCall(call, result);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
