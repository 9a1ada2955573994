// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.PushErrorModel.
package com.oblazo.android.push.models;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;

/** A failure of the push service (token). */
public class PushErrorModel extends ErrorModel {
    public PushErrorModel(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }
}
