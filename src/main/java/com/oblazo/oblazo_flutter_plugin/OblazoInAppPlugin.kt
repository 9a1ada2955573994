package com.oblazo.oblazo_flutter_plugin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.inapp.InAppOblazo
import com.oblazo.android.inapp.Utils.InAppShowOnceUtils
import com.oblazo.android.inapp.Utils.InAppTimesClickedUtils
import com.oblazo.android.inapp.Utils.ShowPopUpTask
import com.oblazo.android.inapp.callbacks.InAppCallback
import com.oblazo.android.inapp.callbacks.InAppWasShownCallback
import com.oblazo.android.inapp.models.InApp
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.push.callbacks.TopicsCallback
import com.oblazo.android.push.models.Topic
import com.oblazo.oblazo_flutter_plugin.utils.InAppParse
import com.oblazo.oblazo_flutter_plugin.utils.PushParse

import io.flutter.plugin.common.MethodChannel.Result

import org.json.JSONArray
import java.net.URL

/**
 * In-app messages for the Dart side. OblazoFlutterPlugin builds one per call with its current
 * context and activity. An in-app is named by its code (the call's String argument). showPopUp
 * shows it natively in a dialog, within its click and show limits; the Dart side may instead draw
 * it itself (inAppGetHtml) and report prints and clicks.
 */
class OblazoInAppPlugin(val context: Context?, val activity: Activity?) {

  companion object {
    const val ACTION_INAPP_TOPICS_LIST = "inAppTopicsList"
    const val ACTION_INAPP_TOPICS_SUBSCRIBE = "inAppTopicsSubscribe"
    const val ACTION_INAPP_TOPICS_UNSUBSCRIBE = "inAppTopicsUnsubscribe"
    const val ACTION_GET_INAPP = "getInApp"
    const val ACTION_SHOW_POPUP = "showPopUp"
    const val ACTION_ON_CLICK = "onClick"
    const val ACTION_GET_HTML = "inAppGetHtml"
    const val ACTION_EVENT_PRINT = "eventPrintInAppRequest"
    const val ACTION_EVENT_CLICK = "eventClickInAppRequest"
    const val ACTION_ADD_NEW_INAPP_TO_DISMISS_FOREVER = "addNewInAppToDismissForever"

    const val CALLBACK_TOPIC_LIST = "callbackInAppTopicList"
    const val CALLBACK_TOPIC_SUBSCRIBE = "callbackInAppTopicSubscribe"
    const val CALLBACK_TOPIC_UNSUBSCRIBE = "callbackInAppTopicUnsubscribe"
    const val CALLBACK_GET_HTML = "callbackGetHtml"
    // showPopUp answers with one of these, keyed to {"inAppCode": code}
    const val CALLBACK_DID_SHOW = "callbackDidShow"
    const val CALLBACK_SHOWN_MORE_THAN_ALLOWED = "callbackShownMoreThanAllowed"
    const val CALLBACK_CLICKED_MORE_THAN_ALLOWED = "callbackClickedMoreThanAllowed"
    const val CALLBACK_EXPIRED = "callbackDidExpired"
    const val CALLBACK_DISMISSED_FOREVER = "callbackDismissedForever"
  }

  fun inAppTopicsList(result: Result) {
    context?.let { InAppOblazo.topicsList(it, topicsCallback(it, CALLBACK_TOPIC_LIST, result)) }
  }

  fun inAppTopicsSubscribe(arguments: Any?, result: Result) {
    context?.let { c ->
      arguments?.let {
        InAppOblazo.topicsSubscribe(c, InAppParse.parseTopicArray(JSONArray(it as List<*>)),
          topicsCallback(c, CALLBACK_TOPIC_SUBSCRIBE, result))
      }
    }
  }

  fun inAppTopicsUnsubscribe(arguments: Any?, result: Result) {
    context?.let { c ->
      arguments?.let {
        InAppOblazo.topicsUnsubscribe(c, InAppParse.parseTopicArray(JSONArray(it as List<*>)),
          topicsCallback(c, CALLBACK_TOPIC_UNSUBSCRIBE, result))
      }
    }
  }

  /** Answers the in-app as InAppParse maps it. */
  fun getInApp(arguments: Any?, result: Result) {
    withInApp(arguments, result) { _, inApp -> result.success(InAppParse.inAppToMap(inApp)) }
  }

  /**
   * Shows the in-app unless it was dismissed forever, was clicked more often than its
   * numberOfClicks allows, or was shown as often as its show limit allows (or its record expired).
   */
  fun showPopUp(arguments: Any?, result: Result) {
    withInApp(arguments, result) { c, inApp ->
      val code = inApp.schema.code
      when {
        InAppOblazo.isInAppDismissForever(c, code) ->
          result.success(InAppParse.inAppToMap(CALLBACK_DISMISSED_FOREVER, code))
        !InAppTimesClickedUtils.isShouldBeShown(c, inApp) ->
          result.success(InAppParse.inAppToMap(CALLBACK_CLICKED_MORE_THAN_ALLOWED, code))
        else -> InAppShowOnceUtils.isShowOnce(c, inApp, object : InAppWasShownCallback {
          override fun onSuccess() {
            show(c, inApp)
            result.success(InAppParse.inAppToMap(CALLBACK_DID_SHOW, code))
          }

          override fun didShowMoreThanOnce() {
            result.success(InAppParse.inAppToMap(CALLBACK_SHOWN_MORE_THAN_ALLOWED, code))
          }

          override fun didExpired() {
            result.success(InAppParse.inAppToMap(CALLBACK_EXPIRED, code))
          }
        })
      }
    }
  }

  /** A click on the in-app: counted for its click limit, and its action is opened. */
  fun onClick(arguments: Any?) {
    withInApp(arguments, null) { c, inApp -> click(c, inApp) }
  }

  /** Answers the HTML at the in-app's contentUrl, read off the main thread. */
  fun inAppGetHtml(arguments: Any?, result: Result) {
    withInApp(arguments, result) { c, inApp ->
      Thread {
        try {
          val html = ShowPopUpTask(inApp).call()?.let { URL(it).readText() }
          ContextCompat.getMainExecutor(c).execute { result.success(InAppParse.topicToMap(CALLBACK_GET_HTML, html ?: "")) }
        } catch (e: Exception) {
          ContextCompat.getMainExecutor(c).execute { result.error(ACTION_GET_HTML, e.message, null) }
        }
      }.start()
    }
  }

  fun eventPrintInAppRequest(arguments: Any?) {
    context?.let { c -> (arguments as? String)?.let { InAppOblazo.sendEventPrint(c, it) } }
  }

  fun eventClickInAppRequest(arguments: Any?) {
    context?.let { c -> (arguments as? String)?.let { InAppOblazo.sendEventClick(c, it) } }
  }

  fun addNewInAppToDismissForever(arguments: Any?) {
    context?.let { c -> (arguments as? String)?.let { InAppOblazo.addNewInAppToDismissForever(c, it) } }
  }

  private fun withInApp(arguments: Any?, result: Result?, block: (Context, InApp) -> Unit) {
    val c = context ?: return
    val code = arguments as? String ?: return
    InAppOblazo.getInApp(c, code, object : InAppCallback() {
      override fun onSuccess(inApp: InApp) = block(c, inApp)

      override fun onFail(error: InAppErrorModel?) {
        result?.let { InAppParse.mapInAppError(c, error, it) }
      }
    })
  }

  private fun topicsCallback(c: Context, key: String, result: Result) = object : TopicsCallback() {
    override fun onSuccess(topics: Array<Topic>) {
      ContextCompat.getMainExecutor(c).execute {
        result.success(InAppParse.topicToMap(key, JSONArray(PushParse.listFromTopicArray(topics)).toString()))
      }
    }

    override fun onFail(error: ErrorModel?) {
      InAppParse.mapError(c, error, result)
    }
  }

  private fun click(c: Context, inApp: InApp) {
    InAppTimesClickedUtils.addInAppNewClick(c, inApp)
    InAppOblazo.sendEventClick(c, inApp.schema.code)
    inApp.properties.action?.getIntent(c)?.let { c.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
  }

  /**
   * Counts the print and, with an activity, shows contentUrl in a dialog of the schema's size (dp)
   * (no size: the whole window) for showTime seconds (0: until closed). A link followed inside it is a click; closing it
   * dismisses the in-app forever when its properties say so.
   */
  private fun show(c: Context, inApp: InApp) {
    InAppOblazo.sendEventPrint(c, inApp.schema.code)
    val host = activity ?: return
    val url = ShowPopUpTask(inApp).call() ?: return
    val dialog = Dialog(host)
    val webView = WebView(host)
    webView.webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        click(c, inApp)
        dialog.dismiss()
        return true
      }
    }
    webView.loadUrl(url)
    val density = host.resources.displayMetrics.density
    val size = { dp: Int -> if (dp > 0) (dp * density).toInt() else ViewGroup.LayoutParams.MATCH_PARENT }
    dialog.setContentView(webView, ViewGroup.LayoutParams(size(inApp.schema.width), size(inApp.schema.height)))
    dialog.setOnCancelListener {
      if (inApp.properties.dismissForever) InAppOblazo.addNewInAppToDismissForever(c, inApp.schema.code)
    }
    dialog.show()
    if (inApp.properties.showTime > 0) {
      Handler(Looper.getMainLooper()).postDelayed({ dialog.dismiss() }, inApp.properties.showTime * 1000L)
    }
  }
}
