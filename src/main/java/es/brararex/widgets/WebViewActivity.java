/*
 * Shows the URL from its start intent in a full-screen WebView, with JavaScript and DOM storage
 * on. When a non-empty share URL is passed, an options menu with a share item appears and shares
 * that URL as text. The action bar's up arrow acts as back, and the passed color tints its
 * background.
 */
package es.brararex.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import es.teldanor.travel.R;

public class WebViewActivity extends Activity  {

    private static final String LOGTAG = "WebViewActivity";

    public static final String URL_KEY = "URL_KEY";
    public static final String URL_SHARE_KEY = "URL_SHARE_KEY";
    public static final String BACKGROUND_COLOR_KEY = "BACKGROUND_COLOR_KEY";

    protected String mUrlShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // No WebViewClient is set, so pages the site navigates to are handed to the system to
        // open, not loaded in this view.
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);

        // Black applies when extras exist without BACKGROUND_COLOR_KEY. openWebView sends 0 for no
        // color, and the check below then keeps the theme's action bar.
        int backgroundColor = Color.BLACK;

        if(thereIsExtras()) {
            String url = getIntent().getStringExtra(WebViewActivity.URL_KEY);
            mUrlShare = getIntent().getStringExtra(WebViewActivity.URL_SHARE_KEY);
            backgroundColor = getIntent().getIntExtra(BACKGROUND_COLOR_KEY, Color.BLACK);

            webView.loadUrl(url);
        }

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);

            if (backgroundColor != 0) {
                getActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is built after onCreate, so mUrlShare is already read. A null or empty share
        // URL gives no menu at all.
        if(mUrlShare != null && !mUrlShare.isEmpty()) {
            MenuInflater inflater = getMenuInflater();

            inflater.inflate(R.menu.webview, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_share) {

            // After sharing it falls through to super, whose return value is passed back.
            BrararexIntents.shareText(this, mUrlShare);

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * True only when the start intent exists and carries an extras bundle. Without one, no URL is
     * loaded.
     */
    protected Boolean thereIsExtras() {
        return (getIntent() != null && getIntent().getExtras() != null);
    }

}
