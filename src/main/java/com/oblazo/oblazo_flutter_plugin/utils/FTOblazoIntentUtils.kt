/*
 * Builds the PendingIntent used for a tap on a push notification or one of its buttons. The
 * action's own intent is nested as an extra inside an intent that targets FTOblazoHiddenActivity,
 * together with statistics extras and the push JSON, so the hidden activity always receives the
 * tap first. The result is null when the action is null, when the context is null, when the action
 * yields no intent, or when anything throws.
 */
package com.oblazo.oblazo_flutter_plugin.utils

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import com.oblazo.android.commons.models.CoreAction
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.IntentUtils
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushAction
import com.oblazo.oblazo_flutter_plugin.activities_ind.FTOblazoHiddenActivity

object FTOblazoIntentUtils {
    fun getIntent(
            context: Context?,
            push: Push,
            action: PushAction?,
            clickedButton: Int
    ): PendingIntent? {
        try {
            if (action != null) {
                // With a null context, actionIntent stays null and the method falls through to
                // return null.
                val actionIntent: Intent? = if (context != null) action.getIntent(context) else null
                if (actionIntent != null) {
                    if (push.action != null) {
                        // The clicked button is recorded on the push's own action before the push
                        // is turned into a string for the extras below.
                        push.action?.clickedButton = clickedButton
                    }
                    if (action.type == CoreAction.Type.APP) {
                        // Only APP-type actions carry the push JSON inside the nested action
                        // intent itself. The outer intent always carries it.
                        actionIntent.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString())
                    }

                    // Route the click through the hidden activity so statistics are reported before the action runs
                    val destWebCallbackIntent = Intent(context, FTOblazoHiddenActivity::class.java)
                    destWebCallbackIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    destWebCallbackIntent.putExtra("StatisticService.EXTRA_APP_KEY", CorePreferenceUtils.getAppKey(context))
                    destWebCallbackIntent.putExtra("StatisticService.EXTRA_PUSH_ID", push.id)
                    destWebCallbackIntent.putExtra("StatisticService.EXTRA_CLICKED_BUTTON", clickedButton)
                    // The action intent is Parcelable, so it travels whole inside this intent.
                    destWebCallbackIntent.putExtra("StatisticService.EXTRA_INTENT_ACTION", actionIntent)
                    destWebCallbackIntent.putExtra("StatisticService.EXTRA_SENDING_ID", push.sendingId)
                    destWebCallbackIntent.putExtra("StatisticService.EXTRA_CAMPAIGN_ID", push.campaignId)
                    // A zero journey state, current state or execution value is treated as absent.
                    // In that case the extra is left out, and a reader gets its own default.
                    val journeyStateId: Int = push.journeyStateId
                    if (journeyStateId != 0) {
                        destWebCallbackIntent.putExtra("StatisticService.EXTRA_JOURNEY_STATE_ID", journeyStateId)
                    }
                    val cjCurrentStateId: Int = push.cjCurrentStateId
                    if (cjCurrentStateId != 0) {
                        destWebCallbackIntent.putExtra("StatisticService.EXTRA_CJ_CURRENT_STATE_ID", cjCurrentStateId)
                    }
                    if (push.journeyExecution != 0) {
                        destWebCallbackIntent.putExtra("StatisticService.EXTRA_JOURNEY_EXECUTION", push.journeyExecution)
                    }
                    // FTOblazoHiddenActivity reads the push JSON from this key.
                    destWebCallbackIntent.putExtra("com.oblazo.android.EXTRA_PUSH", push.toString())
                    // Topics are added only when the list is present and not empty. They are sent
                    // as a single string.
                    action.topics?.takeIf { it.isNotEmpty() }?.run {
                        destWebCallbackIntent.putExtra("StatisticService.EXTRA_ACTION_TOPICS", action.topicsToString())
                    }

                    val webIntentStackBuilder = TaskStackBuilder.create(context)
                    // Parent activities declared for the hidden activity in the manifest, if there
                    // are any, are placed beneath it in the new task.
                    webIntentStackBuilder.addNextIntentWithParentStack(destWebCallbackIntent)

                    // The request code is push.id * 10 plus the button, so push 42 with button 3
                    // gives 423. FLAG_UPDATE_CURRENT makes a later intent with the same code
                    // replace the extras of the existing PendingIntent.
                    return if (action.isDestroy) {
                        webIntentStackBuilder.getPendingIntent(
                                (push.id * 10) + clickedButton,
                                IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                        )
                    } else {
                        // Otherwise, the hidden activity is opened on its own, not through the
                        // stack built above.
                        PendingIntent.getActivity(context, (push.id * 10) + clickedButton, destWebCallbackIntent,
                                IntentUtils.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))

                    }
                }
            }
        } catch (e: Exception) {
            // The error is printed, and the method then returns null.
            e.printStackTrace()
        }
        return null
    }
}
