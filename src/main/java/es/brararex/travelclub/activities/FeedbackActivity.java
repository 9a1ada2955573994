/*
 * Shows FeedbackFragment under a toolbar with an up arrow and a single always-visible send action;
 * tapping it calls the fragment's sendEmail. The fragment is looked up by tag first, so after a
 * configuration change the restored one is reused rather than added a second time.
 */
package es.brararex.travelclub.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import es.brararex.base.activities.BaseActivity;
import es.brararex.travelclub.R;
import es.brararex.travelclub.fragments.FeedbackFragment;

/**
 * Hosts the contact form (FeedbackFragment); its "Enviar" action writes the e-mail.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Menu.FIRST is 1, a value that does not clash with android.R.id.home, which is checked beside
     * it below.
     */
    private static final int MENU_SEND = Menu.FIRST;

    private FeedbackFragment mFeedbackFragment;

    /**
     * Starts the activity from a fragment's host and stores anim in the intent under "ANIM_KEY".
     */
    public static void start(Fragment fragment, int anim) {
        Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
        intent.putExtra("ANIM_KEY", anim);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Consulta");

        // mFeedbackFragment has to be set on both paths, found or newly created, because the send
        // action calls it without a null check.
        mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(FeedbackFragment.LOGTAG);
        if (mFeedbackFragment == null) {
            mFeedbackFragment = FeedbackFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mFeedbackFragment, FeedbackFragment.LOGTAG).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, MENU_SEND, Menu.NONE, "Enviar").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this activity instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == MENU_SEND) {
            mFeedbackFragment.sendEmail();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
