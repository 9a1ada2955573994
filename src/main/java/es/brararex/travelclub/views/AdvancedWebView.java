/*
 * Wraps a WebView so that the app's pages load with its extra headers and stay on the permitted
 * hosts. init installs one WebViewClient and one WebChromeClient: navigation goes through
 * overrideUrl, and page events, geolocation prompts and downloads go to the single Listener set
 * with setListener. A page's file input opens the system chooser from the bound fragment. That
 * fragment must pass its activity result to onActivityResult, which answers the callback kept in
 * mFileUploadCallback. Headers and permitted hosts added here apply to the loads and navigations
 * that come after them.
 */
package es.brararex.travelclub.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView that adds its extra HTTP headers to every loadUrl, keeps navigation on the permitted
 * hosts (links to other hosts go to Listener.onExternalPageRequest), hands call/mail links to
 * Listener.onCallClicked, reports geolocation prompts and lets pages pick files through the
 * fragment it is bound to.
 */
public class AdvancedWebView extends WebView {

    /**
     * Called from the clients set in init; each call is skipped while no listener is set.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDisposition, long contentLength);

        void onExternalPageRequest(String url);

        void onCallClicked(String url);

        void onGeoPermissions();
    }

    /**
     * onActivityResult matches this code to tell the chooser's result from the fragment's other
     * results.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;
    /**
     * Compared lowercased in overrideUrl; links with these schemes are never loaded by the view.
     */
    private static final List<String> CALL_SCHEMES = Arrays.asList("tel", "sms", "mailto", "whatsapp");

    private final Map<String, String> mHttpHeaders = new HashMap<>();
    private final List<String> mPermittedHostnames = new ArrayList<>();
    /**
     * Held weakly so the view does not keep a destroyed fragment alive; once it is gone, file
     * inputs are declined.
     */
    private WeakReference<Fragment> mFragment;
    private Listener mListener;
    private boolean mGeolocationEnabled;
    /**
     * The page's file input that waits for an answer; at most one is kept, and it is cleared once
     * answered.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(Fragment fragment, Listener listener) {
        mFragment = fragment != null ? new WeakReference<>(fragment) : null;
        mListener = listener;
    }

    public void addHttpHeader(String name, String value) {
        // A second value for the same name replaces the first; headers affect later loadUrl calls
        // only.
        mHttpHeaders.put(name, value);
    }

    public void addPermittedHostnames(Collection<String> hostnames) {
        // Hosts add up across calls until clearPermittedHostnames; a duplicate only repeats a
        // check.
        mPermittedHostnames.addAll(hostnames);
    }

    public void clearPermittedHostnames() {
        mPermittedHostnames.clear();
    }

    public void setCookiesEnabled(boolean enabled) {
        // Goes to the process-wide CookieManager, so it affects every web view of the app, not
        // only this one.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setGeolocationEnabled(boolean enabled) {
        // Enabling also turns JavaScript on; disabling leaves both settings as they are and only
        // makes later prompts get a refusal.
        if (enabled) {
            getSettings().setJavaScriptEnabled(true);
            getSettings().setGeolocationEnabled(true);
        }
        mGeolocationEnabled = enabled;
    }

    @Override
    public void loadUrl(String url) {
        // Links the page follows by itself do not pass here, so they load without these headers.
        if (mHttpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, mHttpHeaders);
        }
    }

    /**
     * Delivers the files picked for a page's file input; other results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER && mFileUploadCallback != null) {
            // parseResult gives null for a cancelled chooser, which the page takes as no file
            // picked.
            mFileUploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            // Cleared so that a later result cannot answer the same input twice.
            mFileUploadCallback = null;
        }
    }

    /**
     * With no permitted hosts every URL is permitted; so is a URL without host (about:, file:,
     * javascript:). Otherwise the host must be a permitted one or a subdomain of it.
     */
    private boolean isPermittedUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (mPermittedHostnames.isEmpty() || host == null) return true;
        for (String permitted : mPermittedHostnames) {
            if (host.equalsIgnoreCase(permitted) || host.toLowerCase().endsWith("." + permitted.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the link is handled here instead of being loaded.
     */
    private boolean overrideUrl(String url) {
        // String.valueOf turns a missing scheme into "null", which matches no call scheme, so such
        // a URL goes on to the host check.
        if (CALL_SCHEMES.contains(String.valueOf(Uri.parse(url).getScheme()).toLowerCase())) {
            if (mListener != null) mListener.onCallClicked(url);
            // Consumed even with no listener, so the view never tries to load a tel: or mailto:
            // link.
            return true;
        }
        if (!isPermittedUrl(url)) {
            if (mListener != null) mListener.onExternalPageRequest(url);
            // Links to other hosts are kept out of this view; the listener decides where they
            // open.
            return true;
        }
        return false;
    }

    private void init() {
        // Both overloads route to overrideUrl, so the same rules hold whichever one the platform
        // calls.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideUrl(request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) mListener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) mListener.onPageFinished(url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (mListener != null) mListener.onPageError(errorCode, description, failingUrl);
            }
        });

        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                if (mListener != null) mListener.onGeoPermissions();
                // The answer is not retained, so the page is asked again on each request and
                // follows later changes of mGeolocationEnabled.
                callback.invoke(origin, mGeolocationEnabled, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Fragment fragment = mFragment != null ? mFragment.get() : null;
                // Returning false leaves the input to the WebView's default handling when no
                // attached fragment can start the chooser.
                if (fragment == null || !fragment.isAdded()) return false;
                // An input still waiting is answered with null first, so it is not left pending
                // when the new one replaces it.
                if (mFileUploadCallback != null) mFileUploadCallback.onReceiveValue(null);
                mFileUploadCallback = filePathCallback;
                // The result comes to the fragment, which must forward it to onActivityResult.
                fragment.startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), null), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });

        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (mListener != null) {
                // guessFileName builds a name from Content-Disposition, the URL's last segment or
                // the MIME type.
                mListener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentDisposition, contentLength);
            }
        });
    }
}
