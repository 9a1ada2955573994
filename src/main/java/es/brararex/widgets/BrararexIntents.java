/*
 * Static helpers that build an intent and start it from the given Context. Most catch
 * ActivityNotFoundException and only log it; the two email helpers go through a chooser instead.
 * None of the intents add FLAG_ACTIVITY_NEW_TASK, which is needed when starting from a Context
 * that is not an Activity.
 */
package es.brararex.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class BrararexIntents {

    private static final String LOGTAG = "BrararexIntents";

    /**
     * ACTION_DIAL opens the dialer with the number filled in. It places no call and needs no call
     * permission.
     */
    public static void dialPhoneNumber(Context context, String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOGTAG, e.getLocalizedMessage());
        }
    }

    public static void sendEmail(Context context, String title, String email, String subject, String emailtext) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail addresses.
        // Uri.fromParts encodes the address, so special characters in it stay intact.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, emailtext);

        context.startActivity(Intent.createChooser(mailIntent, title));
    }

    /**
     * filePaths must hold at least two entries. Exactly the first two are attached, and fewer
     * throws ArrayIndexOutOfBoundsException. They go as content URIs of the app's FileProvider, so
     * each file must lie in one of the folders of res/xml/file_paths.xml.
     */
    public static void sendEmailAttachMulti(Context context, String title, String email, String subject, String emailtext, String[] filePaths) {

        // EXTRA_EMAIL takes an array of addresses, not a single string, hence the one-element
        // array.
        String[] emails = new String[1];

        emails[0] = email;

        ArrayList<Uri> imageUris = new ArrayList<Uri>();

        imageUris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePaths[0])));

        imageUris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePaths[1])));

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        emailIntent.putExtra(Intent.EXTRA_TEXT, emailtext);

        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        // Lets the chosen app read the content URIs. Without this grant, opening the attachments
        // is refused.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(emailIntent, title));
    }

    public static void openUrl(Context context, String url) {

        String sUrl = url;

        if(!url.startsWith("http://") && !url.startsWith("https://")) {
            sUrl = "http://"+url;
        }

        Intent launcher = new Intent();

        launcher.setAction(Intent.ACTION_VIEW);

        // Limits the match to activities that accept links opened from a browser.
        launcher.addCategory(Intent.CATEGORY_BROWSABLE);

        launcher.setData(Uri.parse(sUrl));

        try {
            context.startActivity(launcher);
        } catch (ActivityNotFoundException e) {
            Log.w(LOGTAG, "url invalid:");
            Log.e(LOGTAG, e.getLocalizedMessage());
        }
    }

    public static void openWebView(Context context, String url) {
        openWebView(context, url, null, 0);
    }

    public static void openWebView(Context context, String url, String urlShare) {
        openWebView(context, url, urlShare,0);
    }

    public static void openWebView(Context context, String url,  int backgroundColor) {
        openWebView(context, url, null,backgroundColor);
    }

    /**
     * The other overloads call this one, passing null for no share URL and 0 for no background
     * color. WebViewActivity reads the three extras under its own keys.
     */
    public static void openWebView(Context context, String url, String urlShare, int backgroundColor) {

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.URL_KEY, url);
        intent.putExtra(WebViewActivity.URL_SHARE_KEY, urlShare);//for sharing

        intent.putExtra(WebViewActivity.BACKGROUND_COLOR_KEY, backgroundColor);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOGTAG, e.getLocalizedMessage());
        }

    }

    public static void shareText(Context context, String text) {

        Intent share = new Intent();

        // No chooser is used, so the system decides between the apps that handle ACTION_SEND.
        share.setAction(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_TEXT, text);

        share.setType("text/plain");

        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Log.w(LOGTAG, "extra text invalid:");
            Log.e(LOGTAG, e.getLocalizedMessage());
        }
    }


}
