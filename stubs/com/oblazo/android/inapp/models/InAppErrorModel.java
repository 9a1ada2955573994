// Stand-in for the Oblazo push SDK: com.oblazo.android.inapp.models.InAppErrorModel.
package com.oblazo.android.inapp.models;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;

/** A failure of an in-app call. */
public class InAppErrorModel extends ErrorModel {
    public InAppErrorModel(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }
}
