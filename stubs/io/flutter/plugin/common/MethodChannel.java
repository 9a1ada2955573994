// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel (no codec).
package io.flutter.plugin.common;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A named channel for method calls between the platform and the Dart side, over a BinaryMessenger. */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(@NonNull BinaryMessenger messenger, @NonNull String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Calls method on the Dart side's handler of this channel, without waiting for an answer. */
    public void invokeMethod(@NonNull String method, @Nullable Object arguments) {
        messenger.send(name, new MethodCall(method, arguments), null);
    }

    /**
     * Sets (null: removes) the handler of the Dart side's calls on this channel. Each call may be answered once; an
     * exception thrown by the handler is answered as an error "error", as Flutter does.
     */
    public void setMethodCallHandler(@Nullable final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (call, reply) -> {
            Result once = new Reply(reply);
            try {
                handler.onMethodCall(call, once);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                once.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }

    public interface Result {
        void success(@Nullable Object result);

        void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

        void notImplemented();
    }

    /** Passes on the first answer only; a second one throws, as Flutter's reply does. */
    private static final class Reply implements Result {
        private final Result reply;
        private boolean done;

        Reply(Result reply) {
            this.reply = reply;
        }

        private void submit() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        @Override
        public void success(@Nullable Object result) {
            submit();
            reply.success(result);
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
            submit();
            reply.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            submit();
            reply.notImplemented();
        }
    }
}
