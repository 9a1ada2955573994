// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger: messages are routed by channel name
// in-process, as MethodCall objects (no codec).
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The platform's end of the channels between the platform and the Dart side. */
public interface BinaryMessenger {
    /** Sends call to the Dart side's handler of channel; its answer goes to reply (notImplemented when Dart has none). */
    void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result reply);

    /** Sets (null: removes) the platform's handler of the calls the Dart side makes on channel. */
    void setMessageHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler);
}
