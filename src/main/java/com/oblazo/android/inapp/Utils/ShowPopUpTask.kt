/*
 * Wraps an inApp so its content URL can be obtained through a Callable.
 */
package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.models.InApp
import java.util.concurrent.Callable

class ShowPopUpTask(val inApp: InApp) : Callable<String?> {
    override fun call(): String? {
        return inApp.properties.contentUrl
    }

}
