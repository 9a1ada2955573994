// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.utils.ErrorUtils (a Kotlin object, called as ErrorUtils.INSTANCE from Java).
package com.oblazo.android.commons.utils

import com.oblazo.android.commons.models.ErrorCode
import com.oblazo.android.commons.models.ErrorModel

object ErrorUtils {
    /** An error raised with errorId: its ErrorCode when the id is one, else GENERAL_ERROR keeping the id. */
    fun pushError(errorId: Int, message: String?): ErrorModel =
        ErrorModel(ErrorCode.fromId(errorId), errorId, message)
}
