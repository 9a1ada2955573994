/*
 * Bridges the Flutter method channel "oblazo_flutter_plugin" to the Oblazo Android SDK in both
 * directions. onMethodCall dispatches each Dart call by name, either to a private handler here or
 * to a new OblazoInAppPlugin, OblazoInboxFlutterPlugin or OblazoCustomerFlutterPlugin built for
 * that call. Handlers call the SDK with callbacks and reply on the main thread through
 * ContextCompat.getMainExecutor, because Flutter requires Result methods to run on the platform
 * thread. The shared context field starts as the application context, is swapped for the attached
 * activity on every call, and falls back when the activity detaches. Pushes go the other way: SDK
 * callbacks, the secure-push broadcast receiver and the cached push all reach Dart through
 * invokeMethod, which needs onAttachedToEngine to have created the channel.
 */
package com.oblazo.oblazo_flutter_plugin

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.oblazo.android.Oblazo
import com.oblazo.android.commons.models.ErrorModel
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.inbox.Inbox
import com.oblazo.android.inbox.callbacks.InboxCallback
import com.oblazo.android.push.Configuration
import com.oblazo.android.push.callbacks.DeviceCallback
import com.oblazo.android.push.callbacks.EventCallback
import com.oblazo.android.push.callbacks.InitCallBack
import com.oblazo.android.push.callbacks.PushTokenCallback
import com.oblazo.android.push.callbacks.TopicsCallback
import com.oblazo.android.push.models.Device
import com.oblazo.android.push.models.Permission
import com.oblazo.android.push.models.Push
import com.oblazo.android.push.models.PushErrorModel
import com.oblazo.android.push.models.Topic
import com.oblazo.android.push.utils.PushServiceUtils
import com.oblazo.android.push.utils.ServiceUtils
import com.oblazo.oblazo_flutter_plugin.interfaces.FTOblazoFirebaseInterface
import com.oblazo.oblazo_flutter_plugin.utils.FTPreferenceUtils
import com.oblazo.oblazo_flutter_plugin.utils.PushParse

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** OblazoFlutterPlugin */
class OblazoFlutterPlugin: FlutterPlugin, MethodCallHandler, ActivityAware, FTOblazoFirebaseInterface {

  /**
   * Static members are reachable without a plugin instance, so the host application can get at the
   * plugin outside the channel.
   */
  companion object{
    /**
     * init sets this to the most recently constructed plugin, so SDK-side code can call
     * onOblazoMessageReceived or onOblazoGetPush on it. It stays null until the first instance
     * exists.
     */
    var oblazoInterface: FTOblazoFirebaseInterface? = null
    /**
     * Method to send to Oblazo on @onRequestPermissionsResult of Flutter Activity.
     */
    fun onRequestPermissionsResult(context: Context, requestCode: Int, permissions: Array<String>,
                                   grantResults: IntArray){
      // Forwards every result unfiltered, whatever its request code. The SDK sees results of the
      // requests made here with REQUEST_CODE_ASK_PERMISSIONS only if something calls this method.
      Oblazo.onRequestPermissionsResult(context, requestCode, permissions, grantResults)
    }
  }

  /**
   * onAttachedToEngine assigns this. Any invokeMethod before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var channel : MethodChannel
  /**
   * ACTION_ values are the method names Dart sends, and they must match the Dart strings exactly;
   * an unmatched name falls to notImplemented. ACTION_GET_PUSH and ACTION_ON_MESSAGE_RECEIVED are
   * also used the other way, as names of methods invoked on Dart.
   */
  private val ACTION_INIT = "initialize"
  private val ACTION_DEVICE_ENABLE = "deviceEnable"
  private val ACTION_DEVICE_DISABLE = "deviceDisable"
  private val ACTION_TOPICS_LIST="topicsList"
  private val ACTION_TOPICS_SUBSCRIBE="topicsSubscribe"
  private val ACTION_TOPICS_UNSUBSCRIBE="topicsUnsubscribe"
  private val ACTION_EXTERNAL_CODE="setExternalCode"
  private val ACTION_SEND_CUSTOM_EVENT="sendCustomEvent"
  private val ACTION_GET_PACKAGE_NAME="packageName"
  /**
   * One request code is shared by the permission requests in initialize and requestPushPermission,
   * so their results cannot be told apart by code.
   */
  private val REQUEST_CODE_ASK_PERMISSIONS = 50001
  private val ACTION_GET_PUSH="getPush"
  private val ACTION_GET_PUSH_FROM_CACHE="getPushFromCache"
  private val ACTION_ON_MESSAGE_RECEIVED="onMessageReceived"
  private val ACTION_GET_TOKEN="getToken"
  private val ACTION_IS_OBLAZO_PUSH_NOTIFICATION="isOblazoPushNotification"
  private val ACTION_LOGIN="logIn"
  private val ACTION_LOGOUT="logOut"
  private val ACTION_GET_INBOX = "getInbox"
  private val ACTION_GET_MESSAGE_COUNT = "getMessageCount"
  private val ACTION_GET_NEXT_PAGE = "getNextPage"
  private val ACTION_MASSIVE_EDIT = "massiveEditNotificationsWithSendingIdsList"
  private val ACTION_GET_INFO_NOTIFICATION = "getInfoFromNotificationWithSendingId"
  private val ACTION_MODIFY_STATUS = "modifyStatusFromNotificationWithSendingId"
  private val ACTION_GET_AUTH_CONFIG = "getAuthConfig"
  private val ACTION_GET_CUSTOMER = "getCustomer"
  private val ACTION_GET_CUSTOMER_INFORMATION = "getCustomerInformation"
  private val ACTION_UPDATE_VALUE_CUSTOMER_FIELDS = "assignOrUpdateValueToCustomerFields"
  private val ACTION_DELETE_VALUES_CUSTOMER_FIELDS = "deleteValuesFromCustomerFields"
  private val ACTION_SEND_CUSTOMER_CUSTOM_EVENT = "sendCustomerCustomEvent"
  private val ACTION_LINK = "link"
  private val ACTION_UNLINK = "unlink"
  private val ACTION_REQUEST_PUSH_PERMISSION = "requestPushPermissions"
  private val ACTION_GET_PUSH_STATUS = "getPushPermissionStatus"
  private val ACTION_IS_PUSH_SECURE = "isPushSecure"

  /**
   * CALLBACK_ values are not channel method names. They are passed as the label argument to
   * PushParse helpers when a reply map is built.
   */
  internal val CALLBACK_ON_OBLAZO_INITIALIZED = "callbackOnOblazoInitialized"
  internal val CALLBACK_ON_NEW_USER_REGISTERED = "callbackOnNewUserRegistered"
  internal val CALLBACK_DEVICE_ENABLE="callbackDeviceEnabled"
  internal val CALLBACK_DEVICE_DISABLE="callbackDeviceDisEnabled"
  internal val CALLBACK_TOPIC_LIST="callbackTopicList"
  internal val CALLBACK_TOPIC_SUBSCRIBE="callbackTopicSubscribe"
  internal val CALLBACK_TOPIC_UNSUBSCRIBE="callbackTopicUnsubscribe"
  internal val CALLBACK_EXTERNAL_CODE="callbackExternalCode"
  internal val CALLBACK_SEND_CUSTOM_EVENT="callbackSendCustomEvent"
  internal val CALLBACK_LOGIN="callbackLogin"
  internal val CALLBACK_LOGOUT="callbackLogout"

  /**
   * Non-null only between an attach and a detach callback. Permission requests and the relaunch in
   * onOblazoGetPush need it.
   */
  private var activity: Activity? = null
  /**
   * Holds the application context after onAttachedToEngine, the activity while one is attached and
   * a call is handled, and the application context again after detach.
   */
  private var context: Context? = null
  /**
   * Class name of the attached activity, or "" when none is attached. initialize passes it to
   * Configuration.setDefaultActivity, so an initialize run before an activity attaches configures
   * "".
   */
  private var activityName: String = ""

  /**
   * Forwards secure pushes announced by broadcast to Dart. The payload string under the extra
   * "com.oblazo.android.EXTRA_PUSH" is parsed as JSON and sent as a getPush call under the key
   * "callbackIsPushSecure".
   */
  var broadcastNewPush: BroadcastReceiver =  object: BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
      // The expected action is built from the receiving context's package. With a null context the
      // string becomes "null.PUSH_SECURE_RECEIVED", so the check only matches the app's own
      // broadcast name.
      if (intent != null && intent.action == context?.packageName + ".PUSH_SECURE_RECEIVED"){
        val bundle = intent.extras
        if (bundle != null) {
          val payload = bundle.getString("com.oblazo.android.EXTRA_PUSH")
          if (payload != null) {
            invokeMethod(context, JSONObject(payload), ACTION_GET_PUSH, "callbackIsPushSecure")
          }
        }
      }
    }
  }

  /**
   * At construction the context field is still null, so the registration here does nothing. The
   * receiver is registered in onAttachedToEngine.
   */
  init {
    oblazoInterface = this
    context?.registerReceiver(broadcastNewPush, IntentFilter(context?.packageName + ".PUSH_SECURE_RECEIVED"))
  }

  /**
   * The channel must exist before the handler is set and before anything can invoke Dart. The
   * receiver is registered only after the application context is known.
   */
  override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "oblazo_flutter_plugin")
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext
    context?.registerReceiver(broadcastNewPush, IntentFilter(context?.packageName + ".PUSH_SECURE_RECEIVED"))
  }

  /**
   * activityName is derived from the runtime class, e.g. a host activity of class
   * com.app.MainActivity gives "com.app.MainActivity".
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
    activityName = activity?.javaClass?.name ?: ""
  }

  /**
   * A configuration change brings a new activity instance, so both fields are refreshed.
   */
  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
    activityName = activity?.javaClass?.name ?: ""
  }


  /**
   * Each branch replies through result either directly or through the handler it calls. The
   * branches wrapped in context?.let reply only when a context exists.
   */
  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    // An attached activity replaces the application context for this and later calls, so SDK calls
    // and permission checks get an activity context while one exists.
    activity?.apply {
      context = this
    }
    when {
      call.method == "getPlatformVersion" ->{
        result.success("Android ${android.os.Build.VERSION.RELEASE}")
      }
      call.method == ACTION_INIT -> {
        initialize(call.arguments, result)
      }
      call.method == ACTION_DEVICE_ENABLE ->{
        deviceEnable(result)
      }
      call.method == ACTION_DEVICE_DISABLE ->{
        deviceDisable(result)
      }
      call.method == ACTION_TOPICS_LIST ->{
        topicsList(result)
      }
      call.method == ACTION_TOPICS_SUBSCRIBE ->{
        topicsSubscribe(call.arguments, result)
      }
      call.method == ACTION_TOPICS_UNSUBSCRIBE ->{
        topicsUnsubscribe(call.arguments, result)
      }
      call.method == ACTION_EXTERNAL_CODE ->{
        setExternalCode(call.arguments, result)
      }

      //InApps
      call.method == OblazoInAppPlugin.ACTION_INAPP_TOPICS_LIST ->{
        OblazoInAppPlugin(context, activity).inAppTopicsList(result)
      }
      call.method == OblazoInAppPlugin.ACTION_INAPP_TOPICS_SUBSCRIBE ->{
        OblazoInAppPlugin(context, activity).inAppTopicsSubscribe(call.arguments, result)
      }
      call.method == OblazoInAppPlugin.ACTION_INAPP_TOPICS_UNSUBSCRIBE ->{
        OblazoInAppPlugin(context, activity).inAppTopicsUnsubscribe(call.arguments, result)
      }
      call.method == OblazoInAppPlugin.ACTION_GET_INAPP->{
        OblazoInAppPlugin(context, activity).getInApp(call.arguments, result)
      }
      call.method == OblazoInAppPlugin.ACTION_SHOW_POPUP->{
        OblazoInAppPlugin(context, activity).showPopUp(call.arguments, result)
      }
      call.method == OblazoInAppPlugin.ACTION_ON_CLICK ->{
        // Only this call is made, and Dart gets null right after it returns, whatever the outcome.
        // The same holds for the print, click and dismiss-forever branches below.
        OblazoInAppPlugin(context, activity).onClick(call.arguments)
        result.success(null)
      }
      call.method == OblazoInAppPlugin.ACTION_GET_HTML->{
        OblazoInAppPlugin(context, activity).inAppGetHtml(call.arguments, result)
      }
      call.method == OblazoInAppPlugin.ACTION_EVENT_PRINT->{
        OblazoInAppPlugin(context, activity).eventPrintInAppRequest(call.arguments)
        result.success(null)
      }
      call.method == OblazoInAppPlugin.ACTION_EVENT_CLICK ->{
        OblazoInAppPlugin(context, activity).eventClickInAppRequest(call.arguments)
        result.success(null)
      }
      call.method == OblazoInAppPlugin.ACTION_ADD_NEW_INAPP_TO_DISMISS_FOREVER->{
        OblazoInAppPlugin(context, activity).addNewInAppToDismissForever(call.arguments)
        result.success(null)
      }
      call.method == ACTION_SEND_CUSTOM_EVENT ->{
        sendCustomEvent(call.arguments, result)
      }
      call.method == ACTION_GET_PACKAGE_NAME ->{
        getPackageName(result)
      }
      call.method == ACTION_LOGIN ->{
        logIn(call.arguments, result)
      }
      call.method == ACTION_LOGOUT ->{
        logOut(result)
      }
      call.method == ACTION_IS_OBLAZO_PUSH_NOTIFICATION ->{
        isOblazoPushNotification(call.arguments, result)
      }
      call.method == ACTION_GET_PUSH_FROM_CACHE ->{
        // A cached push does not come back in this reply. It reaches Dart as a separate getPush
        // call from invokeMethod, and the reply is always null.
        getPushFromCache(context)
        result.success(null)
      }
      call.method == ACTION_GET_TOKEN ->{
        getToken(result)
      }
      call.method == ACTION_GET_INBOX ->{
        // On success the callback stores the Inbox in oblazoFlutterInbox. The paging,
        // massive-edit, info and status branches below read that field, so they get null until a
        // getInbox has succeeded.
        context?.let {
          OblazoInboxFlutterPlugin(it).getInbox(call.arguments, object : InboxCallback(it){
            override fun onSuccess(inbox: Inbox) {
              oblazoFlutterInbox = inbox
            }
          }, result)
        }
      }
      call.method == ACTION_GET_MESSAGE_COUNT ->{
        // Unlike getInbox, this and the following inbox branches pass the context even when it is
        // null.
        OblazoInboxFlutterPlugin(context).getMessagesCount(call.arguments, result)
      }
      call.method == ACTION_GET_NEXT_PAGE ->{
        OblazoInboxFlutterPlugin(context).getNextPage(oblazoFlutterInbox, call.arguments, result)
      }
      call.method == ACTION_MASSIVE_EDIT ->{
        OblazoInboxFlutterPlugin(context).massiveEdit(oblazoFlutterInbox, call.arguments, result)
      }
      call.method == ACTION_GET_INFO_NOTIFICATION ->{
        OblazoInboxFlutterPlugin(context).getInfoFromNotification(oblazoFlutterInbox, call.arguments, result)
      }
      call.method == ACTION_MODIFY_STATUS ->{
        OblazoInboxFlutterPlugin(context).modifyStatus(oblazoFlutterInbox, call.arguments, result)
      }
      //======== CUSTOMER
      call.method == ACTION_GET_CUSTOMER ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).getCustomer(result=result)
        }
      }
      call.method == ACTION_GET_CUSTOMER_INFORMATION ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).getCustomerInformation(call.arguments, result=result)
        }
      }
      call.method == ACTION_LINK ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).link(call.arguments, result=result)
        }
      }
      call.method == ACTION_UNLINK ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).unlink(call.arguments, result=result)
        }
      }
      call.method == ACTION_UPDATE_VALUE_CUSTOMER_FIELDS ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).assignOrUpdateValueToCustomerFields(call.arguments, result=result)
        }
      }
      call.method == ACTION_DELETE_VALUES_CUSTOMER_FIELDS ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).deleteValuesFromCustomerFields(call.arguments, result=result)
        }
      }
      call.method == ACTION_SEND_CUSTOMER_CUSTOM_EVENT ->{
        context?.let {
          OblazoCustomerFlutterPlugin(it).sendCustomerCustomEvent(call.arguments, result=result)
        }
      }
      call.method == ACTION_GET_PUSH_STATUS ->{
        getPushPermissionStatus(context, result)
      }
      call.method == ACTION_REQUEST_PUSH_PERMISSION -> {
        // Dart gets null at once; the user's choice is not in the reply. Dart learns the outcome
        // by calling getPushPermissionStatus afterwards.
        requestPushPermission()
        result.success(null)
      }
      call.method == ACTION_IS_PUSH_SECURE -> {
        isPushSecure(call.arguments, result)
      }
      else ->{result.notImplemented()}
    }

    val listener = PluginRegistry.RequestPermissionsResultListener{
        requestCode, permissions, grantResults ->
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS &&  grantResults.isNotEmpty()){
          for (i in permissions.indices) {
              if (android.Manifest.permission.ACCESS_FINE_LOCATION == permissions[i] &&
                      grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                  ServiceUtils.registerLocationService(context?.applicationContext)
              }
          }
        }
        false
    }
  }

    /**
     * Does something only on API 33 and later, where POST_NOTIFICATIONS is a runtime permission,
     * and only while an activity is attached. Otherwise no dialog appears.
     */
    private fun requestPushPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions: MutableList<String> = ArrayList()
            permissions.add(
                android.Manifest.permission.POST_NOTIFICATIONS
            )
            activity?.apply {
                ActivityCompat.requestPermissions(
                    this, permissions.toTypedArray(),
                    REQUEST_CODE_ASK_PERMISSIONS
                )
            }
        }
    }

    /**
     * Obtiene el status del permiso de notificacion.
     */
    private fun getPushPermissionStatus(context: Context?, result: Result){
        context?.apply {
            try {
                // The reply is a map with the single key "STATUS" holding "granted" or "denied".
                val statusMap = HashMap<String, String>()
                // From TIRAMISU, where it is a runtime permission, the permission decides the
                // status. Otherwise the user's notification setting for the app decides.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    val status = ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS)
                    if (status != PackageManager.PERMISSION_GRANTED){
                        statusMap["STATUS"] = "denied"
                    }else{
                        statusMap["STATUS"] = "granted"
                    }
                } else {
                    val notificationManagerCompat = NotificationManagerCompat.from(context)
                    val isNotification = notificationManagerCompat.areNotificationsEnabled()
                    if(isNotification){
                        statusMap["STATUS"] = "granted"
                    }else{
                        statusMap["STATUS"] = "denied"
                    }
                }
                // The reply is posted to the main thread even though this method already runs
                // there.
                ContextCompat.getMainExecutor(context).execute {
                    result.success(statusMap)
                }
            }catch (ex: Exception){
                context?.apply {
                    ContextCompat.getMainExecutor(this).execute {
                        // Any exception from the checks is returned with code "5000" and the
                        // exception's message.
                        result.error("5000", ex.localizedMessage, null)
                    }
                }
            }
        }
    }

  /**
   * Initialice Oblazo and return @onOblazoInitialized, @onErrorInitialized callbacks
   */
  private fun initialize(arguments: Any?, result: Result){
    // arguments must be a Map, or the cast throws. Each key is optional, e.g.
    // {"appKey":"k","senderId":"s"} leaves requestLocation, wifiFilterEnabled and avoidCypher
    // false and autoRequestPushPermission true.
    val map = arguments as Map<*, *>
    val jsonObject = JSONObject(map)
    var appKey : String? = null
    var senderId : String? = null
    var wifiFilterEnabled = false
    var defaultActivityName : String? = null
    var requestLocation =  false
    var productVersion : String? = null
    // Defaults are set before the try so that keys not reached keep them when a JSONException
    // stops parsing early.
    var urlDeviceApi : String? = "https://device-api.example/v1"
    var urlInAppApi : String? = "https://inapp-api.example/v1"
    var urlInboxApi : String? = "https://inbox-api.example/v1"
    var alwaysLaunchOnInit = true
    var autoRequestPushPermission = true
    var avoidCypher = false
    var productName: String? = null
    try {
      // Keys are read in order, and one bad value ends the parse. For example
      // "requestLocation":"yes" makes getBoolean throw, so appKey and senderId are kept but
      // productName, productVersion and the rest keep their defaults.
      appKey = if(jsonObject.has("appKey")){ jsonObject.getString("appKey") }else{ null }
      senderId = if(jsonObject.has("senderId")){ jsonObject.getString("senderId") }else{ null }
      requestLocation = if(jsonObject.has("requestLocation")){ jsonObject.getBoolean("requestLocation") }else {false}
      productName = if (jsonObject.has("productName")){ jsonObject.getString("productName") }else{ null }
      // The value is stored as the Flutter URL in preferences, and onOblazoGetPush reads it
      // back. Nothing is stored while context is null.
      if (jsonObject.has("defaultActivity")){
        context?.apply {
          val flutterActivity = jsonObject.getString("defaultActivity")
          FTPreferenceUtils.setFlutterUrl(this, flutterActivity)
        }
      }
      if (jsonObject.has("productVersion")){ productVersion = jsonObject.getString("productVersion") }
      wifiFilterEnabled = if(jsonObject.has("wifiFilterEnabled")){ jsonObject.getBoolean("wifiFilterEnabled") }else{false}
      urlDeviceApi = if(jsonObject.has("urlDeviceApi")){ jsonObject.getString("urlDeviceApi") }else{"https://device-api.example/v1"}
      urlInAppApi = if(jsonObject.has("urlInAppApi")){ jsonObject.getString("urlInAppApi") }else{"https://inapp-api.example/v1"}
      urlInboxApi = if(jsonObject.has("urlInboxApi")){ jsonObject.getString("urlInboxApi") }else{"https://inbox-api.example/v1"}
      alwaysLaunchOnInit = if(jsonObject.has("alwaysLaunchOnInit")){ jsonObject.getBoolean("alwaysLaunchOnInit") }else{ true }
      autoRequestPushPermission = if (jsonObject.has("autoRequestPushPermission")){
        jsonObject.getBoolean("autoRequestPushPermission")
      }else{true}
      avoidCypher = if (jsonObject.has("avoidCypher")){ jsonObject.getBoolean("avoidCypher") }else{false}
    }catch (jsonException: JSONException){
      jsonException.printStackTrace()
    }

    //request push and location permissions
    val permissions: MutableList<String> = ArrayList()
    // Collects the runtime permissions still missing, for API 23 and later. Example: API 34 with
    // an activity attached, notifications already granted, requestLocation true and location not
    // granted gives a request for ACCESS_FINE_LOCATION only.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if(autoRequestPushPermission && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU ) {
        activity?.let {
          if (it.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add( android.Manifest.permission.POST_NOTIFICATIONS )
          }
        } ?: run {
          // With no activity the permission is added unchecked, but the request below also needs
          // an activity, so nothing is asked for.
          permissions.add( android.Manifest.permission.POST_NOTIFICATIONS )
        }
      }
      if(requestLocation) {
        activity?.let {
          if (it.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add( android.Manifest.permission.ACCESS_FINE_LOCATION )
          }
        } ?: run {
          permissions.add( android.Manifest.permission.ACCESS_FINE_LOCATION )
        }
      }
      if (permissions.size > 0) {
        activity?.let {
          ActivityCompat.requestPermissions(
            it, permissions.toTypedArray(),
            REQUEST_CODE_ASK_PERMISSIONS
          )
        }
      }
    }
    // A Configuration needs both appKey and senderId. If either is missing, Oblazo.init is not
    // called and an error is replied.
    if (appKey != null && senderId != null){
      // Each builder setting comes from the parsed values above; activityName comes from the
      // attached activity rather than from the arguments.
      val configuration = Configuration.Builder(appKey, senderId)
              .setDefaultActivity(activityName)
              .setAutoRequestPermissionLocation(requestLocation)
              .setProductName(productName)
              .setProductVersion(productVersion)
              .wifiFilterEnabled(wifiFilterEnabled)
              .setUrlDeviceApi(urlDeviceApi)
              .setUrlInboxApi(urlInboxApi)
              .setAvoidCypher(avoidCypher)
              .setAutoRequestPushPermission(autoRequestPushPermission)
              .build()

      context?.apply {
        // The flag is shared by the callbacks below and is only read and written on the main
        // thread. It keeps the Result from being answered twice when onNewUserRegistered has
        // already replied.
        var dontUseAgain = false
        Oblazo.init(this@apply, configuration, object: InitCallBack(this@apply){

          override fun onOblazoInitialized(permission: Array<out Permission>?, device: Device?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              // If the new-user reply was posted first, this callback sends nothing; otherwise it
              // replies with the device map, or null when device is null.
              if (!dontUseAgain) {
                val map = device?.let {
                  PushParse.mapFromDevice(it, CALLBACK_ON_OBLAZO_INITIALIZED)
                }
                result.success(map)
              }
            }
          }

          override fun onNewUserRegistered(device: Device?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              // Set before replying so that an onOblazoInitialized task queued later on the main
              // thread skips its reply.
              dontUseAgain = true
              val map = device?.let {
                PushParse.mapFromDevice(it, CALLBACK_ON_NEW_USER_REGISTERED)
              }
              result.success(map)
            }
          }

          override fun onErrorInitialized(error: ErrorModel?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              // Replies with the fixed code "onErrorInitialized"; the message is null when the
              // error or its message is null.
              result.error("onErrorInitialized", error?.errorMessage?.errorMessage, null);
            }
          }
        })
      }
    } else {
      context?.apply {
        ContextCompat.getMainExecutor(this).execute {
          result.error("onErrorInitialized", "appKey and senderId are required", null)
        }
      }
    }

  }

  /**
   * The reply is built by PushParse.stringToMap from the key "packageName" and the current
   * context's package name. Nothing is replied while context is null.
   */
  private fun getPackageName(result: Result){
    context?.apply {
      ContextCompat.getMainExecutor(this).execute {
        result.success(PushParse.stringToMap("packageName", packageName))
      }
    }
  }

  /**
   * Enable device and return @callbackDeviceEnabled
   */
  private fun deviceEnable(result: Result){
    // On success the device is turned into a reply map labelled CALLBACK_DEVICE_ENABLE, or null
    // when device is null. On failure the error code's enum name becomes the Flutter error code.
    context?.apply {
      Oblazo.deviceEnable(this, object: DeviceCallback(this@apply){
        override fun onSuccess(device: Device?) {
          ContextCompat.getMainExecutor(this@apply).execute {
            val map = device?.let { PushParse.mapFromDevice(it, CALLBACK_DEVICE_ENABLE) }
            result.success(map)
          }
        }

        override fun onFail(error: ErrorModel?) {
          ContextCompat.getMainExecutor(this@apply).execute {
            error?.errorCode?.name?.also { it ->
              result.error(it, error.errorMessage.errorMessage, null);
            }
          }
        }
      })
    }
  }

  /**
   * Disable device and return @callbackDeviceDisEnabled
   */
  private fun deviceDisable(result: Result) {
    // Follows the same success and failure mapping as deviceEnable, labelled
    // CALLBACK_DEVICE_DISABLE.
    context?.apply {
      Oblazo.deviceDisable(this, object : DeviceCallback(this@apply) {
        override fun onSuccess(device: Device?) {
          ContextCompat.getMainExecutor(this@apply).execute {
            val map = device?.let { PushParse.mapFromDevice(it, CALLBACK_DEVICE_DISABLE) }
            result.success(map)
          }
        }

        override fun onFail(error: ErrorModel?) {
          ContextCompat.getMainExecutor(this@apply).execute {
            error?.errorCode?.name?.also { it ->
              result.error(it, error.errorMessage.errorMessage, null);
            }
          }
        }
      })
    }
  }
  /**
   * Get topics list and return @callbackTopicList
   */
  private fun topicsList(result: Result) {
    // The SDK's topic array is converted with listFromTopicArray and wrapped by topicToMap with
    // the CALLBACK_TOPIC_LIST label.
    context?.apply {
      Oblazo.topicsList(this, object : TopicsCallback(){
        override fun onSuccess(topics: Array<Topic>) {
          ContextCompat.getMainExecutor(this@apply).execute {
            result.success(PushParse.topicToMap(CALLBACK_TOPIC_LIST, PushParse.listFromTopicArray(topics)))
          }
        }

        override fun onFail(error: ErrorModel?) {
          ContextCompat.getMainExecutor(this@apply).execute {
            error?.errorCode?.name?.also { it ->
              result.error(it, error.errorMessage.errorMessage, null);
            }
          }
        }
      })
    }
  }
  /**
   * Subscribe to topic and return @callbackTopicSubscribe
   */
  private fun topicsSubscribe(arguments: Any?, result: Result) {
    // arguments must be a List, or the cast throws. It is wrapped in a JSONArray and parsed into
    // topics by PushParse.parseTopicArray. On success the topics the SDK returns, not the ones
    // sent, go back to Dart.
    arguments?.also {
      val jsonArray = JSONArray(arguments as List<*>)
      val topics = PushParse.parseTopicArray(jsonArray)
      context?.apply {
        Oblazo.topicsSubscribe(this, topics, object : TopicsCallback(){
          override fun onSuccess(topics: Array<Topic>) {
            ContextCompat.getMainExecutor(this@apply).execute {
              result.success(PushParse.topicToMap(CALLBACK_TOPIC_SUBSCRIBE, PushParse.listFromTopicArray(topics)))
            }
          }

          override fun onFail(error: ErrorModel?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              error?.errorCode?.name?.also { it ->
                result.error(it, error.errorMessage.errorMessage, null);
              }
            }
          }
        })
      }
    }
  }
  /**
   * Usubscribe to topic and return @callbackTopicUnsubscribe
   */
  private fun topicsUnsubscribe(arguments: Any?, result: Result) {
    // Mirrors topicsSubscribe: it takes the same List argument and replies with the SDK's returned
    // topics, labelled CALLBACK_TOPIC_UNSUBSCRIBE.
    arguments?.also {
      val jsonArray = JSONArray(arguments as List<*>)
      val topics = PushParse.parseTopicArray(jsonArray)
      context?.apply {
        Oblazo.topicsUnsubscribe(this, topics, object : TopicsCallback(){
          override fun onSuccess(topics: Array<Topic>) {
            ContextCompat.getMainExecutor(this@apply).execute {
              result.success(PushParse.topicToMap(CALLBACK_TOPIC_UNSUBSCRIBE, PushParse.listFromTopicArray(topics)))
            }
          }

          override fun onFail(error: ErrorModel?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              error?.errorCode?.name?.also { it ->
                result.error(it, error.errorMessage.errorMessage, null);
              }
            }
          }
        })
      }
    }
  }
  /**
   * Set external code and return @callbackExternalCode
   */
  private fun setExternalCode(arguments: Any?, result: Result){
    // arguments must be a String, or the cast throws. Null arguments skip the call entirely.
    arguments?.also {
      val externalCode = arguments as String
      context?.apply {
        Oblazo.setExternalCode(this, externalCode, object: DeviceCallback(this@apply){
          override fun onSuccess(device: Device?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              val hashMap = if (device != null) {
                PushParse.mapFromDevice(device, CALLBACK_EXTERNAL_CODE)
              } else {
                null
              }
              result.success(hashMap)
            }
          }

          override fun onFail(error: ErrorModel?) {
            ContextCompat.getMainExecutor(this@apply).execute {
              error?.errorCode?.name?.also { it ->
                result.error(it, error.errorMessage.errorMessage, null);
              }
            }
          }
        })
      }
    }
  }
  /**
   * Method that enable CustomEvents.
   */
  private fun sendCustomEvent(arguments: Any?, result: Result){
    arguments?.also {
      // arguments must be a Map. A nested customData map becomes a JSONObject here, and getString
      // returns its JSON text, which is parsed again below.
      val jsonObject = JSONObject(arguments as Map<String, Any?>?)
      val event = if(jsonObject.has("event")){ jsonObject.getString("event") }else{ null }
      // Example: {"event":"buy","customData":{"sku":"A1"}} gives event "buy" and customData
      // {"sku":"A1"}. A string customData must itself hold JSON object text, or JSONObject throws.
      // A missing event passes null to the SDK.
      val customData = if(jsonObject.has("customData")){ JSONObject(jsonObject.getString("customData")) }else{ null }
      context?.apply {
        Oblazo.sendCustomEvent(this, event, customData, object: EventCallback(this@apply){
          override fun onSuccess() {
            ContextCompat.getMainExecutor(context).execute {
              // Success carries no data from the SDK; Dart gets the fixed text "event success"
              // labelled CALLBACK_SEND_CUSTOM_EVENT.
              result.success(PushParse.stringToMap(CALLBACK_SEND_CUSTOM_EVENT, "event success"))
            }
          }

          override fun onError(error: ErrorModel) {
            ContextCompat.getMainExecutor(context).execute {
              result.error(error.errorCode.name, error.errorMessage.errorMessage, null)
            }
          }
        })
      }
    }
  }
  /**
   * Login method for Device Sync Contacts
   */
  private fun logIn(arguments: Any?, result: Result){
      arguments?.also {
          // arguments must be a String, the contact passed to Oblazo.logIn. Success replies with
          // the device map labelled CALLBACK_LOGIN, or null.
          val contact = arguments as String
          context?.also {
              Oblazo.logIn(it, contact, object : DeviceCallback(it){
                  override fun onSuccess(device: Device?) {
                      ContextCompat.getMainExecutor(it).execute {
                          val hashMap = if (device != null) {
                              PushParse.mapFromDevice(device, CALLBACK_LOGIN)
                          } else {
                              null
                          }
                          result.success(hashMap)
                      }
                  }

                  override fun onFail(error: ErrorModel) {
                      ContextCompat.getMainExecutor(it).execute {
                          result.error(error.errorCode.name, error.errorMessage.errorMessage, null)
                      }
                  }
              })
          }
      }
  }

  /**
   * LogOut method of Device SyncContacts
   */
  private fun logOut(result: Result){
      // Takes no arguments. Replies like logIn, with the device map labelled CALLBACK_LOGOUT, or
      // null.
      context?.also {
          Oblazo.logOut(it, object : DeviceCallback(it){
              override fun onSuccess(device: Device?) {
                  ContextCompat.getMainExecutor(it).execute {
                      val hashMap = if (device !=null) {
                          PushParse.mapFromDevice(device, CALLBACK_LOGOUT)
                      }else {
                          null
                      }
                      result.success(hashMap)
                  }
              }

              override fun onFail(error: ErrorModel?) {
                  ContextCompat.getMainExecutor(it).execute {
                      error?.errorCode?.name?.also { it ->
                          result.error(it, error.errorMessage.errorMessage, null)
                      }
                  }
              }

          })
      }
  }

  /**
   * Determine fi notification payload is from Oblazo
   */
  private fun isOblazoPushNotification(arguments: Any?, result:Result){
    // Written on the worker thread and read there before being posted, so the posted task sees the
    // final value.
    var isOblazoNotification = false
    arguments?.also {
      // Parsing and the appKey comparison run on a new thread, and only the boolean reply is
      // posted back to the main thread.
      Thread(Runnable {
        try {
          // A non-map argument throws here, is caught by the outer catch, and leaves the answer
          // false.
          val map = arguments as Map<*, *>
          val payload = JSONObject(map)
          try {
            //get push
            val push = Push(context, payload)
            // A payload counts as Oblazo's only when it carries an appKey equal to the one the
            // SDK has stored. Parse errors count as false.
            isOblazoNotification = push.appKey != null && push.appKey == CorePreferenceUtils.getAppKey(context)
          }catch (jsonException: JSONException){
            isOblazoNotification = false
            jsonException.printStackTrace()
          }
        }catch (e: Exception) {
          e.printStackTrace()
        }
        context?.apply {
          ContextCompat.getMainExecutor(this).execute {
            result.success(isOblazoNotification)
          }
        }
      }).start()
    }
  }

  /**
   * Delivers a received push to Dart as a call to "onMessageReceived", with the JSON text under
   * the key "notification".
   */
  override fun onOblazoMessageReceived(context: Context?, json: JSONObject?) {
    invokeMethod(context, json, ACTION_ON_MESSAGE_RECEIVED, "notification")
  }

  override fun onOblazoGetPush(context: Context?, result: Result?, json: JSONObject?) {
    // The relaunch needs an attached activity and a URL stored by initialize from
    // "defaultActivity". Without either, the push is only forwarded to Dart.
    if (activity != null) {
      val url = FTPreferenceUtils.getFlutterUrl(context)
      if (url != null) {
        // Restarts the attached activity's own class with NEW_TASK, because the start comes from a
        // plain Context. The action and "url" extra mark the intent.
        val myIntent = Intent(context, (activity as Activity).javaClass)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        myIntent.action = "com.oblazo.android.EXTRA_PUSH"
        myIntent.putExtra("url", url)
        context?.startActivity(myIntent)
      }
    }
    // Runs whether or not the activity was relaunched, so Dart always gets the push as a getPush
    // call.
    invokeMethod(context, json, ACTION_GET_PUSH, "callbackgetPush")
  }

  /**
   * Metodo para obtener la notificacion cargada en cache y entregarla al hacer clic en la notificacion.
   */
  private fun getPushFromCache(context: Context?){
    // An empty stored string counts as nothing cached. After a cached push is sent, "" is written
    // back so the next call does not deliver the same push again.
    val pushString = FTPreferenceUtils.getPushString(context)
    pushString?.let {
      if (it.isNotEmpty()){
        invokeMethod(context, JSONObject(it), ACTION_GET_PUSH, "callbackgetPush")
        context?.apply {
          FTPreferenceUtils.setPushString(this, "")
        }
      }
    }
  }

  /**
   * Determina si viene del canal seguro
   */
  private fun isPushSecure(arguments: Any?, result: Result){
    // Stays false when context is null, when arguments is not a map, or when building the Push or
    // the check throws.
    var isSecure = false
    arguments?.also {
      // Like isOblazoPushNotification, it works on a new thread and posts only the boolean to the
      // main thread.
      Thread(Runnable {
        try {
          val map = arguments as Map<*, *>
          val payload = JSONObject(map)
          //get push
          val push = Push(context, payload)
          isSecure = context?.let { PushServiceUtils.isPushSecure(it, push) }?:run { false }
        }catch (e: Exception) {
          e.printStackTrace()
        }
        context?.apply {
          ContextCompat.getMainExecutor(this).execute {
            result.success(isSecure)
          }
        }
      }).start()
    }
  }

  /**
   * Metodo para redirigir la notificacion segura
   */
  private fun invokeMethod(context: Context?, json: JSONObject?, method: String, key: String){
    // Runs on the main thread, as channel.invokeMethod requires. Nothing is sent when context or
    // json is null.
    context?.apply {
      ContextCompat.getMainExecutor(this).execute {
        json?.apply {
          // The Push is built from the same JSONObject, and securedData, when present, is added to
          // that object, so the caller's json is changed too.
          val push = Push(context, this)
          val securedData = push.securedData
          if (securedData != null) {
            json.put("securedData", securedData)
          }
          // Dart receives one entry whose value is JSON text, e.g. method "getPush" with
          // {"callbackgetPush": "{...}"}, and must parse the text itself.
          val map = HashMap<String, String>()
          map[key] = json.toString()
          channel.invokeMethod(method, map)
        }
      }
    }
  }


  /**
   * Get push token
   */
  private fun getToken(result: Result){
    // Both callbacks reply on the main thread through the current context, and neither replies
    // while context is null.
    ServiceUtils.getPushToken(context, object: PushTokenCallback{
      override fun onError(error: PushErrorModel) {
        context?.apply {
          ContextCompat.getMainExecutor(this@apply).execute {
            result.error(error.errorCode.name, error.errorMessage.errorMessage, null)
          }
        }
      }

      override fun onSuccess(token: String?) {
        context?.apply {
          ContextCompat.getMainExecutor(this@apply).execute {
            // Replies with {"token": value}, or an empty map when the SDK returns a null token.
            val hash = HashMap<String, String>()
            token?.also {
              hash["token"] = it
            }
            result.success(hash)
          }
        }
      }

    })
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // Keeps an application context so calls that need no activity still work. Steps that need the
    // activity, such as permission requests and the relaunch, are skipped until the next attach.
    activity = null
    context = context?.applicationContext
  }

  override fun onDetachedFromActivity() {
    // Falls back the same way as a configuration-change detach.
    activity = null
    context = context?.applicationContext
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {

  }

    
  //InBox
  internal var oblazoFlutterInbox: Inbox? = null

}
