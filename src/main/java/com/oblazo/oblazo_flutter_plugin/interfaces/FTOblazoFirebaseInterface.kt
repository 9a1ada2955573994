package com.oblazo.oblazo_flutter_plugin.interfaces

import android.content.Context
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * Callbacks for push taps and incoming messages. FTOblazoHiddenActivity passes a null result.
 */
interface FTOblazoFirebaseInterface {
    fun onOblazoGetPush(context: Context?, result: MethodChannel.Result?, push: JSONObject?)

    fun onOblazoMessageReceived(context: Context?, message: JSONObject?)
}
