/*
 * Prepares AdvancedWebView instances and turns JavaScript messages from their pages into
 * MainActivity launches. setupWebView stores the context, adds the auth header and allowed hosts,
 * and exposes a bridge object to the page under the name "app". When the page calls app.sendData,
 * the string is deserialized into a MessageBean, and its type, destination and public flag go into
 * an Intent. setupWebView must run before any message arrives, because the launch uses the context
 * it stores.
 */
package es.brararex.travelclub.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.facebook.FacebookSdk;

import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.beans.MessageBean;
import es.brararex.travelclub.views.AdvancedWebView;

import java.util.Arrays;

/**
 * Configura las WebViews de la app y recibe sus mensajes de javascript
 */

public class WebViewManager  {

    /**
     * Written by setupWebView and read by openIntent; each new setup call replaces it for all
     * later messages.
     */
    private Context mContext;


    /**
     * Not static, so its calls reach checkMessage and mContext of the manager that created it.
     */
    public class WebViewJavaScriptInterface {

        @JavascriptInterface
        public void sendData(String data) {
            checkMessage(data);
        }
    }

    /**
     * Deja la webview lista para usarse
     * @param advancedWebView a la que se le configura
     * @param context context desde el que se abren las pantallas
     */
    public void setupWebView(AdvancedWebView advancedWebView, Context context){

        mContext = context;

        // If reading the token throws IllegalStateException, no header is added and setup goes on.
        try{
            advancedWebView.addHttpHeader("TCToken", AppPreferences.getInstance().getAuthToken());
        }catch (IllegalStateException e){
            Log.d(LOGTAG, "fillInViews: " + e.getLocalizedMessage());
        }

        advancedWebView.setGeolocationEnabled(true);
        advancedWebView.addPermittedHostnames(Arrays.asList(AppConstants.WEBVIEW_INTERNAS));

        // Remote content debugging is switched on only when the context is present and the app is
        // built debuggable.
        if (context != null && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) WebView.setWebContentsDebuggingEnabled(true);

        advancedWebView.getSettings().setJavaScriptEnabled(true);
        advancedWebView.getSettings().setSupportMultipleWindows(true);
        // Page scripts reach the bridge as window.app, so this name and the method name sendData
        // form the contract with the web content.
        advancedWebView.addJavascriptInterface(new WebViewJavaScriptInterface(), "app");

    }

    private void openIntent(int type, String destination, boolean openPublic){
        Intent intentOpen = new Intent(mContext, MainActivity.class);
        intentOpen.putExtra("type", type);
        intentOpen.putExtra("destination", destination);
        intentOpen.putExtra("public",  openPublic);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP with SINGLE_TOP reuses
        // a running MainActivity and hands it the new extras.
        intentOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intentOpen);
    }

    private void checkMessage(String rawmessage){
        MessageBean messageBean = MessageBean.deserialize(rawmessage);

        //Usa el logic de intent general
        openIntent(messageBean.getType(),
                messageBean.getDestination(),
                messageBean.isPublic());

    }



    private static final String LOGTAG = WebViewManager.class.getSimpleName();


}
