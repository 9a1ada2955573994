// Stand-in for the Oblazo push SDK: the message holder of com.oblazo.android.commons.models.ErrorModel.
package com.oblazo.android.commons.models;

/** The text of an error. */
public class ErrorMessage {
    private final String errorMessage;

    public ErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
