// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.ErrorModel.
package com.oblazo.android.commons.models;

/** An SDK failure: its code, the number it was raised with and its message (never null). */
public class ErrorModel {
    private final ErrorCode errorCode;
    private final int errorId;
    private final ErrorMessage errorMessage;

    public ErrorModel(ErrorCode errorCode, String message) {
        this(errorCode, errorCode.getErrorId(), message);
    }

    public ErrorModel(ErrorCode errorCode, int errorId, String message) {
        this.errorCode = errorCode;
        this.errorId = errorId;
        this.errorMessage = new ErrorMessage(message);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getErrorId() {
        return errorId;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorModel{" + errorCode + " " + errorId + ": " + errorMessage.getErrorMessage() + "}";
    }
}
