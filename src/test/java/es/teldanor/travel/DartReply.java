package es.teldanor.travel;

import io.flutter.plugin.common.MethodChannel;

/** What the Dart side got back for one call: "success", "error" or "notImplemented", and the value or error code. */
final class DartReply implements MethodChannel.Result {
    String kind;
    Object value;

    @Override
    public void success(Object result) {
        kind = "success";
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        kind = "error";
        value = errorCode;
    }

    @Override
    public void notImplemented() {
        kind = "notImplemented";
    }
}
