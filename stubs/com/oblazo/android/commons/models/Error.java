// Stand-in for the Oblazo push SDK (legacy generation): com.oblazo.android.commons.models.Error.
package com.oblazo.android.commons.models;

/** Why an SDK call failed. */
public class Error {
    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + "}";
    }
}
