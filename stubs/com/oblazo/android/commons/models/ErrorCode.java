// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.ErrorCode.
package com.oblazo.android.commons.models;

/** Why an SDK call failed; errorId is the number the SDK reports with it. */
public enum ErrorCode {
    GENERAL_ERROR(500),
    PUSH_INITIALIZATION_ERROR(1001),
    PUSH_DEVICE_NOT_REGISTERED(1002),
    PUSH_TOKEN_ERROR(1003),
    PUSH_RECEPTION_ERROR(1004),
    PUSH_TOPICS_ERROR(1005),
    PUSH_EVENT_ERROR(1006),
    CUSTOMER_ERROR(2001),
    INBOX_ERROR(3001),
    INAPP_NOT_FOUND(4001);

    private final int errorId;

    ErrorCode(int errorId) {
        this.errorId = errorId;
    }

    public int getErrorId() {
        return errorId;
    }

    /** The code with that id, or GENERAL_ERROR. */
    public static ErrorCode fromId(int errorId) {
        for (ErrorCode code : values()) {
            if (code.errorId == errorId) {
                return code;
            }
        }
        return GENERAL_ERROR;
    }
}
