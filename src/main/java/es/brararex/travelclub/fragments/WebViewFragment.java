/*
 * Shows web content in an AdvancedWebView, either by loading a URL or by rendering an HTML string
 * passed in the same argument, with an optional back/forward toolbar. newInstance packs the url,
 * title, toolbar and HTML flags into the arguments. onCreate reads them, and onCreateView binds
 * the views and calls loadData, which configures the web view and starts loading before the
 * toolbar is set up. As the web view's listener, the fragment swaps the activity title to a
 * loading text and back, keeps the toolbar buttons' enabled state in step with history, and hands
 * external links, call links and location permission requests to the system.
 */
package es.brararex.travelclub.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brararex.base.fragments.BaseFragment;
import es.brararex.base.permissions.PermissionsController;
import es.brararex.travelclub.R;
import es.brararex.travelclub.helpers.WebViewManager;
import es.brararex.travelclub.views.AdvancedWebView;
import es.brararex.widgets.BrararexIntents;

public class WebViewFragment extends BaseFragment implements AdvancedWebView.Listener {

    public static final String LOGTAG = "WebViewFragment";
    public static final String URL_KEY = "URL_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";
    /**
     * Argument key for whether the back/forward toolbar is shown.
     */
    public static final String BAR_KEY = "BAR_KEY";
    /**
     * Argument key that turns mUrl from an address into raw HTML content.
     */
    public static final String ISHTML_KEY = "ISHTML_KEY";
    @BindView(R.id.webView)
    public AdvancedWebView mWebView;
    @BindView(R.id.toolbarWebview)
    Toolbar mBarNavigation;
    @BindView(R.id.action_back)
    ImageView mBackButton;
    @BindView(R.id.action_forward)
    ImageView mForwardButton;
    private String mUrl;
    private String mTitle;
    private boolean mBarNavigationEnabled;
    private boolean mIsHtml;
    private String mPendingUrl;

    /**
     * The url argument is either a URL or HTML markup, as chosen by isHTML. The title is shown for
     * HTML pages and as the first title before any page starts.
     */
    public static WebViewFragment newInstance(String url, String title, boolean showToolBar, boolean isHTML) {
        WebViewFragment fragment = new WebViewFragment();
        addString(fragment, URL_KEY, url);
        addString(fragment, TITLE_KEY, title);
        addBoolean(fragment, BAR_KEY, showToolBar);
        addBoolean(fragment, ISHTML_KEY, isHTML);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);

        mUrl = getArguments().getString(URL_KEY);
        mTitle = getArguments().getString(TITLE_KEY);
        mBarNavigationEnabled = getArguments().getBoolean(BAR_KEY);
        mIsHtml = getArguments().getBoolean(ISHTML_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advancedwebview, container, false);
        ButterKnife.bind(this, view);

        // Called only after ButterKnife.bind, since both steps of loadData dereference bound
        // views.
        loadData();

        return view;
    }

    /**
     * Loading starts before the toolbar is configured; the button listeners are attached
     * afterwards, but they read the web view's history only when clicked.
     */
    protected void loadData() {
        fillInViews();

        configToolbarWebview();
    }

    protected void fillInViews() {
        // setupWebView runs before the listener is set and before any load, so its settings
        // already apply to the first page.
        new WebViewManager().setupWebView(mWebView, getActivity());
        mWebView.setListener(this, this);

        if (getActivity() != null) {
            // This initial title is replaced by the loading text as soon as onPageStarted fires.
            getActivity().setTitle(mTitle);
        }

        // mUrl holds the HTML content itself when mIsHtml is set
        if (!mIsHtml) {
            mWebView.loadUrl(mUrl);
        } else {
            // loadData takes the string as the page body with a UTF-8 text/html type, so relative
            // links in it have no base URL to resolve against.
            mWebView.loadData(mUrl, "text/html; charset=utf-8", "UTF-8");
        }
    }

    private void configToolbarWebview() {
        if (mBarNavigationEnabled) {
            mBarNavigation.setVisibility(View.VISIBLE);

            // Each click moves one step only when history allows it; otherwise the click does
            // nothing.
            if (mBackButton != null) {
                mBackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                    }
                });
            }
            if (mForwardButton != null) {
                mForwardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mWebView.canGoForward()) {
                            mWebView.goForward();
                        }
                    }
                });
            }
        } else {
            // Without the toolbar, the history can still be walked through backPressed.
            mBarNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * Goes back one page in web history, and finishes the host activity only when no history is
     * left, so repeated back presses unwind the pages first.
     */
    public void backPressed() {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Called at both page start and page finish because history changes with each navigation; the
     * null check covers a web view whose binding has been cleared.
     */
    private void checkButtonsNavigationBar() {
        if (mWebView != null) {
            mBackButton.setEnabled(mWebView.canGoBack());
            mForwardButton.setEnabled(mWebView.canGoForward());
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // The spinner goes on and the buttons are refreshed, then the title shows the loading text
        // until onPageFinished.
        showProgressActionBar(true);
        checkButtonsNavigationBar();
        Log.d(LOGTAG, "onPageStarted ----------> url: " + url);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.cargando_text));
        }
    }

    @Override
    public void onPageFinished(String url) {
        Log.d(LOGTAG, "onPageFinished ----------> url: " + url);
        checkButtonsNavigationBar();
        showProgressActionBar(false);
        if (getActivity() != null) {
            // With a non-empty page title, URL pages show that title and HTML content shows
            // mTitle. With an empty or null page title neither branch runs, and the loading text
            // from onPageStarted stays.
            if (mWebView.getTitle() != null && !mWebView.getTitle().isEmpty()) {
                if (!mIsHtml) {
                    getActivity().setTitle(mWebView.getTitle());
                } else {
                    getActivity().setTitle(mTitle);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        Log.d(LOGTAG, "-----------> onDetach");

        super.onDetach();
    }

    private void destroyWebView() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:document.open();document.close();");
            mWebView.loadUrl("about:blank");
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.getSettings().setDomStorageEnabled(false);
            mWebView.setCookiesEnabled(false);
            mWebView.destroyDrawingCache();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.clearSslPreferences();
            mWebView.clearPermittedHostnames();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.setListener(this, null);
            mWebView.removeJavascriptInterface("app");
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards every result to the web view as is, without checking requestCode or calling
        // super.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Log.d(LOGTAG, "----> onPageError");
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, String contentDisposition, long contentLength) {
    }

    @Override
    public void onExternalPageRequest(final String url) {

        Log.d(LOGTAG, "-----------> onExternalPageRequest: ini");

        // Opens the link outside this web view; when the fragment is detached the request is
        // dropped.
        if (getActivity() != null) BrararexIntents.openUrl(getActivity(), url);
    }

    @Override
    public void onCallClicked(final String url) {
        Log.d(LOGTAG, "-----------> onCallClicked: ini");

        if (getActivity() != null) {
            // The URL goes unchanged to ACTION_VIEW, so the system picks the app that handles its
            // scheme. A scheme no installed app handles is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(LOGTAG, e.getLocalizedMessage());
            }
        }
    }


    @Override
    public void onGeoPermissions() {

        // Nothing is requested while detached, since both the check and the request need an
        // activity.
        if (getActivity() == null) return;

        final int accessFineLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // The request is made only when fine location is not yet granted, and its outcome is not
        // handled in this fragment.
        if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            PermissionsController.permissionsLocationRequest(getActivity());
        }

    }


    private class MyWebCromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            new AlertDialog.Builder(getActivity())
                    .setTitle(origin)
                    .setMessage("¿Permitir acceso a tu localización?")
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // origin, allow, remember
                                    callback.invoke(origin, true, true);
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // origin, allow, remember
                                    callback.invoke(origin, false, false);
                                }
                            })
                    .create()
                    .show();
        }
    }

}
