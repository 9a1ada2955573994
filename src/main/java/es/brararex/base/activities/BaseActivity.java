package es.brararex.base.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import es.brararex.base.utils.SnackbarUtil;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.activities.WebViewActivity;
import es.teldanor.travel.R;

/**
 * Base of the app's screens: enter/exit transition chosen by the "ANIM_KEY" extra, the options
 * menu with the chatbot item, the progress spinner of the layout and styled snackbars.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * "ANIM_KEY" values: 0 the system's default transition, 1 slide in from the side, 2 fade.
     */
    private static final String ANIM_KEY = "ANIM_KEY";
    private static final int ANIM_DEFAULT = 0;
    private static final int ANIM_SLIDE = 1;
    private static final int ANIM_FADE = 2;

    private int mAnim = ANIM_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (thereIsExtras()) {
            mAnim = getIntent().getIntExtra(ANIM_KEY, ANIM_DEFAULT);
        }
        if (mAnim == ANIM_SLIDE) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        } else if (mAnim == ANIM_FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mAnim == ANIM_SLIDE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        } else if (mAnim == ANIM_FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    protected boolean thereIsExtras() {
        return getIntent() != null && getIntent().getExtras() != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    /**
     * The chatbot item shows only while the backend reports the chat as active.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem chat = menu.findItem(R.id.action_chatbot);
        if (chat != null) {
            chat.setVisible(AppPreferences.getInstance().isChatActivo());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_chatbot) {
            // The chat page itself offers no chat item.
            WebViewActivity.start(this, AppConstants.WEBVIEW_CHAT, getString(R.string.menu_chatbot), false, ANIM_SLIDE, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows or hides R.id.progress_spinner when the current layout has one.
     */
    protected void showProgressActionBar(boolean show) {
        View progressBar = findViewById(R.id.progress_spinner);
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    protected static void hideKeyboardFrom(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showSnackbarError(View view, String message) {
        SnackbarUtil.showSnackbarError(this, view, message);
    }

    protected void showSnackbarInfo(View view, String message) {
        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snack.setAction("Descartar", null);
        snack.setActionTextColor(ContextCompat.getColor(this, R.color.secondary_medium));
        View sbView = snack.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_light));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snack.show();
    }
}
