/*
 * Handles the intent that arrives when a push notification is tapped, and picks a path based on
 * whether a listener is set in the plugin's static oblazoInterface. With no listener, the push
 * JSON is saved to preferences so it can be read later, and the base class then handles the
 * intent. With a listener, the push goes straight to that listener and the app's launcher activity
 * is started, and the base class does not handle the intent. Any exception on either path is
 * printed and swallowed.
 */
package com.oblazo.oblazo_flutter_plugin.activities_ind

import android.content.Intent
import android.os.Bundle
import com.oblazo.android.push.HiddenActivity
import com.oblazo.oblazo_flutter_plugin.OblazoFlutterPlugin
import com.oblazo.oblazo_flutter_plugin.utils.FTPreferenceUtils
import org.json.JSONObject

class FTOblazoHiddenActivity : HiddenActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onHandleIntentAction(intent: Intent?) {
        try {
            if (OblazoFlutterPlugin.oblazoInterface == null){
                if (intent?.getStringExtra("com.oblazo.android.EXTRA_PUSH") != null){
                    val push: JSONObject? = if (intent.getStringExtra("com.oblazo.android.EXTRA_PUSH") != null) JSONObject(
                        intent.getStringExtra("com.oblazo.android.EXTRA_PUSH")!!) else null
                    // This is the value FTPreferenceUtils.getPushString returns later. Each tap
                    // overwrites the previously stored push.
                    FTPreferenceUtils.setPushString(applicationContext, push.toString())
                }
                // The base handling runs on this branch whether or not the intent carried a push.
                super.onHandleIntentAction(intent)
            }else{
                if (intent?.getStringExtra("com.oblazo.android.EXTRA_PUSH") != null){
                    val push: JSONObject? = if (intent.getStringExtra("com.oblazo.android.EXTRA_PUSH") != null) JSONObject(
                        intent.getStringExtra("com.oblazo.android.EXTRA_PUSH")!!) else null
                    OblazoFlutterPlugin.oblazoInterface?.onOblazoGetPush(applicationContext, null, push)
                    // Adding CATEGORY_LAUNCHER asks for the same entry point the home screen uses,
                    // so the app comes to the front after the listener is called.
                    var launchIntent: Intent? =
                            applicationContext!!.packageManager.getLaunchIntentForPackage(packageName)
                    if (launchIntent != null) launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    applicationContext.startActivity(launchIntent)
                }else{
                    // When the intent has no push extra, the base class handles it even though a
                    // listener is registered.
                    super.onHandleIntentAction(intent)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
