// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.utils.Utils (a Kotlin object, called as Utils.INSTANCE from Java).
package com.oblazo.android.commons.utils

object Utils {
    /** The class of that name when it is in the app, else null. */
    fun isImplementedClass(className: String): Class<*>? =
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
}
