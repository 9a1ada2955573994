/*
 * Shows the intro as a swipeable pager and reports back to its caller. startForResult packs an
 * IntroPageList into the launching intent as a string. onCreate rebuilds that list, gives its
 * pages to IntroAdapter, which makes one IntroFragment per page, and colors the page indicator
 * from it. Each fragment calls back through OnIntroListener when a button is pressed, and both
 * callbacks end the activity with RESULT_OK. The page-change callbacks only log.
 */
package es.brararex.intro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import es.teldanor.travel.R;
import es.brararex.base.activities.BaseActivity;
import es.brararex.pageindicator.PageIndicatorView;

/**
 * The activity containing all the fragments.
 */
public class IntroActivity extends BaseActivity implements IntroFragment.OnIntroListener, ViewPager.OnPageChangeListener {

    /** LOG TAG */
    public static final String LOGTAG = "IntroActivity";
    /**
     * Extra key shared by both startForResult overloads and onCreate; changing it in one place
     * breaks reading the pages back.
     */
    public static final String PAGES_KEY = "PAGES_KEY";
    public static final int REQUEST_CODE_INTRO = 200;

    /** View Pager for the intro screen */
    private ViewPager mViewPager;
    /** The page indicator view */
    private PageIndicatorView mPageIndicatorView;
    /** The lists containing the pages */
    private IntroPageList mPages;

    /**
     * Starts the intro activity for result
     * @param activity
     * @param pages
     * @param animId
     * @param requestCode
     */
    public static void startForResult(Activity activity, IntroPageList pages, int animId, int requestCode) {
        Intent intent = new Intent(activity, IntroActivity.class);
        // The list travels as its serialized string, which IntroPageList.deserialize turns back
        // into pages in onCreate.
        intent.putExtra(PAGES_KEY, pages.serialize());
        intent.putExtra("ANIM_KEY", animId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the intro activity for result
     * @param fragment
     * @param pages
     * @param animId
     * @param requestCode
     */
    public static void startForResult(Fragment fragment, IntroPageList pages, int animId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), IntroActivity.class);
        intent.putExtra(PAGES_KEY, pages.serialize());
        intent.putExtra("ANIM_KEY", animId);
        // Starting from the fragment sends the result to that fragment's onActivityResult instead
        // of the host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_layout);
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        mPageIndicatorView = (PageIndicatorView)findViewById(R.id.pageIndicatorView);
        if(getIntent() != null && getIntent().getExtras() != null)
            mPages = IntroPageList.deserialize(getIntent().getExtras().getString(PAGES_KEY));
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(new IntroAdapter(getSupportFragmentManager(), mPages));
        // IntroPageTransformer reads each page's number from the root view tag that IntroFragment
        // sets in onCreateView.
        mViewPager.setPageTransformer(false, new IntroPageTransformer());

        // The list stores color resource IDs, so they are resolved to color values here before the
        // indicator gets them.
        mPageIndicatorView.setSelectedColor(ContextCompat.getColor(this, mPages.getColorIndicatorSelected()));
        mPageIndicatorView.setUnselectedColor(ContextCompat.getColor(this, mPages.getColorIndicatorUnselected()));
    }

    @Override
    public void onExitButtonClicked() {
        Log.d(LOGTAG, "onExitButtonClicked: ");
        // Any activity linked to the pressed button has already been started by the fragment
        // before this callback runs.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBottomButtonClicked() {
        Log.d(LOGTAG, "onBottomButtonClicked: ");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d(LOGTAG, "onPageScrolled: " + position);
    }

    @Override
    public void onPageSelected(int pos) {
        Log.d(LOGTAG, "onPageSelected: " + pos);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(LOGTAG, "onPageScrollStateChanged: " + state);
    }
}
