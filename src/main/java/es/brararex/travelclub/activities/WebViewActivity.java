package es.brararex.travelclub.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import es.brararex.base.activities.BaseActivity;
import es.brararex.base.permissions.PermissionsController;
import es.brararex.travelclub.R;
import es.brararex.travelclub.fragments.WebViewFragment;

public class WebViewActivity extends BaseActivity {
    public static final String LOGTAG = "WebViewActivity";
    public static final String VISIBLE_CHAT_KEY = "VISIBLE_CHAT_KEY";
    private WebViewFragment mWebViewFragment;
    private boolean mVisibleChatOption = true;

    /**
     * Launch the activity with a return
     *
     * @param activity the activity which will be launcher
     * @param url      the url that will be loaded
     * @param title    the title that will be shown at top
     * @param showBar  True if wants show the progressbar
     * @param anim     the anim to enter and out
     */
    public static void startForResult(Activity activity, String url, String title, boolean showBar, int anim, int requestCode) {
        // The extra keys written here must match the ones onCreate reads. "ANIM_KEY" is stored but
        // never read in this class.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("BAR_KEY", showBar);
        intent.putExtra("ANIM_KEY", anim);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This is the same as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void startForResult(Fragment fragment, String url, String title, boolean showBar, int anim, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("BAR_KEY", showBar);
        intent.putExtra("ANIM_KEY", anim);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Launch the activity
     *
     * @param fragment the fragment its launching the activity
     * @param url      the url that will be loaded
     * @param title    the title that will be shown at top
     * @param showBar  True if wants show the progressbar
     * @param anim     the anim to enter and out
     */
    public static void start(Fragment fragment, String url, String title, boolean showBar, int anim) {
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("BAR_KEY", showBar);
        intent.putExtra("ANIM_KEY", anim);
        fragment.startActivity(intent);
    }

    /**
     * Launch the activity
     *
     * @param activity the activity which will be launcher
     * @param url      the url that will be loaded
     * @param title    the title that will be shown at top
     * @param showBar  True if wants show the progressbar
     * @param anim     the anim to enter and out
     */
    public static void start(Activity activity, String url, boolean isHtml, String title, boolean showBar, int anim) {
        // This is the only launcher that sets "ISHTML_KEY". All the others leave it absent, so
        // onCreate reads false.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("ISHTML_KEY", isHtml);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("BAR_KEY", showBar);
        intent.putExtra("ANIM_KEY", anim);
        activity.startActivity(intent);
    }

    /**
     * Launch the activity
     *
     * @param activity the activity which will be launcher
     * @param url      the url that will be loaded
     * @param title    the title that will be shown at top
     * @param showBar  True if wants show the progressbar
     * @param anim     the anim to enter and out
     */
    public static void start(Activity activity, String url, String title, boolean showBar, int anim) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("BAR_KEY", showBar);
        intent.putExtra("ANIM_KEY", anim);
        activity.startActivity(intent);
    }

    /**
     * The same as the regular but have visibleChat var
     */
    public static void start(Activity activity, String url, String title, boolean showBar, int anim, boolean visibleChat) {
        // Without VISIBLE_CHAT_KEY, onCreate defaults to true, so the chatbot menu item is visible
        // in every other launch path.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL_KEY", url);
        intent.putExtra("TITLE_KEY", title);
        intent.putExtra("BAR_KEY", showBar);
        intent.putExtra("ANIM_KEY", anim);
        intent.putExtra(VISIBLE_CHAT_KEY, visibleChat);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        //Configuramos la toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is created only when the intent carries extras. Without them
        // mWebViewFragment stays null, and onBackPressed then has no fragment to call.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("URL_KEY");
            boolean isHtml = getIntent().getBooleanExtra("ISHTML_KEY", false);
            String title = getIntent().getStringExtra("TITLE_KEY");
            boolean showBar = getIntent().getBooleanExtra("BAR_KEY", false);

            // The default true keeps the chat option shown unless a launcher passed false
            // explicitly.
            mVisibleChatOption = getIntent().getBooleanExtra(VISIBLE_CHAT_KEY, true);

            setTitle(title);
            FragmentManager fm = getSupportFragmentManager();
            // Popping inclusively from null clears the whole back stack, so the container holds
            // only the new WebViewFragment.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            //Usamos un fragment con un webview para mostrar la web
            mWebViewFragment = WebViewFragment.newInstance(url, title, showBar, isHtml);
            fm.beginTransaction().replace(R.id.container, mWebViewFragment, "WebViewFragment").commit();

        }


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The inflated menu must contain action_chatbot. Otherwise findItem returns null and
        // setVisible throws.
        MenuItem menuItem = menu.findItem(R.id.action_chatbot);
        menuItem.setVisible(mVisibleChatOption);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This calls the base back handling directly and skips the fragment's backPressed used
            // by the override below.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the fragment, which may have started the request. The null
        // check covers launches without extras.
        if (mWebViewFragment != null)
            mWebViewFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back handling belongs entirely to the fragment. The activity does not finish by itself
        // here.
        mWebViewFragment.backPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to PermissionsController; super is not called.
        PermissionsController.permissionsResult(requestCode, permissions, grantResults);
    }


}
